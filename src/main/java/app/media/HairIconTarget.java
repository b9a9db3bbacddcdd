/*
 * Glide target that stores the loaded bitmap on the CartoonAI it was built for, so each hair style
 * carries its preloaded icon.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mobi.miveza.dalnotro.model.CartoonAI;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class HairIconTarget extends CustomTarget<Bitmap> {
    final CartoonAI cartoonAI;

    HairIconTarget(CartoonAI cartoonAI){
        this.cartoonAI = cartoonAI;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        cartoonAI.setBitmap(resource);
    }

    /**
     * Left empty, so a cleared request does not unset the bitmap already stored on the style.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
