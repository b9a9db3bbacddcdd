/*
 * Shows ImageModel items as square tiles sized from the screen width. Each tile loads a drawable
 * resource when the item has one and its photo URI otherwise, with Glide and full disk caching.
 * Tapping a tile's delete control reports the image to the registered OnImageClickListener. The
 * owner then decides what to do, for instance update the list and pass it to setImages, which
 * redraws every tile.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.ui.binding.ImageItemBinding;
import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;
import app.media.StringUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.GridHolder> {
    /**
     * May be null or empty; getItemCount treats both as zero rows.
     */
    private List<ImageModel> images;
    private OnImageClickListener clickListener;

    public PhotoGridAdapter(List<ImageModel> images) {
        this.images = images;
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and null turns the reports
     * off.
     */
    public void setOnImageClickListener(OnImageClickListener listener) {
        this.clickListener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setImages(List<ImageModel> images) {
        this.images = images;
        // The new list is not diffed against the old one, so every visible tile is rebound.
        notifyDataSetChanged();
    }

    /**
     * Without a listener, taps on the delete control do nothing.
     */
    private void notifyImageClick(ImageModel image, View view) {
        if (this.clickListener != null) {
            this.clickListener.onImageClick(image);
        }
    }

    @Override
    public int getItemCount() {
        return StringUtils.isNotEmpty(images) ? images.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull GridHolder holder, int position) {
        var image = images.get(position);
        // A non-zero icon is a drawable resource id; 0 means there is none, so the photo URI is
        // loaded instead.
        if (image.getIcon() != 0) {
            Glide.with(holder.binding.getRoot().getContext())
                    .load(image.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.binding.imgItemPhotoLibrary);
        } else {
            Glide.with(holder.binding.getRoot().getContext())
                    .load(image.getPhotoUri())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.binding.imgItemPhotoLibrary);
        }
        // The lambda captures this position's image and is replaced on every bind, so a recycled
        // tile always reports its current image.
        holder.binding.itemDelete.setOnClickListener(c -> {
               notifyImageClick(image, c);
        });
    }

    @NonNull
    @Override
    public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ImageItemBinding binding = ImageItemBinding.inflate(inflater, parent, false);
        return new GridHolder(binding);
    }

    public static class GridHolder extends RecyclerView.ViewHolder {
        ImageItemBinding binding;

        public GridHolder(@NonNull ImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Computed once per holder from the system display metrics: on a 1080px-wide screen,
            // 1080 / 3.5 = 308.57, which truncates to a 308px square.
            ViewGroup.LayoutParams lp3 = binding.contentLayout.getLayoutParams();
            var screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            lp3.width = (int) (screenWidth / 3.5f);
            lp3.height = (int) (screenWidth / 3.5f);
            binding.contentLayout.requestLayout();
        }


    }

    /**
     * Receives the image whose delete control was tapped.
     */
    public interface OnImageClickListener {
        void onImageClick(ImageModel image);
    }
}
