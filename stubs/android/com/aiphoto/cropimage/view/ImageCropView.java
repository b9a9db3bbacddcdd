package com.aiphoto.cropimage.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for ImageCropView (no public artifact): an image view with a crop frame.
 */
public class ImageCropView extends AppCompatImageView {

    public ImageCropView(Context context) {
        super(context);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
