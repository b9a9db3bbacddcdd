/*
 * Serves as the base for flowables that also act as subscribers; toSerialized wraps one in a
 * SerializedSubscriber unless it already is one, so wrappers never nest.
 */
package app.reactive;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Processor;

public abstract class SerializedFlowable<T> extends Flowable<T> implements Processor<T, T>, FlowableSubscriber<T> {

    public final SerializedFlowable<T> toSerialized() {
        if (this instanceof SerializedSubscriber) {
            return this;
        }
        return new SerializedSubscriber<T>(this);
    }
}
