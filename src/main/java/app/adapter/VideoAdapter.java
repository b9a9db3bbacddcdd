/*
 * Shows video items as tiles with a name, a preview image loaded through Glide and an inline
 * player that loops the clip silently once it is ready. Items without a video hide the player and
 * clear the image, so a recycled tile keeps nothing from its previous item. A pro badge shows on
 * every tile while no Premium is set, and setPremium changes this for all rows at once.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.VideoAiItemBinding;
import app.media.AppUtils;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.model.VideoAI;
import player.VideoPlayerListener;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private List<VideoAI> videos = new ArrayList<>();
    private Premium premium;
    private Context context;

    private Integer adCount = 0;  ;
    public VideoAdapter(Context context, List<VideoAI> items) {
      this.context = context;
      this.videos = items;
    }
    @Override
    public int getItemCount() {
      return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
      VideoAI item = videos.get(position);
      holder.binding.nameText.setText(item.getName());
      if(item.getVideo() != null) {


        // The same video string is parsed into a Uri for both the Glide preview and the player's
        // data source.
        Glide.with(this.context)
                .load(Uri.parse(item.getVideo()))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.binding.imageView);

        holder.binding.videoView.setVisibility(View.VISIBLE);
        holder.binding.videoView.setDataSource(holder.binding.getRoot().getContext(), Uri.parse(item.getVideo()));
        // A fresh listener is attached on each bind; its error and completion callbacks take no
        // action.
        holder.binding.videoView.setListener(new VideoPlayerListener() {
          @Override
          public void onPrepared() {
            // loop the preview muted
            holder.binding.videoView.setLooping(true);
            holder.binding.videoView.setVolume(0f, 0f);
            holder.binding.videoView.start();
          }

          @Override
          public void onError(Exception e) {

          }

          @Override
          public void onCompleted() {

          }
        });
      } else {
        // Clearing the Glide view and passing a null source stop a recycled tile from showing the
        // previous item's video.
        Glide.with(this.context).clear(holder.binding.imageView);
        holder.binding.videoView.setVisibility(View.GONE);
        holder.binding.videoView.setDataSource(holder.binding.getRoot().getContext(), null);
      }


          // Unlike the style adapters, this badge ignores ad counts and shows for every item
          // whenever premium is null.
          if (premium == null) {
        holder.binding.proImage.setVisibility(View.VISIBLE);
      } else {
        holder.binding.proImage.setVisibility(View.GONE);
      }
    }

    @NonNull
    @Override
    public VideoAdapter.VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
      LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
      return new VideoViewHolder(VideoAiItemBinding.inflate(layoutInflater, viewGroup, false));
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
      VideoAiItemBinding binding;
      public VideoViewHolder(VideoAiItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        ViewGroup.LayoutParams params = binding.rootContainer.getLayoutParams();
        int measuredWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Two tiles per row: with widthPixels 1080 and dpToPx(10) returning 30, the width is 510
        // and the height 663.
        params.width = measuredWidth / 2 - AppUtils.dpToPx(10);
        params.height = (int) (params.width * 1.3);

        binding.rootContainer.requestLayout();
      }


    }

  /**
   * A non-null Premium hides every badge, and all rows are rebound to apply it.
   */
  public void setPremium(Premium premium) {
    this.premium = premium;
    notifyDataSetChanged();
  }
}
