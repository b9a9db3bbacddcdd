/*
 * Receives the bitmap for one result URL and forwards it: on success it waits for the processing
 * screen to finish and then runs ImageReadyTask on the UI thread, and on failure it retries
 * through AIAvatarResultActivity.loadImage with a higher attempt count.
 */
package mobi.miveza.dalnotro.ui.aiavatar;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mobi.miveza.dalnotro.R;

import app.media.AppUtils;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

class ImageLoadTarget extends CustomTarget<Bitmap> {
    final AIAvatarResultActivity activity;
    final boolean isBeautifier;
    final String url;
    /**
     * One-element array holding this load's attempt number, bumped before each retry.
     */
    final int[] attempts;
    ImageLoadTarget(AIAvatarResultActivity activity, boolean isBeautifier, String url, int[] attempts) {
        super();
        this.activity = activity;
        this.isBeautifier = isBeautifier;
        this.url = url;
        this.attempts = attempts;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

        // The processing screen runs to 100% and closes first, then the result is applied on the
        // UI thread.
        activity.adHelper.startIntervalOrFinish(() -> onImageReady(isBeautifier, url, resource));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {}
    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // Retry loading up to 20 times before giving up
        if (attempts[0] < 20) {
            attempts[0] = attempts[0] + 1;
            activity.loadImage(url, attempts[0], isBeautifier );
        } else {
            activity.adHelper.dismiss();
            Bundle bundle = new Bundle();
            // Strips the scheme and keeps everything before the last slash, so a URL of scheme,
            // host, folder and file name logs host/folder.
            String server = url.replace("http://", "")
                    .replace("https://", "");
            bundle.putString("server", server.substring(0, server.lastIndexOf("/")));

            activity.analytics.logEvent("AIAvatar_Result_Image_Load_Failed", bundle);
            AppUtils.showToast(activity, activity.getString(R.string.cannot_load_image));
        }
    }
    private void onImageReady(boolean isBeautifier, String url, Bitmap resource) {
        activity.runOnUiThread(new ImageReadyTask(this, isBeautifier, url, resource));
    }
}
