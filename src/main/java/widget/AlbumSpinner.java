/*
 * Ties a TextView title, an anchor container and a cursor adapter of albums to one modal
 * ListPopupWindow. Tapping either view opens the list. Choosing a row, by tap or through
 * selectAlbum(), closes the popup and writes that row's album name into the title. A tapped row is
 * also passed on to the listener.
 */
package widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import androidx.cursoradapter.widget.CursorAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import mobi.miveza.dalnotro.ui.pick.entity.Album;

/**
 * The gallery picker's album chooser: a tap on the title view opens the list of albums in a
 * popup over the container; choosing one shows its name in the title and tells the listener.
 */
public class AlbumSpinner {
    /**
     * Above this many albums, the popup's height is capped instead of wrapping its content, and
     * the list scrolls.
     */
    private static final int MAX_SHOWN_ITEM_COUNT = 6;
    private final ListPopupWindow popup;
    private CursorAdapter adapter;
    private TextView titleView;
    private AdapterView.OnItemSelectedListener listener;

    public AlbumSpinner(Context context) {
        popup = new ListPopupWindow(context);
        popup.setModal(true);
        // The title is updated before the listener runs, so the listener already sees the new
        // name.
        popup.setOnItemClickListener((parent, view, position, id) -> {
            showSelected(parent.getContext(), position);
            if (listener != null) listener.onItemSelected(parent, view, position, id);
        });
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the chosen album's name; a tap on it opens the list. */
    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
        titleView.setOnClickListener(this::show);
    }

    /** The list opens below this view, as wide as it; a tap on it opens the list too. */
    public void setContainer(View container) {
        popup.setAnchorView(container);
        container.setOnClickListener(this::show);
    }

    public void setAdapter(CursorAdapter adapter) {
        this.adapter = adapter;
        popup.setAdapter(adapter);
    }

    public void selectAlbum(Context context, int position) {
        popup.setSelection(position);
        showSelected(context, position);
    }

    private void show(View v) {
        // Nothing opens before setAdapter() and setContainer() have been called, or while the list
        // is empty.
        if (adapter == null || adapter.getCount() == 0 || popup.getAnchorView() == null) return;
        float density = v.getResources().getDisplayMetrics().density;
        // 64 dp per row, converted to pixels. For example, 10 albums at density 2.0 give 6 × 64 ×
        // 2 = 768 px.
        popup.setHeight(adapter.getCount() > MAX_SHOWN_ITEM_COUNT
                ? (int) (MAX_SHOWN_ITEM_COUNT * 64 * density) : ListPopupWindow.WRAP_CONTENT);
        popup.show();
    }

    private void showSelected(Context context, int position) {
        // Dismissed first, so selectAlbum() also closes a list that is showing.
        popup.dismiss();
        Cursor cursor = adapter == null ? null : adapter.getCursor();
        // The adapter's cursor is moved to the chosen row, and Album.valueOf reads the album from
        // that row; an out-of-range position leaves the title unchanged.
        if (cursor == null || !cursor.moveToPosition(position)) return;
        if (titleView != null) titleView.setText(Album.valueOf(cursor).getDisplayName(context));
    }
}
