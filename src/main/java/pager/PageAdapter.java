/*
 * Supplies ViewPager2 with fragments taken from a list of ready-made PageFragment instances given
 * through setPages. Each position maps to the list element at that index, and the item count is
 * the list size.
 */
package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class PageAdapter extends FragmentStateAdapter {

    private List<PageFragment> pages = new ArrayList<>();

    public PageAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public PageFragment createFragment(int position) {
        // Returns the stored instance rather than building a new fragment.
        return pages.get(position);
    }

    public PageFragment getPageOrNull(int position)
    {
        // Positions at or past the end return null, but a negative position still reaches get and
        // throws IndexOutOfBoundsException.
        if (position>=pages.size()) return null;
        return pages.get(position);
    }

    public void setPages(List<PageFragment> pages) {
        // Keeps the caller's list itself, so later changes the caller makes to it are seen by
        // getItemCount and createFragment.
        this.pages = pages;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
