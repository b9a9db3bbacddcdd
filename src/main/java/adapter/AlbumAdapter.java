/*
 * Fills each row of the gallery picker's album list from one cursor row. CursorAdapter calls
 * newView to inflate an empty album_list_item, then bindView to fill it, and may later reuse that
 * view for another row. bindView reads the row into an Album before setting the text views and
 * starting the cover load.
 */
package adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.bumptech.glide.Glide;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.pick.entity.Album;

/**
 * The gallery picker's album list (the AlbumSpinner's rows): cover, name and number of photos of
 * each row of AlbumCollection's cursor.
 */
public class AlbumAdapter extends CursorAdapter {

    /**
     * autoRequery is handed straight to CursorAdapter, which then requeries the cursor itself when
     * its content changes.
     */
    public AlbumAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself, while parent still
        // supplies the layout params.
        return LayoutInflater.from(context).inflate(R.layout.album_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // CursorAdapter has already moved the cursor to this view's position, so Album.valueOf
        // reads the right row.
        Album album = Album.valueOf(cursor);
        ((TextView) view.findViewById(R.id.album_name)).setText(album.getDisplayName(context));
        ((TextView) view.findViewById(R.id.album_media_count)).setText(String.valueOf(album.getCount()));
        // centerCrop fills the cover view and cuts off what overflows; on a reused row, Glide
        // replaces the earlier load into the same view.
        Glide.with(context).load(album.getCoverUri()).centerCrop().into((ImageView) view.findViewById(R.id.album_cover));
    }
}
