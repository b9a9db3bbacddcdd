/*
 * On a worker thread, asks the save tool to save the current result and then starts polling for
 * the saved image's uri.
 */
package mobi.miveza.dalnotro.ui.cartoon;

public final class ShowResultRunnable implements Runnable {
  public final SaveClickListener listener;

    public ShowResultRunnable(SaveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.binding.llAiToolSave.saveImage(null, "");
        listener.activity.startResultPolling();
    }
}
