package observers;

import io.reactivex.internal.fuseable.QueueDisposable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base fuseable queue whose state is kept in an int.
 * {@link #offer(Object)} and {@link #offer(Object, Object)} are not supported and throw
 * {@link UnsupportedOperationException}.
 *
 * @param <T> the element type
 */
public abstract class BaseFuseableQueue<T> extends AtomicInteger implements QueueDisposable<T> {
    private static final long serialVersionUID = -1001730202384742097L;

    /**
     * A fused queue is only drained by poll, so offering to it always throws.
     */
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }

    @Override
    public final boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
