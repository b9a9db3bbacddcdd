/*
 * Hands a screen the GetVideoRequest events of ResultEventBus through a small Listener interface.
 * The bus is given the owner, so delivery stops along with that lifecycle.
 */
package watcher;

import androidx.lifecycle.LifecycleOwner;

import event.ResultEventBus;
import mobi.miveza.dalnotro.model.GetVideoRequest;

/**
 * Tells a screen each time a stored AI video request changes (added, named by the server, done or
 * failed), on the main thread, until the screen is destroyed. It watches the app's one
 * ResultEventBus, where VideoManager publishes the requests.
 */
public class VideoRequestWatcher {
    private static final VideoRequestWatcher INSTANCE = new VideoRequestWatcher();

    public interface Listener<T> {
        void onChanged(T data);
    }

    public static VideoRequestWatcher getInstance() {
        return INSTANCE;
    }

    public void observe(LifecycleOwner owner, Listener<GetVideoRequest> listener) {
        // The listener is adapted with a method reference, so callers never deal with the bus's
        // own callback type.
        ResultEventBus.getInstance().observe(owner, GetVideoRequest.class, listener::onChanged);
    }
}
