/*
 * Keeps an ordered list of attached image paths and shows one thumbnail per path. The screen adds
 * paths through addImage. Removal happens only from a row's close button, which finds the row's
 * current position, drops that path and, below MAX_IMAGES, shows the add-photo view again. The
 * screen reads the final choice from getImages.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.PhotoUploadItemBinding;

/**
 * The photos attached to a feedback (FeedbackActivity): a thumbnail per image path with a close
 * button that removes it. The screen's "add photo" view is hidden once four are attached, so
 * removing one shows it again.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageHolder> {

    /** The most images a feedback takes. */
    public static final int MAX_IMAGES = 4;

    /**
     * The screen's add-photo view. This adapter only ever shows it; hiding it is left to the
     * screen.
     */
    private final View addPhotoLayout;
    /**
     * Image paths in display order; adapter positions index this list directly.
     */
    private final List<String> images = new ArrayList<>();

    public ImagePickerAdapter(View addPhotoLayout) {
        this.addPhotoLayout = addPhotoLayout;
    }

    /**
     * Appends with no limit check; notifying only the new last position animates just that row in.
     */
    public void addImage(String path) {
        images.add(path);
        notifyItemInserted(images.size() - 1);
    }

    /**
     * Returns the live list, not a copy, so changes made through it bypass the row notifications.
     */
    public List<String> getImages() {
        return images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(PhotoUploadItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        Glide.with(holder.binding.imgAvatar).load(images.get(position)).centerCrop().into(holder.binding.imgAvatar);
        // The position is read at click time rather than captured from position, because rows
        // removed above shift this one. A row that is being removed reports NO_POSITION (-1).
        holder.binding.imgClose.setOnClickListener(v -> removeAt(holder.getBindingAdapterPosition()));
    }

    private void removeAt(int position) {
        // Rejects -1 and stale positions, for example a second tap while the row animates out.
        if (position < 0 || position >= images.size()) {
            return;
        }
        images.remove(position);
        notifyItemRemoved(position);
        // With four images and one removed, size 3 is under MAX_IMAGES (4), so the add-photo view
        // returns.
        if (images.size() < MAX_IMAGES) {
            addPhotoLayout.setVisibility(View.VISIBLE);
        }
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final PhotoUploadItemBinding binding;

        ImageHolder(PhotoUploadItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
