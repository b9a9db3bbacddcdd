/*
 * Bridges ErrorDialog's choices back to ProcessingHelper through its package-private fields. A
 * retry resets progress, queues the label reset and forwards onConfirm to the helper's listener; a
 * cancel runs the interface default and dismisses the helper.
 */
package app.dialog;

import app.media.ThreadUtils;

import callback.CancelListener;

class ProgressListener implements CancelListener {
    final ProcessingHelper helper;

    ProgressListener(ProcessingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onConfirm() {
        helper.progress = 0;
        ThreadUtils.runOnUiThread(new ResetProgressTask(this));
        if (helper.listener != null) {
            helper.listener.onConfirm();
        }
    }

    @Override
    public void onCancel() {
        CancelListener.super.onCancel();
        // dismiss() clears the helper's running flag, which stops its animation.
        helper.dismiss();
    }
}
