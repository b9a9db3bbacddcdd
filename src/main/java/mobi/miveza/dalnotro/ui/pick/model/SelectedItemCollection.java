/*
 * SelectedItemCollection holds the chosen items in a LinkedHashSet, so choice order is kept and
 * Item.equals turns away repeats. The set survives recreation: onSaveInstanceState writes it as a
 * parcelable list and onCreate reads it back. The selection limit is passed in on every add call,
 * not stored here.
 */
package mobi.miveza.dalnotro.ui.pick.model;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.pick.entity.Item;

/**
 * The photos chosen so far in a multiple pick, in the order they were chosen.
 */
public class SelectedItemCollection {
    private static final String STATE_SELECTION = "state_selection";
    private final Context context;
    /**
     * Replaced wholesale in onCreate, so nothing added before onCreate runs is kept.
     */
    private LinkedHashSet<Item> items = new LinkedHashSet<>();

    public SelectedItemCollection(Context context) {
        this.context = context;
    }

    public void onCreate(Bundle savedInstanceState) {
        ArrayList<Item> saved = savedInstanceState == null ? null
                : savedInstanceState.getParcelableArrayList(STATE_SELECTION);
        // A missing bundle or a missing key both start an empty selection.
        items = saved == null ? new LinkedHashSet<>() : new LinkedHashSet<>(saved);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(items));
    }

    /** Adds the photo unless maxSelectable are chosen already; then it says so and returns false. */
    public boolean add(Item item, int maxSelectable) {
        // The limit is checked before the set is touched; at the limit, even a photo that is
        // already chosen gets the message.
        if (items.size() >= maxSelectable) {
            Toast.makeText(context, context.getString(R.string.error_over_count, maxSelectable), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Also returns false when the photo is already chosen, since LinkedHashSet.add rejects an
        // equal item.
        return items.add(item);
    }

    public boolean remove(Item item) {
        return items.remove(item);
    }

    public boolean isSelected(Item item) {
        return items.contains(item);
    }

    /** 1 for the first photo chosen, 2 for the second...; 0 when the photo is not chosen. */
    public int checkedNumOf(Item item) {
        // For example, with A, B, C chosen, B gives index 1 + 1 = 2, and a photo that is not
        // chosen gives -1 + 1 = 0.
        return new ArrayList<>(items).indexOf(item) + 1;
    }

    public int count() {
        return items.size();
    }

    public List<Item> asList() {
        return new ArrayList<>(items);
    }

    public void clear() {
        items.clear();
    }
}
