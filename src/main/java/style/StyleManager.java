/*
 * Keeps one Row per feature, each tying a section view and its RecyclerView to a filtered copy of
 * that feature's AppUtils list. refresh must run first: it creates the rows from the activity's
 * binding and makes the adapters on their first show. applyPremium reaches only rows that already
 * have an adapter, and the premium it stores is applied again on every later refresh.
 */
package style;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.StyleAdapter2;
import app.media.AppUtils;
import app.media.ItemClickSupport;
import app.ui.binding.HomeBinding;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.home.Home2Activity;

/**
 * The style grids of the home screen's Enhancer page: the AI avatar (headshot), cartoon (AI
 * filter) and hairstyle styles of the remote lists, each a horizontal row (StyleAdapter2, "home"
 * look) whose tap opens the feature's intro screen with that style. refresh rebuilds the rows
 * from the lists (a row with no enabled style is hidden); applyPremium takes the pro badges off.
 */
public class StyleManager {

    private final Home2Activity activity;
    private final List<Row> rows = new ArrayList<>();
    private Premium premium;

    public StyleManager(Home2Activity activity) {
        this.activity = activity;
    }

    /** Rebuilds the rows from AppUtils' style lists. */
    public void refresh() {
        HomeBinding binding = activity.getBinding();
        // Rows are made only on the first refresh and then kept, so later calls refill the same
        // lists and reuse their adapters.
        if (rows.isEmpty()) {
            rows.add(new Row("aiavatar", binding.llAIAvatar, binding.rvAIAvatar));
            rows.add(new Row("cartoon", binding.llAIFilter, binding.rvAIAvatar2));
            rows.add(new Row("hairstyle", binding.itemAIHair, binding.rvAIHairColor));
        }
        for (Row row : rows) {
            row.show(sourceOf(row.feature));
        }
    }

    /** Shows the styles unlocked for a premium user (null: the free user's badges). */
    public void applyPremium(Premium premium) {
        this.premium = premium;
        for (Row row : rows) {
            if (row.adapter != null) row.adapter.setPremium(premium);
        }
    }

    /**
     * Any feature other than aiavatar and cartoon falls to the hairstyle list.
     */
    private static List<CartoonAI> sourceOf(String feature) {
        switch (feature) {
            case "aiavatar": return AppUtils.headshotStyles;
            case "cartoon": return AppUtils.filterStyles;
            default: return AppUtils.hairStyles;
        }
    }

    /** One row: its section, its list and the enabled styles it shows. */
    private class Row {
        final String feature;
        final ViewGroup section;
        final RecyclerView list;
        final List<CartoonAI> styles = new ArrayList<>();
        StyleAdapter2 adapter;

        Row(String feature, ViewGroup section, RecyclerView list) {
            this.feature = feature;
            this.section = section;
            this.list = list;
        }

        void show(List<CartoonAI> source) {
            // The styles list is cleared and refilled in place and never replaced, so the list
            // given to the adapter when it was made stays the same object.
            styles.clear();
            for (CartoonAI style : source) {
                if (style.isEnable()) styles.add(style);
            }
            // The adapter, the horizontal layout manager and the click listener are set up once
            // per row, on its first show.
            if (adapter == null) {
                adapter = new StyleAdapter2(activity, styles, "home");
                list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                list.setAdapter(adapter);
                ItemClickSupport.get(list).setOnItemClickListener((recyclerView, position, v) -> onStyleClick(position));
            }
            adapter.setPremium(premium);
            section.setVisibility(styles.isEmpty() ? View.GONE : View.VISIBLE);
        }

        private void onStyleClick(int position) {
            // Positions index the filtered list: with five source styles of which only the second
            // and fourth are enabled, position 1 opens the fourth source style. A position outside
            // the list is ignored.
            if (position < 0 || position >= styles.size()) return;
            activity.openIntroActivity(styles.get(position).getName(), feature);
        }
    }
}
