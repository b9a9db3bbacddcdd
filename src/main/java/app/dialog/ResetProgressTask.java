/*
 * Queued through ThreadUtils on a retry. It reaches the helper through its listener and picks the
 * same mode-based label as the ticks, so loadingText must already be bound.
 */
package app.dialog;

import android.annotation.SuppressLint;

import io.reactivex.functions.Action;

import mobi.miveza.dalnotro.R;

/**
 * Puts the progress label of the helper back to 0%.
 */
class ResetProgressTask implements Action {
    final ProgressListener listener;

    ResetProgressTask(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void run() {
        listener.helper.loadingText.setText(listener.helper.getString(listener.helper.progressLabel()) + " " + 0 + "%");
    }
}
