/*
 * Binds a list of video requests into history rows, each showing a thumbnail from the local video
 * path plus a status title, hint, colors and spinner. The list comes in through setVideos, which
 * redraws every row. Count and binding both read that same field, and binding asks VideoManager
 * whether a video is still uploading each time a row is shown.
 */
package video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.media.StringUtils;
import app.media.ThumbnailLoader;
import app.ui.binding.ItemLastCreationsHistoryBinding;
import video2.VideoManager;

import java.util.List;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.GetVideoRequest;

/**
 * Rows for created videos. Each row's look depends on isCreated, on whether video_name is empty
 * and on whether its upload still runs.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    private List<GetVideoRequest> videos;

    private Context context;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Zero rows until setVideos supplies a list that StringUtils.isNotEmpty accepts.
        return StringUtils.isNotEmpty(videos) ? videos.size() : 0;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        if (StringUtils.isNotEmpty(videos)) {
            // Positions past the end or null entries skip binding, so a recycled row then keeps
            // whatever the previous video drew.
            if (videos.size() > position) {
                GetVideoRequest video = videos.get(position);
                if (video != null) {
                    ThumbnailLoader.loadThumbnail(context, video.pathVideoLocal, holder.binding.image);
                    // The frame border only tells created from uncreated; failed and in-progress
                    // rows share the create border.
                    holder.binding.frame.setBackgroundResource(video.isCreated ? R.drawable.bg_border_gradient_item_done : R.drawable.bg_border_gradient_item_create);
                    // There are three states. A created video shows as ready. An uncreated video
                    // with an empty video_name, not uploading, shows as failed and asks for a
                    // retry. Any other video is still being created and shows the loading spinner.
                    boolean failed = !video.isCreated && StringUtils.isEmpty(video.video_name) && !VideoManager.getInstance().isUploading(video);
                    holder.binding.result.setText(video.isCreated ? "Ready!" : failed ? "Server busy" : "Creating");
                    holder.binding.contentResult.setText(video.isCreated ? "Tap to download." : failed ? "Please try again!" : "Video is creating.");
                    // The spinner shows only for the in-progress state.
                    holder.binding.loading.setVisibility((!video.isCreated && !failed) ? View.VISIBLE : View.GONE);
                    holder.binding.result.setTextColor(ContextCompat.getColor(context, video.isCreated ? R.color.color_green : failed ? R.color.gradient_primary : R.color.white));
                    // The hint color has two cases, green when created and white otherwise, so a
                    // failed row's hint stays white while its title uses gradient_primary.
                    holder.binding.contentResult.setTextColor(ContextCompat.getColor(context, video.isCreated ? R.color.color_green : R.color.white));
                }
            }
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // With attachToParent false, RecyclerView attaches the row itself.
        ItemLastCreationsHistoryBinding binding = ItemLastCreationsHistoryBinding.inflate(layoutInflater, parent, false);
        return new VideoViewHolder(binding);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setVideos(List<GetVideoRequest> videos) {
        // Keeps the caller's list object itself; later changes to it are only picked up after
        // another notify call.
        this.videos = videos;
        notifyDataSetChanged();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        ItemLastCreationsHistoryBinding binding;

        public VideoViewHolder(@NonNull ItemLastCreationsHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
