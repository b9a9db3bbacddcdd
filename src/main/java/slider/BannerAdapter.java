/*
 * Feeds a ViewPager2 with BannerFragment pages built from the banners list, one per entry, and
 * gives every page the same onItem tap action. createFragment hands the action to the pages it
 * makes, and onBindViewHolder hands it again to a page the FragmentManager brought back from saved
 * state, because that page was made without createFragment.
 */
package slider;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import java.util.List;

import mobi.miveza.dalnotro.model.SlideStyleHome;

/**
 * The banner pager of the home AI video tab and the paywall's style slides: one BannerFragment
 * page per SlideStyleHome (its picture, its clip playing muted); tapping a page runs onItem.
 */
public class BannerAdapter extends FragmentStateAdapter {
    private final List<SlideStyleHome> banners;
    private final Runnable onItem;
    private final FragmentManager fragmentManager;

    public BannerAdapter(FragmentActivity activity, Lifecycle lifecycle, List<SlideStyleHome> banners, Runnable onItem) {
        super(activity.getSupportFragmentManager(), lifecycle);
        this.banners = banners;
        this.onItem = onItem;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // The tag is the one FragmentStateAdapter gives its fragments, "f" plus the item id. The
        // click Runnable is not kept in the fragment's arguments, so a restored page would
        // otherwise have no tap action.
        Fragment restored = fragmentManager.findFragmentByTag("f" + holder.getItemId());
        if (restored instanceof BannerFragment) {
            ((BannerFragment) restored).setOnClick(onItem);
        }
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
