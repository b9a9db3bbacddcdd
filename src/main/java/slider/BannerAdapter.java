package slider;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import mobi.miveza.dalnotro.model.SlideStyleHome;

/**
 * The banner pager of the home AI video tab and the paywall's style slides: one BannerFragment
 * page per SlideStyleHome (its picture, its clip playing muted); tapping a page runs onItem.
 */
public class BannerAdapter extends FragmentStateAdapter {
    private final List<SlideStyleHome> banners;
    private final Runnable onItem;

    public BannerAdapter(FragmentActivity activity, Lifecycle lifecycle, List<SlideStyleHome> banners, Runnable onItem) {
        super(activity.getSupportFragmentManager(), lifecycle);
        this.banners = banners;
        this.onItem = onItem;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        SlideStyleHome banner = banners.get(position);
        BannerFragment fragment = BannerFragment.newInstance(banner.image, banner.video);
        fragment.setOnClick(onItem);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }
}
