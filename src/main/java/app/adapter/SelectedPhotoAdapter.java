/*
 * Shows PhotoLibrary items in one of two layouts chosen by mode, like the image adapter above. In
 * "preview" mode, tiles are 60dp and have a close button. In other modes, tiles get 4dp card
 * margins and show their pick number. Removal and the close-button rule both act on the shared
 * AppUtils.selectedLibraries rather than on the adapter's own list, so a removed row disappears
 * only when that shared list is the one passed in. Each tile draws a thumbnail URI, a thumbnail
 * bitmap or a drawable resource, in that order of preference.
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

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ItemPhotoLibraryBinding;
import mobi.miveza.dalnotro.model.PhotoLibrary;
import app.media.AppUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.PhotoHolder> {
    private List<PhotoLibrary> libraries = new ArrayList<>();
    /**
     * Compared with "preview" on every bind, so it must not be null.
     */
    private String mode;
    public SelectedPhotoAdapter(Context context, List<PhotoLibrary> libraries, String mode) {
        this.libraries = libraries;
        this.mode = mode;
    }

    /**
     * Only the reference is replaced; no notify happens here.
     */
    public void setLibraries(List<PhotoLibrary> libraries) {
        this.libraries = libraries;
    }

    @Override
    public int getItemCount() {
        return libraries.size();
    }

    /**
     * Example: with picks P1, P2 and P3, removing P1 renumbers P2 to 1 and P3 to 2 in list order
     * and sets P1 to 0. Then every row is rebound.
     */
    private void onPhotoRemoved(PhotoLibrary photoLibrary, View view) {
        AppUtils.selectedLibraries.remove(photoLibrary);

        int i = 0;
        for (PhotoLibrary item : AppUtils.selectedLibraries) {
            item.setSelectNumber(++i);
        }

        photoLibrary.setSelectNumber(0);
        notifyDataSetChanged();
        Log.i("LibraryAdapter", "close image " + AppUtils.selectedLibraries.size());
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        var photo = libraries.get(position);

        Resources.getSystem().getDisplayMetrics();
        var lp = holder.binding.getRoot().getLayoutParams();

        if (mode.equals("preview")) {
            lp.width = AppUtils.dpToPx(60);
            lp.height = AppUtils.dpToPx(60);
            holder.binding.btnClose.setVisibility(View.VISIBLE);

            var lp2 = (FrameLayout.LayoutParams) holder.binding.cvItemPhotoLibrary2.getLayoutParams();
            // The first pick gets a 5px inset, in raw pixels rather than dp.
            if (photo.getSelectNumber() == 1) {
                lp2.setMargins(5, 5, 5, 5);
            } else {
                lp2.setMargins(0,0,0,0);
            }
            holder.binding.cvItemPhotoLibrary2.requestLayout();
            // The count comes from the shared selection, not from this adapter's list, and the
            // button hides when one photo or none is selected.
            holder.binding.btnClose.setVisibility(AppUtils.selectedLibraries.size() > 1 ? View.VISIBLE : View.GONE);
            holder.binding.btnClose.setOnClickListener(view -> {
                onPhotoRemoved(photo, view);
            });
        } else {
            var lp3 = (FrameLayout.LayoutParams) holder.binding.cvItemPhotoLibrary.getLayoutParams();
            lp3.setMargins(AppUtils.dpToPx(4),AppUtils.dpToPx(4),AppUtils.dpToPx(4),AppUtils.dpToPx(4));
            holder.binding.cvItemPhotoLibrary.requestLayout();
            // In the grid a picked photo shows its pick number (multi-select).
            holder.binding.tvSelectNumber.setText(String.valueOf(photo.getSelectNumber()));
            // A number of 0 means not picked, so the badge is hidden.
            holder.binding.tvSelectNumber.setVisibility(photo.getSelectNumber() > 0 ? View.VISIBLE : View.GONE);
        }
        holder.binding.getRoot().requestLayout();

        // Order of preference: a photo with both a thumbnail URI and a bitmap uses the URI; the
        // bitmap is used only when there is no URI, and the drawable only when neither exists.
        if (photo.getThumbUri() != null) {
            // The try only covers errors thrown while the request is set up; Glide reports load
            // failures later through its own callbacks.
            try {
                Log.i("onBindViewHolder", "photos getThumbUri(): " + libraries.get(position).getThumbUri());
                Glide.with(holder.binding.getRoot().getContext())
                        .load(photo.getThumbUri())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.binding.imgItemPhotoLibrary);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (photo.getThumb() != null) {
            holder.binding.imgItemPhotoLibrary.setImageBitmap(photo.getThumb());
        } else if (photo.getIcon() != 0){
            Glide.with(holder.binding.getRoot().getContext())
                    .load(photo.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.binding.imgItemPhotoLibrary);
        }

        // Set on every bind so a recycled tile does not keep another photo's camera marker.
        holder.binding.itemCamera.setVisibility(photo.isCamera() ? View.VISIBLE: View.GONE);
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemPhotoLibraryBinding binding = ItemPhotoLibraryBinding.inflate(inflater, parent, false);
        return new PhotoHolder(binding);
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        ItemPhotoLibraryBinding binding;
        public PhotoHolder(@NonNull ItemPhotoLibraryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
