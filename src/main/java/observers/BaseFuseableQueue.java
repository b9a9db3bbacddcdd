package observers;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base fuseable queue whose state is kept in an int.
 * {@link #offer(Object)} is not supported and throws {@link UnsupportedOperationException}.
 *
 * @param <T> the element type
 */
public abstract class BaseFuseableQueue<T> extends AtomicInteger implements md.a_2<T> {
    private static final long serialVersionUID = -1001730202384742097L;

    /**
     * A fused queue is only drained by poll, so offering to it always throws.
     */
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
