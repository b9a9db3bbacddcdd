/*
 * Saves from a worker thread: asks the save panel to save the current image, then starts the
 * activity's polling for the saved result.
 */
package mobi.miveza.dalnotro.ui.cartoon;

public final class ProgressThenWaitRunnable implements Runnable {
    public final ToolSaveCallbacks callbacks;

    public ProgressThenWaitRunnable(ToolSaveCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        ToolSaveCallbacks cb = this.callbacks;
        cb.activity.binding.llAiToolSave.saveImage(null, "");
        cb.activity.waitForResult();
    }
}
