/*
 * Lists photo categories. Each row shows the category's photo count and name and, when its first
 * photo has a thumbnail URI, that thumbnail loaded with Picasso and center-cropped. The list can
 * be swapped with setCategories, and a null list shows no rows.
 */
package app.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.PhotoCategoryItemBinding;
import mobi.miveza.dalnotro.model.PhotoCategory;
import mobi.miveza.dalnotro.model.PhotoLibrary;

public class PhotoCategoryAdapter extends RecyclerView.Adapter<PhotoCategoryAdapter.PhotoCategoryHolder> {
    private List<PhotoCategory> categories = new ArrayList<>();

    public PhotoCategoryAdapter(List<PhotoCategory> categories) {
        this.categories = categories;
    }

    /**
     * Only the reference is replaced; the caller must call a notify method before the new list is
     * shown.
     */
    public void setCategories(List<PhotoCategory> categories) {
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so setCategories(null) leaves an empty list instead of
        // failing.
        return this.categories != null ? this.categories.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoCategoryHolder holder, int position) {
        var category = categories.get(position);
        Log.i("onBindViewHolder", "category : " + category.getName());

        // Logs every thumbnail of the category on each bind; it has no effect on the row.
        for (PhotoLibrary library : category.getPhotos()) {
            Log.i("onBindViewHolder", "category photo thumb : " + library.getThumb());
        }

        // Concatenating with "" passes a string; setText with a bare int would be read as a string
        // resource id.
        holder.binding.tvCategoryNumber.setText(category.getPhotos().size() + "");
        holder.binding.tvCategoryName.setText(category.getName());

        // Only the first photo stands for the category, and an empty category skips loading
        // altogether.
        if (category.getPhotos().size() > 0) {
            if (category.getPhotos().get(0).getThumbUri() != null) {
                try {
                    Picasso.get()
                            .load(category.getPhotos().get(0).getThumbUri())
                            .into(holder.binding.imgCategoryAvatar);

                } catch (Exception e) {
                }
                // Picasso loads asynchronously, so setting the scale type right after the call
                // still applies to the image when it arrives.
                holder.binding.imgCategoryAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

        }
    }

    @NonNull
    @Override
    public PhotoCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        PhotoCategoryItemBinding binding = PhotoCategoryItemBinding.inflate(inflater, parent, false);
        return new PhotoCategoryHolder(binding);
    }

    public class PhotoCategoryHolder extends RecyclerView.ViewHolder {
        PhotoCategoryItemBinding binding;

        public PhotoCategoryHolder(PhotoCategoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
