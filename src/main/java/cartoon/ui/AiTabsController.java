/*
 * Builds the AI headshot section of Home2Activity: a category list above a ViewPager2 that has one
 * CartoonStyleFragment per category. The two are kept in step, so tapping a category moves the
 * pager and swiping the pager moves the highlight. init runs setupCategories, which picks the
 * shared lists, wires the list and then calls setupPager. Each setup returns at once if its
 * adapter already exists, so repeat calls change nothing. updateTabColors separately marks the
 * headshot tab in the bottom bar and shows this section.
 */
package cartoon.ui;

import app.adapter.CartoonCategoryAdapter;
import app.media.AppUtils;
import app.media.ItemClickSupport;
import app.ui.binding.HomeBinding;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.model.CartoonCategory;
import mobi.miveza.dalnotro.ui.home.Home2Activity;

public class AiTabsController {

    private final Home2Activity activity;

    private final HomeBinding binding;

    /**
     * Stays null until the first successful setupPager; once it is set, later calls return early.
     */
    private StylePagerAdapter pagerAdapter;
    /**
     * Assigned in setupCategories before setupPager runs, so the pager callback that calls
     * notifyDataSetChanged on it never sees null.
     */
    private CartoonCategoryAdapter categoryAdapter;

    public AiTabsController(Home2Activity activity) {
        this.activity = activity;
        this.binding = activity.getBinding();
    }

    /**
     * Page i belongs to categories.get(i), because fragments are added in list order; every
     * fragment gets the full styles list and filters it for its own category.
     */
    private void setupPager(List<CartoonAI> styles, List<CartoonCategory> categories, String feature) {
        if (pagerAdapter != null) return;

        pagerAdapter = new StylePagerAdapter(activity.getSupportFragmentManager(), activity.getLifecycle());

        List<CartoonStyleFragment> styleFragments = new ArrayList<>();

        for (CartoonCategory category : categories) {
            styleFragments.add(CartoonStyleFragment.newInstance(styles, category, feature));
        }

        pagerAdapter.setFragments(styleFragments);
        // The limit equals the page count, so once laid out every category page is kept instead of
        // being rebuilt on swipe. The count is at least one here because the caller only gets this
        // far with a non-empty list, and ViewPager2 rejects a limit of zero.
        binding.itemAIHeadshot.pager.setOffscreenPageLimit(styleFragments.size());

        binding.itemAIHeadshot.pager.registerOnPageChangeCallback(
                new ViewPager2.OnPageChangeCallback() {

                    // This method will be invoked when a new page becomes selected
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);

                        for (CartoonCategory category : categories) {
                            category.setSelected(false);
                        }

                        // Example: swiping to page 2 clears every flag and flags only the third
                        // category, which is the one that page shows.
                        categories.get(position).setSelected(true);
                        categoryAdapter.notifyDataSetChanged();

                    }
                }
        );

        binding.itemAIHeadshot.pager.setAdapter(pagerAdapter);

    }

    @SuppressLint("NotifyDataSetChanged")
    private void setupCategories(String feature) {
        if (categoryAdapter != null) return;

        // Logs the headshot category count whatever feature is passed.
        System.out.println("onSelectHeadshotOrFilter AI_HEADSHOT_CATEGORIES: " + AppUtils.headshotCategories.size());

        // "aiavatar" uses the AI avatar (headshot) lists, any other feature the cartoon (filter)
        // lists. These lists are shared, and selection flags are written into them.
        List<CartoonCategory> categories = feature.equals("aiavatar") ? AppUtils.headshotCategories : AppUtils.filterCategories;
        List<CartoonAI> styles = feature.equals("aiavatar") ? AppUtils.headshotStyles : AppUtils.filterStyles;

        // If either list is still empty, nothing is built and categoryAdapter stays null, so a
        // later call tries again.
        if (!categories.isEmpty() && !styles.isEmpty()) {

            categoryAdapter = new CartoonCategoryAdapter(activity, categories);
            binding.itemAIHeadshot.categories.setAdapter(categoryAdapter);

            // A tap at an index marks that category and scrolls the pager there; when the page
            // changes, the pager callback flags the same index again, so both paths agree.
            ItemClickSupport.get(binding.itemAIHeadshot.categories).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, int index, View v) {

                    for (CartoonCategory category : categories) {
                        category.setSelected(false);
                    }

                    categories.get(index).setSelected(true);
                    categoryAdapter.notifyDataSetChanged();

                    binding.itemAIHeadshot.pager.setCurrentItem(index, true);

                }
            });

            // Starts with the first category highlighted to match the pager's first page, clearing
            // any flag left in the shared list by an earlier use.
            for (CartoonCategory category : categories) {
                category.setSelected(false);
            }

            categories.get(0).setSelected(true);
            categoryAdapter.notifyDataSetChanged();

            setupPager(styles, categories, feature);
        }

    }

    /**
     * Always uses the "aiavatar" lists.
     */
    public void init() {
        setupCategories("aiavatar");
    }

    /**
     * With MULTIPLY, a white filter leaves an icon's own colours as they are while text_gray
     * darkens them, so the headshot icon stands out against the four greyed tabs.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateTabColors(String feature) {

        binding.bottomBar.imgMenuHome.setColorFilter(
                ContextCompat.getColor(
                        activity,
                        R.color.text_gray
                ),
                PorterDuff.Mode.MULTIPLY
        );
        binding.bottomBar.imgMenuAIVideo.setColorFilter(
                ContextCompat.getColor(
                        activity,
                        R.color.text_gray
                ),
                PorterDuff.Mode.MULTIPLY
        );
        binding.bottomBar.imgMenuAIAvatar.setColorFilter(
                ContextCompat.getColor(
                        activity,
                        R.color.text_gray
                ),
                PorterDuff.Mode.MULTIPLY
        );
        binding.bottomBar.imgMenuHistory.setColorFilter(
                ContextCompat.getColor(
                        activity,
                        R.color.text_gray
                ),
                PorterDuff.Mode.MULTIPLY
        );
        binding.bottomBar.imgMenuAIHeadshot.setColorFilter(
                ContextCompat.getColor(
                        activity,
                        R.color.white
                ),
                PorterDuff.Mode.MULTIPLY
        );

        binding.bottomBar.tvMenuHome.setTextColor(activity.getColor(R.color.text_gray));
        binding.bottomBar.tvMenuAIAvatar.setTextColor(activity.getColor(R.color.text_gray));
        binding.bottomBar.tvAIHeadshot.setTextColor(activity.getColor(R.color.white));
        binding.bottomBar.tvMenuHistory.setTextColor(activity.getColor(R.color.text_gray));
        binding.bottomBar.tvMenuAIVideo.setTextColor(activity.getColor(R.color.text_gray));

        // Hides the home scroll view and the filter, video and profile sections so only the
        // headshot section shows, then sets its header title.
        binding.svHome.setVisibility(View.GONE);
        binding.itemAIHeadshot.getRoot().setVisibility(View.VISIBLE);

        binding.itemAIFilter.getRoot().setVisibility(View.GONE);
        binding.itemAIVideo.getRoot().setVisibility(View.GONE);
        binding.itemProfile.getRoot().setVisibility(View.GONE);

        binding.tvResultHeader.setText(activity.getString(R.string.label_ai_headshot));
    }

}
