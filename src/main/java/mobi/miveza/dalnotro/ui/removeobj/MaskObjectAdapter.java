/*
 * Shows the objects found in a picture as a horizontal row of cut-out images with a numbered name,
 * and lets the user toggle each one. The picked state lives on each MaskRemove itself, not in the
 * adapter, so getPicked, clearPicks and the row colours all read and write the same objects the
 * caller passed to setMasks. A tap flips that flag, redraws only that row, and then tells the
 * listener, which can call getPicked straight away and see the change.
 */
package mobi.miveza.dalnotro.ui.removeobj;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ItemResultMaskRemoveBinding;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.MaskRemove;

/**
 * RemoveObjActivity's list of the objects get_mask found: each one's cut-out and name; a tap
 * picks it or drops it (MaskRemove.selected), and the listener hears of it.
 */
public class MaskObjectAdapter extends RecyclerView.Adapter<MaskObjectAdapter.Holder> {

    public interface OnPickListener {
        void onPickChanged(MaskRemove mask);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ItemResultMaskRemoveBinding binding;

        Holder(ItemResultMaskRemoveBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final List<MaskRemove> masks = new ArrayList<>();
    private final OnPickListener listener;

    public MaskObjectAdapter(OnPickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole list, and a null list empties it; every row is redrawn because any
     * position may have changed.
     */
    public void setMasks(List<MaskRemove> found) {
        masks.clear();
        if (found != null) masks.addAll(found);
        notifyDataSetChanged();
    }

    /** The objects picked for removal. */
    public List<MaskRemove> getPicked() {
        List<MaskRemove> picked = new ArrayList<>();
        // Returns a new list in display order, so a caller changing it does not change the
        // adapter.
        for (MaskRemove mask : masks) if (mask.selected) picked.add(mask);
        return picked;
    }

    public void clearPicks() {
        for (MaskRemove mask : masks) mask.selected = false;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemResultMaskRemoveBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MaskRemove mask = masks.get(position);
        ItemResultMaskRemoveBinding binding = holder.binding;
        Glide.with(binding.itemImage).load(mask.objUrl).into(binding.itemImage);
        // Names are one-based: an object with id 0 is shown as object 1.
        binding.nameText.setText(binding.getRoot().getContext().getString(R.string.removeobj_object, mask.id + 1));
        binding.itemContainer.setBackgroundColor(mask.selected
                ? ContextCompat.getColor(binding.getRoot().getContext(), R.color.colorPrimary) : Color.TRANSPARENT);
        binding.itemContainer.setOnClickListener(v -> {
            mask.selected = !mask.selected;
            // Uses the holder's position at click time, not the bound position, because the row
            // may have moved since it was bound; the rebind repaints its background.
            notifyItemChanged(holder.getBindingAdapterPosition());
            listener.onPickChanged(mask);
        });
    }

    @Override
    public int getItemCount() {
        return masks.size();
    }
}
