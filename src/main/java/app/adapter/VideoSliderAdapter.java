/*
 * Feeds an auto image slider with pages. Each page is a before/after image comparison with a muted
 * video played from the app's raw resources. Items are appended with addItem, and binding stores
 * the page's VideoView and comparison view on its SliderItem so outside code can control them.
 * Page 0 starts playing as soon as it is bound and, when it completes, animates the comparison
 * view to full opacity; pages 1 and 2 loop.
 */
package app.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.SliderItemBinding;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.SliderItem;
import app.media.StringUtils;

public class VideoSliderAdapter extends SliderViewAdapter<VideoSliderAdapter.SliderHolder> {
    private Context context;
    private List<SliderItem> items = new ArrayList<>();
    private Boolean muted = false;

    public VideoSliderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Each append triggers a full redraw of the slider.
     */
    public void addItem(SliderItem sliderItem) {
        this.items.add(sliderItem);
        this.notifyDataSetChanged();
    }

    /**
     * Throws for a position outside the list.
     */
    public SliderItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero pages.
        return StringUtils.isNotEmpty(items) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(SliderHolder viewHolder, int position) {
        SliderItem data = items.get(position);
        viewHolder.binding.flShadowContainer.setVisibility(View.VISIBLE);
        viewHolder.binding.slideView.setLeftImage(
                ContextCompat.getDrawable(this.context, data.getImageBeforeResource()),
                data.getId());

        viewHolder.binding.slideView.setRightImage(
                ContextCompat.getDrawable(this.context, data.getImageAfterResource()),
                data.getId());

        viewHolder.binding.slideView.setSize("xlarge");

        String videoBundle = "android.resource://" + this.context.getPackageName() + "/" + R.raw.slider_video_enhance;
        if (position == 1) {
            videoBundle = "android.resource://" + this.context.getPackageName() + "/" + R.raw.slider_video_enhance;
        } else if (position == 2) {
            videoBundle = "android.resource://" + this.context.getPackageName() + "/" + R.raw.slider_video_enhance;
        }

        viewHolder.binding.video.setVideoURI(Uri.parse(videoBundle));
        // Rebinding overwrites this, so the item always points at the view that currently shows
        // it.
        data.video = viewHolder.binding.video;
        // Only the first page starts by itself; other pages need outside code to call start on
        // their stored video.
        if (position == 0) {
            data.video.start();
        }

        // Preparation is asynchronous; once it finishes, the player is set up for this page.
        viewHolder.binding.video.setOnPreparedListener(mp -> {
            configurePlayer(position, mp);
        });

        viewHolder.binding.video.setOnCompletionListener(mp -> {
            onPlaybackCompleted(position, viewHolder, mp);
        });

        data.setBeforeAfterSlider(viewHolder.binding.slideView);
    }

    /**
     * Setting both channels to 0 mutes playback. Only pages 1 and 2 loop, so page 0 plays once and
     * reaches completion.
     */
    private static void configurePlayer(int position, MediaPlayer mp) {
        if (position == 1 || position == 2) {
            mp.setLooping(true);
        }
        mp.setVolume(0f, 0f);
    }

    /**
     * A looping MediaPlayer does not report completion, so in practice only page 0 ends up here;
     * it animates the comparison view to alpha 1 over 200ms.
     */
    private static void onPlaybackCompleted(int position, SliderHolder viewHolder, MediaPlayer mp) {
        if (position == 0) {
            viewHolder.binding.slideView.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .start();
        }
    }

    @Override
    public SliderHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        SliderItemBinding binding = SliderItemBinding.inflate(inflater, parent, false);
        return new SliderHolder(binding);
    }

    /**
     * Keeps the generated binding so binding code can reach the slider, video and shadow views.
     */
    class SliderHolder extends SliderViewAdapter.ViewHolder {
        SliderItemBinding binding;

        public SliderHolder(SliderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
