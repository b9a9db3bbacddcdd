/*
 * Compares an old and a new list of ImageModel for DiffUtil, so a RecyclerView can apply
 * item-level inserts, removals and changes instead of a full redraw. Identity is decided by
 * ImageModel.equals, and content equality by the photo URI alone.
 */
package app.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;

public class ImageDiffCallback extends DiffUtil.Callback {
    private final List<ImageModel> oldList;
    private final List<ImageModel> newList;
    public ImageDiffCallback(List<ImageModel> oldList, List<ImageModel> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil only asks areContentsTheSame about pairs that pass this check.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ImageModel oldItem = oldList.get(oldItemPosition);
        ImageModel newItem = newList.get(newItemPosition);
        // The old item's photo URI must not be null, or this throws; any other field differing
        // still counts as unchanged.
        return oldItem.getPhotoUri().equals(newItem.getPhotoUri());
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The default result is null, so a changed item gets a full rebind rather than a partial
        // payload.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
