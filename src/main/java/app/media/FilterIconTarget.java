package app.media;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mobi.miveza.dalnotro.model.CartoonAI;

import target.BitmapTarget;
import transition.ImageTransition;

/**
 * Stores the loaded bitmap on the filter style it was created for.
 */
class FilterIconTarget extends BitmapTarget<Bitmap> {
    final CartoonAI cartoonAI;

    FilterIconTarget(CartoonAI cartoonAI){
        this.cartoonAI = cartoonAI;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable ImageTransition<? super Bitmap> transition) {
        cartoonAI.setBitmap(resource);
    }

    /**
     * Clearing does nothing, so the bitmap already set on the style stays.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
