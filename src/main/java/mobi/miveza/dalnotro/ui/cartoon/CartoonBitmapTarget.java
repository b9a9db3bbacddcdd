/*
 * Receives the bitmap Glide loads for a newly made style result and writes it into
 * CartoonResultActivity's shared fields and views, so the activity's binding, saveHelper and style
 * list must already be set up. On success the progress screen ends, the url becomes both the after
 * picture and the selected style's url, and the save bar and expand panel get it. On failure the
 * progress closes and a toast shows.
 */
package mobi.miveza.dalnotro.ui.cartoon;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.media.AppUtils;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.ImageResponse;

/**
 * A new style result of CartoonResultActivity, loaded: it becomes the "after" picture, the
 * selected style keeps its url (a second tap shows it without a new request), and the save bar
 * and tool panel take it.
 */
final class CartoonBitmapTarget extends CustomTarget<Bitmap> {
    private final CartoonResultActivity activity;
    private final ImageResponse response;

    CartoonBitmapTarget(CartoonResultActivity activity, ImageResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // Passing null ends the progress screen with nothing to run after it.
        activity.saveHelper.startIntervalOrFinish(null);
        activity.imageAfter = response.getUrl();
        activity.binding.imgCartoonAfter.setImageBitmap(bitmap);
        activity.binding.imgCartoonAfter.setVisibility(android.view.View.VISIBLE);
        // With no style selected, only the picture and the tool panels change.
        if (activity.selectedCartoon != null) {
            activity.selectedCartoon.setUrl(response.getUrl());
            activity.selectedCartoon.setSelected(true);
        }
        // Redraws the style list so the selected mark and the stored url show.
        if (activity.styleAdapter != null) activity.styleAdapter.notifyDataSetChanged();
        activity.binding.llAiToolSave.setImageUri(response.getUrl());
        activity.binding.viewAiToolExpand.setImageUri(response.getUrl());
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        activity.saveHelper.dismiss();
        AppUtils.showToast(activity, activity.getString(R.string.cannot_load_image));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
