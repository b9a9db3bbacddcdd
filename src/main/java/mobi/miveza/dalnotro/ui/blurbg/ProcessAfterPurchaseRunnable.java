/*
 * Saves the capture through the activity's save view; onSaveProClick runs it directly before
 * scheduling the redirect.
 */
package mobi.miveza.dalnotro.ui.blurbg;

class ProcessAfterPurchaseRunnable implements Runnable {
    final BlurBgActivity activity;

    ProcessAfterPurchaseRunnable(BlurBgActivity blurBgActivity) {
        this.activity = blurBgActivity;
    }

    public void run() {
        activity.binding.viewAiToolSave.saveImage(null, "");
    }
}
