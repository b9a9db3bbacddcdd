package observers;

import io.reactivex.Observer;

/**
 * Represents a fuseable container for a single value.
 *
 * <p>State values: 2 value emitted, 4 disposed, 8 fused and empty,
 * 16 fused with a value ready, 32 fused value consumed or cleared.
 *
 * @param <T> the value type
 */
public class DeferredScalarDisposable<T> extends BaseFuseableQueue<T> {

    private static final long serialVersionUID = -5502432239815349361L;
    protected T value;
    protected final Observer<? super T> downstream;

    /**
     * Constructs a new DeferredScalarDisposable by
     * wrapping the actual observer.
     *
     * @param downstream the observer to emit the value to
     */
    public DeferredScalarDisposable(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    /**
     * Only a mode with bit 2 set is accepted. The state then becomes 8 (fused and empty) and 2 is
     * returned; any other mode gets 0 and no fusion.
     */
    @Override
    public final int requestFusion(int mode) {
        if ((mode & 2) != 0) {
            lazySet(8);
            // no value available yet
            return 2;
        }
        return 0;
    }

    @Override
    public final T poll() {
        // The value is handed out once. The state then moves to 32, so later polls return null and
        // isEmpty reports true.
        if (get() == 16) {
            T v = value;
            this.value = null;
            lazySet(32);
            return v;
        }
        return null;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 16;
    }

    @Override
    public final void clear() {
        lazySet(32);
        value = null;
    }

    /**
     * Emits the value and completes, or stores it for a fused consumer.
     * Does nothing once a value was emitted or the container was disposed or consumed.
     *
     * @param v the value to emit
     */
    public final void emit(T v) {
        int state = get();
        // 0x36 is 2|4|16|32 (emitted, disposed, value ready, consumed). Only states 0 and 8 may
        // emit.
        if ((state & 0x36) != 0) {
            return;
        }
        Observer<? super T> downstream = this.downstream;
        if (state == 8) {
            value = v;
            lazySet(16);
            // A fused consumer is signalled with null and then takes the stored value through
            // poll.
            downstream.onNext(null);
        } else {
            lazySet(2);
            downstream.onNext(v);
        }

        // A dispose during onNext suppresses onComplete.
        if (get() != 4) {
            downstream.onComplete();
        }
    }

    @Override
    public void dispose() {
        set(4);
        value = null;
    }

    /**
     * Returns true if this container has been disposed.
     * @return true if this container has been disposed
     */
    @Override
    public final boolean isDisposed() {
        return get() == 4;
    }
}
