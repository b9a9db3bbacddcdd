/*
 * Shows a caller-owned list of results as slider pages, one image per result. The list is held by
 * reference, so the caller's later changes appear once the slider refreshes. Each page loads its
 * image with Glide straight into the page's root view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

import app.ui.binding.PhotoSliderItemBinding;
import mobi.miveza.dalnotro.model.ResultItem;

/**
 * Pages of the saved screen's slider: one saved image per result (its saved file, or the result
 * URL while it has none).
 */
public class SavedImageAdapter extends SliderViewAdapter<SavedImageAdapter.SavedImageViewHolder> {

    private final Context context;
    /**
     * The caller's list, not copied. It may be null, which getCount treats as no pages.
     */
    private final List<ResultItem> items;

    public SavedImageAdapter(Context context, List<ResultItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public SavedImageViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SavedImageViewHolder(PhotoSliderItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(SavedImageViewHolder holder, int position) {
        ResultItem item = items.get(position);
        // Prefers the saved file; when urlSave is null, the result's after image is loaded
        // instead. AUTOMATIC lets Glide choose what to keep in its disk cache according to where
        // the image comes from.
        Glide.with(context)
                .load(item.getUrlSave() != null ? item.getUrlSave() : item.getUrlAfter())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.binding.getRoot());
    }

    /** One page: the rounded image view. */
    public static class SavedImageViewHolder extends SliderViewAdapter.ViewHolder {
        /**
         * Kept for its root, the image view that each load targets.
         */
        final PhotoSliderItemBinding binding;

        SavedImageViewHolder(PhotoSliderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
