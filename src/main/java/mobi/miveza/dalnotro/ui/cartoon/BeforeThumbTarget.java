/*
 * Glide target that takes the decoded "before" bitmap of one cartoon style and stores it on that
 * style's thumb object; it mirrors the after-image target, and clearing the load does nothing.
 */
package mobi.miveza.dalnotro.ui.cartoon;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import mobi.miveza.dalnotro.model.CartoonAI;

public final class BeforeThumbTarget extends CustomTarget<Bitmap> {

    private final CartoonAI cartoon;

    public BeforeThumbTarget(CartoonAI cartoon) {
        super();
        this.cartoon = cartoon;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Bitmap retrievedBitmap, Transition<? super Bitmap> transition) {
        // Runs once the bitmap is decoded, after the load call has returned.
        cartoon.getThumb().setBeforeBitmap(retrievedBitmap);
    }
}
