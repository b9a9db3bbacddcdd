/*
 * Saves the capture through the save view; onSaveWatchAdClick runs it before waiting for the ad.
 */
package mobi.miveza.dalnotro.ui.blurbg;

class ProcessAfterWatchAdRunnable implements  Runnable {
    final BlurBgActivity activity;

    ProcessAfterWatchAdRunnable(BlurBgActivity blurBgActivity)
    {
        this.activity = blurBgActivity;
    }

    public void run() {
        activity.binding.viewAiToolSave.saveImage(null, "");
    }
}
