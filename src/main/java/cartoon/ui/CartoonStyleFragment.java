/*
 * Shows one category page of the style pager: a two-column grid of the styles whose category
 * matches this page, opening an intro screen when one is tapped. newInstance fills the style list,
 * category and feature as plain fields, and onViewCreated builds the grid from them. onResume
 * refreshes the premium state that the click handler reads at tap time. A tap from a non-premium
 * user first passes a usage-limit and premium-style check, and may open the premium screen through
 * Home2Activity instead.
 */
package cartoon.ui;

import app.adapter.StyleAdapter;
import app.media.AppUtils;
import app.media.ItemClickSupport;
import session.SessionManager;
import app.ui.binding.FragmentAiHeadshotBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.model.CartoonCategory;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.aiavatar.AIAvatarIntroActivity;
import mobi.miveza.dalnotro.ui.cartoon.CartoonIntroActivity;
import mobi.miveza.dalnotro.ui.home.Home2Activity;

public class CartoonStyleFragment extends Fragment {

    public FragmentAiHeadshotBinding binding;

    private CartoonCategory category;
    private List<CartoonAI> styles;
    private String feature;
    /**
     * Set from SessionManager on each onResume; onViewCreated runs before the first onResume, so
     * the first grid is built with premium still null.
     */
    private Premium premium;

    private FragmentAiHeadshotBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentAiHeadshotBinding.inflate(inflater, container, false);
    }

    /**
     * Only "cartoon" opens CartoonIntroActivity; any other feature, such as "aiavatar", opens
     * AIAvatarIntroActivity. The slide transition is set after the start so it applies to that
     * start.
     */
    private void openIntro(String style, String feature) {
        Intent intent = new Intent(
                requireActivity(),
                feature.equals("cartoon") ? CartoonIntroActivity.class : AIAvatarIntroActivity.class
        );

        intent.putExtra("style", style);
        intent.putExtra("feature", feature);

        startActivityWithLog(this, intent);

        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    private void onStyleClicked(
        List<CartoonAI> styleList,
        String feature,
        RecyclerView rv,
        int position,
        View v
    ) {

        // The usage count is read before the premium check but only matters for users without
        // premium.
        int showStyleCount = SessionManager.getInstance().getUsageCount("_ALL_STYLE");
        if (premium != null) {
            openIntro(styleList.get(position).getName(), feature);
            return;
        }

        // A tap is blocked when no limit is set (0) but the style is premium and premium styles
        // are set to "show", or when a positive limit is reached. Example: with limit 3, count 3
        // blocks and count 2 opens the intro; a negative limit never blocks.
        if ((AppUtils.cartoonLimitUse == 0 &&
                styleList.get(position).isPremium() &&
                AppUtils.cartoonStylePremium.equals("show")
        ) || (
                AppUtils.cartoonLimitUse > 0 &&
                        showStyleCount >= AppUtils.cartoonLimitUse
        )) {
            // Outside Home2Activity a blocked tap just does nothing.
            if (requireActivity() instanceof Home2Activity) {
                ((Home2Activity) requireActivity()).openPremium("aiavatar_style_limit");
            }

            return;
        }

        openIntro(styleList.get(position).getName(), feature);
    }

    public static CartoonStyleFragment newInstance(List<CartoonAI> styles, CartoonCategory category, String feature) {
        CartoonStyleFragment fragment = new CartoonStyleFragment();

        fragment.styles = styles;
        fragment.category = category;
        fragment.feature = feature;

        return fragment;
    }

    private void bindGrid(List<CartoonAI> styles, CartoonCategory category, String feature) {
        // The fields are filled only by newInstance, so they are null when the fragment was made
        // any other way, and the grid then stays empty.
        if (category == null) return;

        List<CartoonAI> categoryStyles = new ArrayList<>();
        // Keeps styles whose category value contains this page's category; styles with no category
        // are skipped.
        for (CartoonAI a : styles) {
            if (a.getCategory() != null && a.getCategory().contains(category.getCategory())) {
                categoryStyles.add(a);
            }
        }

        Integer count = SessionManager.getInstance().getUsageCount("_ALL_STYLE");
        StyleAdapter adapter = new StyleAdapter(requireContext(), categoryStyles);
        binding.rvStyle.setAdapter(adapter);
        binding.rvStyle.setLayoutManager(new GridLayoutManager(requireContext(), 2));

        // Premium users get the premium flag on the adapter, others the current usage count.
        if (this.premium != null) {
            adapter.setPremium(this.premium);
        } else {
            adapter.setAdCount(count);
        }

        // Click positions index into categoryStyles, the same filtered list the adapter shows.
        ItemClickSupport.get(binding.rvStyle).setOnItemClickListener((recyclerView, position, v) -> {
            onStyleClicked(categoryStyles, feature, recyclerView, position, v);
        });

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        this.premium = SessionManager.getInstance().getPremium();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindGrid(styles, category, feature);
    }

    // Logs the call, then starts the activity; a null intent is ignored.
    public static void startActivityWithLog(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

}
