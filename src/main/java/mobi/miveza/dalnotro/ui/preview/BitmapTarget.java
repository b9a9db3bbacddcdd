/*
 * Glide target that passes each loaded bitmap to PreviewActivity.showBitmap, which sets it on the
 * preview image view. PreviewActivity creates one each time a thumbnail is tapped, and a cleared
 * load leaves the view untouched.
 */
package mobi.miveza.dalnotro.ui.preview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

class BitmapTarget extends CustomTarget<Bitmap> {
    final PreviewActivity activity;

    BitmapTarget(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {

    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        activity.showBitmap(resource);
    }
}
