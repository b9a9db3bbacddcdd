/*
 * Drives the AI-filter screen of the home activity. It recolors the bottom bar so the avatar entry
 * stands out, shows only the filter panel, and fills a category strip plus a ViewPager2 with one
 * CartoonStyleFragment per category. The strip and the pager keep each other in step: tapping a
 * category pages to it, and paging marks that category selected. Both adapters are built at most
 * once, category list first, since the page callback reads categoryAdapter.
 */
package cartoon;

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

import cartoon.ui.CartoonStyleFragment;
import cartoon.ui.StylePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.model.CartoonCategory;
import mobi.miveza.dalnotro.ui.home.Home2Activity;

public class CartoonTabsController {
    private final Home2Activity activity;
    private final HomeBinding b;
    private StylePagerAdapter styleAdapter;
    private CartoonCategoryAdapter categoryAdapter;

    public CartoonTabsController(Home2Activity activity) {
        this.activity = activity;
        this.b = activity.getBinding();
    }

    /**
     * Only called from setupCategoryList after categoryAdapter is assigned, so the page callback
     * below can rely on it; a second call returns at once and keeps the existing pages.
     */
    private void setupViewPager(List<CartoonAI> items, List<CartoonCategory> categories, String position) {
        if (this.styleAdapter != null) return;

        styleAdapter = new StylePagerAdapter(activity.getSupportFragmentManager(), activity.getLifecycle());
        List<CartoonStyleFragment> fragments = new ArrayList<>();

        for (CartoonCategory category : categories) {
            CartoonStyleFragment fragment = CartoonStyleFragment.newInstance(items, category, position);
            fragments.add(fragment);
        }

        styleAdapter.setFragments(fragments);
        // The empty check in setupCategoryList ensures at least one category, so the limit is at
        // least 1; with 4 categories, 4 pages on each side are kept, so no page fragment is
        // dropped while swiping.
        b.itemAIFilter.pager.setOffscreenPageLimit(fragments.size());
        b.itemAIFilter.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                for (CartoonCategory category : categories) {
                    category.setSelected(false);
                }
                // Page index and category index match because fragments were added in category
                // order.
                categories.get(position).setSelected(true);
                categoryAdapter.notifyDataSetChanged();
            }
        });
        b.itemAIFilter.pager.setAdapter(styleAdapter);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setupCategoryList(String position) {
        // Runs once per controller; if the lists were empty on an earlier call, categoryAdapter
        // stayed null and this call tries again.
        if (this.categoryAdapter != null) return;

        System.out.println("onSelectHeadshotOrFilter AI_HEADSHOT_CATEGORIES: " + AppUtils.headshotCategories.size());
        // Only "aiavatar" picks the headshot lists; any other value, such as "cartoon" from
        // showCartoonCategories, picks the filter lists.
        List<CartoonCategory> categories = position.equals("aiavatar") ? AppUtils.headshotCategories : AppUtils.filterCategories;
        List<CartoonAI> items = position.equals("aiavatar") ? AppUtils.headshotStyles : AppUtils.filterStyles;

        if (categories.isEmpty() || items.isEmpty()) return;

        categoryAdapter = new CartoonCategoryAdapter(activity, categories);
        b.itemAIFilter.categories.setAdapter(categoryAdapter);

        ItemClickSupport.get(b.itemAIFilter.categories).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                for (CartoonCategory c : categories) {
                    c.setSelected(false);
                }
                categories.get(position).setSelected(true);

                categoryAdapter.notifyDataSetChanged();
                b.itemAIFilter.pager.setCurrentItem(position, true);
            }
        });

        // Start with the first category selected, matching the pager's initial page 0; the empty
        // check above keeps get(0) in range.
        for (CartoonCategory c : categories) {
            c.setSelected(false);
        }
        categories.get(0).setSelected(true);
        categoryAdapter.notifyDataSetChanged();

        setupViewPager(items, categories, position);
    }

    public void showCartoonCategories() {
        setupCategoryList("cartoon");
    }

    @SuppressLint("NotifyDataSetChanged")
    public void showAiFilterTab(String position) {
        // Gray tints every bottom-bar icon and label except the AI avatar entry, which is white to
        // mark it active.
        b.bottomBar.imgMenuHome.setColorFilter(ContextCompat.getColor(activity, R.color.text_gray), PorterDuff.Mode.MULTIPLY);
        b.bottomBar.imgMenuAIHeadshot.setColorFilter(ContextCompat.getColor(activity, R.color.text_gray), PorterDuff.Mode.MULTIPLY);
        b.bottomBar.imgMenuAIAvatar.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.MULTIPLY);
        b.bottomBar.imgMenuAIVideo.setColorFilter(ContextCompat.getColor(activity, R.color.text_gray), PorterDuff.Mode.MULTIPLY);
        b.bottomBar.imgMenuHistory.setColorFilter(ContextCompat.getColor(activity, R.color.text_gray), PorterDuff.Mode.MULTIPLY);

        b.bottomBar.tvMenuHome.setTextColor(activity.getColor(R.color.text_gray));
        b.bottomBar.tvAIHeadshot.setTextColor(activity.getColor(R.color.text_gray));
        b.bottomBar.tvMenuAIVideo.setTextColor(activity.getColor(R.color.text_gray));
        b.bottomBar.tvMenuAIAvatar.setTextColor(activity.getColor(R.color.white));
        b.bottomBar.tvMenuHistory.setTextColor(activity.getColor(R.color.text_gray));

        // Hides the other panels so only the AI-filter panel shows; this method does not build the
        // category list or pager.
        b.svHome.setVisibility(View.GONE);
        b.itemAIHeadshot.getRoot().setVisibility(View.GONE);
        b.itemAIVideo.getRoot().setVisibility(View.GONE);
        b.itemProfile.getRoot().setVisibility(View.GONE);
        b.itemAIFilter.getRoot().setVisibility(View.VISIBLE);
        b.tvResultHeader.setText(activity.getString(R.string.ai_filter));
    }
}
