/*
 * A pager page fragment that shows one image, loaded from a URL by Glide, in a zoomable view. The
 * URL is kept both in a field and in the argument bundle. initView prefers the field and falls
 * back to the bundle, because a fragment recreated by the system keeps its arguments but not its
 * fields.
 */
package preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import app.base.BaseBindingFragment;

import app.ui.binding.ImageZoomPreviewBinding;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImagePageItem extends BaseBindingFragment<ImageZoomPreviewBinding> {

    private String imageUrl;

    public static ImagePageItem newInstance(String imageUrl) {
        ImagePageItem fragment = new ImagePageItem();
        fragment.imageUrl = imageUrl;
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        if (imageUrl == null && getArguments() != null) {
            imageUrl = getArguments().getString("imageUrl");
        }
        // Caches both the original and the transformed image on disk.
        Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.zoomImage);
        binding.zoomImage.setZoomEnabled(true);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected ImageZoomPreviewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return ImageZoomPreviewBinding.inflate(inflater, container, false);
    }

}
