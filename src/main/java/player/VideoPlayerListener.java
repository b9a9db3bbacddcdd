/*
 * Three callbacks and no state; the player calls the one matching each event.
 */
package player;

/**
 * Hears a video player's state: ready to play, failed, or played to the end.
 */
public interface VideoPlayerListener {
    void onPrepared();

    void onError(Exception e);

    void onCompleted();
}
