/*
 * Single-method callback that signals that some work has finished.
 */
package callback;

public interface FinishListener {
    void onFinish();
}
