/*
 * Feeds ViewPager2 a prebuilt list of image page fragments: createFragment returns the list entry
 * at the given position, and the page count is the list size.
 */
package preview;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends FragmentStateAdapter {

    private List<ImagePageItem> items = new ArrayList<>();

    public ImagePagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public ImagePageItem createFragment(int position) {

        return items.get(position);
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through; no change notification is sent here.
     */
    public void setItems(List<ImagePageItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
