/*
 * Shows ImageModel items in one of two layouts chosen by mode. In "preview" mode, tiles are 60dp
 * and have a close button that removes the image and renumbers the rest. Any other mode gives
 * tiles with 4dp card margins. Images come from a drawable id or a URI through Glide, and a camera
 * marker follows isCamera. The list is kept by reference, so a removal also changes the caller's
 * list.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.ui.binding.ItemPhotoLibraryBinding;
import mobi.miveza.dalnotro.model.PhotoLibrary;
import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;
import app.media.AppUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ImageHolder> {
    private List<ImageModel> images;
    /**
     * Compared with "preview" on every bind through mode.equals, so it must not be null.
     */
    private String mode;
    public SelectedImageAdapter(Context context, List<ImageModel> images, String mode) {
        this.images = images;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Example: with A, B and C numbered 1, 2 and 3, removing B leaves A as 1 and C as 2, and B
     * drops to 0. A full notify is used because every remaining row's number, inset and close
     * button can change.
     */
    private void onImageRemoved(ImageModel image, View view) {
        // Removal edits this adapter's list: the preview's strip is built on the shared selection
        // (AppUtils.selectedImages), so the image leaves the selection too.
        images.remove(image);

        int i = 0;
        for (ImageModel item : images) {
            item.setSelectNumber(++i);
        }

        // Zeroing the removed image marks it as no longer picked for any code that still holds it.
        image.setSelectNumber(0);
        notifyDataSetChanged();
        Log.i("LibraryAdapter", "close image " + images.size());
    }


    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        var image = images.get(position);

        Resources.getSystem().getDisplayMetrics();
        var lp = holder.binding.getRoot().getLayoutParams();

        if (mode.equals("preview")) {
            lp.width = AppUtils.dpToPx(60);
            lp.height = AppUtils.dpToPx(60);
            holder.binding.btnClose.setVisibility(View.VISIBLE);

            var lp2 = (FrameLayout.LayoutParams) holder.binding.cvItemPhotoLibrary2.getLayoutParams();
            // Only the image numbered 1 gets an inset; setMargins takes raw pixels, so these 5s
            // are not scaled by density like the dpToPx sizes.
            if (image.getSelectNumber() == 1) {
                lp2.setMargins(5, 5, 5, 5);
            } else {
                lp2.setMargins(0,0,0,0);
            }
            holder.binding.cvItemPhotoLibrary2.requestLayout();
            // This overrides the VISIBLE set above: with only one image left, the close button is
            // hidden, so this button can never empty the preview.
            holder.binding.btnClose.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
            holder.binding.btnClose.setOnClickListener(view -> {
                onImageRemoved(image, view);
            });
        } else {
            var lp3 = (FrameLayout.LayoutParams) holder.binding.cvItemPhotoLibrary.getLayoutParams();
            lp3.setMargins(AppUtils.dpToPx(4),AppUtils.dpToPx(4),AppUtils.dpToPx(4),AppUtils.dpToPx(4));
            holder.binding.cvItemPhotoLibrary.requestLayout();
        }

        // Applies the 60dp size set on the root's params in preview mode.
        holder.binding.getRoot().requestLayout();

        // A non-zero icon is a drawable id; otherwise the photo URI is loaded.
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

        // Set on every bind so a recycled tile does not keep another item's camera marker.
        holder.binding.itemCamera.setVisibility(image.isCamera() ? View.VISIBLE: View.GONE);
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemPhotoLibraryBinding binding = ItemPhotoLibraryBinding.inflate(inflater, parent, false);
        return new ImageHolder(binding);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        ItemPhotoLibraryBinding binding;
        public ImageHolder(@NonNull ItemPhotoLibraryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
