/*
 * Shows one banner page: Glide loads the image into the banner view, and the video view plays the
 * clip's URI looped and muted, hiding itself on error so the picture stays. newInstance must be
 * used so that onCreateView finds both strings in the arguments. The tap action comes separately
 * through setOnClick and may arrive after the view exists, because it is read only at tap time.
 */
package slider;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import app.ui.binding.FragmentHomePagerBinding;
import player.VideoPlayerListener;

/**
 * One page of BannerAdapter: the banner's picture, and over it its clip, looping muted while the
 * page is the one shown.
 */
public class BannerFragment extends Fragment {
    private static final String ARG_IMAGE = "image";
    private static final String ARG_VIDEO = "video";

    private FragmentHomePagerBinding binding;
    private Runnable onClick;

    /**
     * Both strings may be null: a null image loads nothing, and a null video gives the video view
     * no source and no listener.
     */
    public static BannerFragment newInstance(String image, String video) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE, image);
        args.putString(ARG_VIDEO, video);
        fragment.setArguments(args);
        return fragment;
    }

    /** What a tap on the page does (BannerAdapter's onItem). */
    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomePagerBinding.inflate(inflater, container, false);
        Bundle args = requireArguments();
        String image = args.getString(ARG_IMAGE);
        String video = args.getString(ARG_VIDEO);
        if (image != null) {
            Glide.with(this).load(image).into(binding.sliderBanner);
        }
        if (video != null) {
            binding.video.setDataSource(requireContext(), Uri.parse(video));
            binding.video.setListener(new VideoPlayerListener() {
                @Override
                public void onPrepared() {
                    binding.video.setLooping(true);
                    binding.video.setVolume(0f, 0f);
                }

                @Override
                public void onError(Exception e) {
                    // The picture stays.
                    binding.video.setVisibility(View.GONE);
                }

                @Override
                public void onCompleted() {
                }
            });
        }
        binding.getRoot().setOnClickListener(v -> {
            if (onClick != null) {
                onClick.run();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback follows the fragment's resumed state; in a ViewPager2 only the current page is
        // resumed, so only the shown banner plays.
        binding.video.start();
    }

    @Override
    public void onPause() {
        binding.video.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The player is released before the binding is dropped, because the binding is the only
        // handle to the video view.
        binding.video.release();
        binding = null;
        super.onDestroyView();
    }
}
