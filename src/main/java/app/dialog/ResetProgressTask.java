package app.dialog;

import android.annotation.SuppressLint;

import gc.a_2;

import mobi.miveza.dalnotro.R;

class ResetProgressTask implements a_2 {
    final ProgressListener listener;

    ResetProgressTask(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void run() {
        // Always shows the generating label at 0%, whatever the mode.
        listener.helper.loadingText.setText(listener.helper.getString(R.string.label_ai_generating) + " " + 0 + "%");
    }
}
