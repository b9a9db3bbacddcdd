/*
 * Holds just the nested listener that the photo grid's host implements; the host gets one of its
 * two calls, depending on whether the pick is single or multiple.
 */
package adapter;

import java.util.List;

import mobi.miveza.dalnotro.ui.pick.entity.Album;
import mobi.miveza.dalnotro.ui.pick.entity.Item;

/**
 * What the gallery picker's photo grid tells its host.
 */
public interface AlbumAdapterContract {

    interface AlbumSelectionListener {
        /** A photo was tapped in a single pick. */
        void onAlbumItemSelected(Album album, Item item, int position);

        /** The photos chosen in a multiple pick changed; items is the whole choice, in order. */
        void onItemsSelected(List<Item> items);
    }
}
