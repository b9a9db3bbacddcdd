/*
 * Executor backed by one single-thread executor, so tasks run one after another in submission
 * order on the same worker thread.
 */
package provider;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class SingleThreadExecutor implements Executor {

    private final Executor executor;

    public SingleThreadExecutor() {
        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void execute(@NonNull Runnable command) {
        this.executor.execute(command);
    }
}
