package app.reactive;

import io.reactivex.f;
import io.reactivex.i_2;

public abstract class SerializedFlowable<T> extends f<T> implements gi.b_2, i_2<T> {

    public final SerializedFlowable<T> serialize() {
        // Already serialized instances are returned as they are, so wrappers never nest.
        if (this instanceof SerializedSubscriber) {
            return this;
        }
        return new SerializedSubscriber<T>(this);
    }
}
