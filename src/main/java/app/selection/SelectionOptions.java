/*
 * Wraps Glide for the picker grid. Each request loads the uri as a bitmap, sized to a square of
 * resize pixels and centre-cropped into the ImageView, with the placeholder shown until it
 * arrives. Glide.with(context) ties the request to that context's lifecycle.
 */
package app.selection;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The gallery picker's image engine: loads the grid's square thumbnails with Glide.
 */
public class SelectionOptions {

    /** A photo's thumbnail, resize x resize pixels, cropped to the centre. */
    public void loadImage(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap decodes a still image only, which is why a GIF shows its first frame.
        Glide.with(context).asBitmap().load(uri)
                .apply(new RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop())
                .into(imageView);
    }

    /** A GIF's thumbnail: its first frame, like loadImage. */
    public void loadGif(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        loadImage(context, resize, placeholder, imageView, uri);
    }
}
