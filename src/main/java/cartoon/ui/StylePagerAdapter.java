/*
 * Pager adapter that hands out prebuilt CartoonStyleFragment pages from a list, one page per
 * entry.
 */
package cartoon.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class StylePagerAdapter extends FragmentStateAdapter {

    private List<CartoonStyleFragment> fragments = new ArrayList<>();

    public StylePagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /**
     * Returns the stored instance rather than a new one, so position must be below the list size.
     */
    @NonNull
    @Override
    public CartoonStyleFragment createFragment(int position) {
        // Return the corresponding fragment from the list
        return fragments.get(position);
    }

    /**
     * Swaps the list without notifying the pager, so call it before the adapter is attached.
     */
    public void setFragments(List<CartoonStyleFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
