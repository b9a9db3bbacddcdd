/*
 * Receives the update dialog's answer: update, close or later.
 */
package callback;

/**
 * Answers of the update dialog: onResult(true) for Update, onResult(false) for the close icon,
 * onLater() for Later.
 */
public interface UpdateCallback {
    void onLater();
    void onResult(boolean isOK);
}
