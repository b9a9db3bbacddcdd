/*
 * Shows one album's photos in a RecyclerView grid, through an inline adapter over the items list.
 * onViewCreated queries the album on AlbumCollection.EXECUTOR, reads the cursor into a new list
 * there, and posts it to the main thread. There, showItems swaps the list in only if the view
 * still exists. Selection state lives in the SelectedItemCollection passed to newInstance, not in
 * the arguments, so a fragment recreated from its arguments alone has none and its multi-select
 * taps do nothing.
 */
package app.picker

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AlbumAdapterContract.AlbumSelectionListener
import mobi.miveza.dalnotro.R
import mobi.miveza.dalnotro.ui.pick.entity.Album
import mobi.miveza.dalnotro.ui.pick.entity.Item
import mobi.miveza.dalnotro.ui.pick.entity.SelectionSpec
import mobi.miveza.dalnotro.ui.pick.model.AlbumCollection
import mobi.miveza.dalnotro.ui.pick.model.SelectedItemCollection
import mobi.miveza.dalnotro.ui.pick.widget.MediaGrid

/**
 * The gallery picker's grid of the photos of one album (newest first, loaded from the
 * MediaStore off the main thread). In a single pick (SelectionSpec.maxSelectable 1) a tap picks
 * the photo; otherwise taps choose and unchoose photos in the shared SelectedItemCollection,
 * numbered in the order chosen.
 */
class ItemGridFragment : Fragment(), MediaGrid.OnMediaGridClickListener {
    /**
     * Read from the arguments in onCreate; null means the all-photos bucket when loading.
     */
    private var album: Album? = null
    /**
     * Set only by newInstance; while null, multi-select taps are ignored and every cell shows as
     * unchosen.
     */
    private var selectedItems: SelectedItemCollection? = null
    private var callbacks: AlbumSelectionListener? = null
    /**
     * Touched only on the main thread: the loader builds its own list and showItems copies it in.
     */
    private val items = ArrayList<Item>()
    /**
     * Cleared in onDestroyView, so a late load result or a clearSelections call finds no list to
     * touch.
     */
    private var recyclerView: RecyclerView? = null

    fun setCallbacks(listener: AlbumSelectionListener) {
        callbacks = listener
    }

    /** Unchooses every photo. */
    @SuppressLint("NotifyDataSetChanged")
    fun clearSelections() {
        // A full refresh, because every cell's shown number may change when the collection
        // empties.
        selectedItems?.clear()
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        album = BundleCompat.getParcelable(requireArguments(), ARG_ALBUM, Album::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Clamped to at least one column, which also keeps the division below from dividing by
        // zero.
        val spanCount = SelectionSpec.instance.spanCount.coerceAtLeast(1)
        // Each cell's thumbnail size in pixels: a 1080-pixel-wide screen with 4 columns gives 270.
        val resize = resources.displayMetrics.widthPixels / spanCount
        // One shared drawable for every cell while its thumbnail loads.
        val placeholder = ColorDrawable(Color.LTGRAY)
        return RecyclerView(inflater.context).also { list ->
            list.layoutManager = GridLayoutManager(inflater.context, spanCount)
            list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.media_grid_item, parent, false)) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    // The cast holds only while the root of media_grid_item is a MediaGrid.
                    val grid = holder.itemView as MediaGrid
                    grid.setPreBindInfo(MediaGrid.PreBindInfo(resize, placeholder, false, holder))
                    grid.bind(items[position])
                    grid.setOnMediaGridClickListener(this@ItemGridFragment)
                    // 0 marks an unchosen photo; with no collection, every cell shows as unchosen.
                    grid.setCheckedNum(selectedItems?.checkedNumOf(items[position]) ?: 0)
                }

                override fun getItemCount() = items.size
            }
            recyclerView = list
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext().applicationContext
        // With no album, the query falls back to Album.ALBUM_ID_ALL.
        val bucketId = album?.id ?: Album.ALBUM_ID_ALL
        val main = Handler(Looper.getMainLooper())
        // The cursor is read and closed by use on the worker thread; only the finished list
        // crosses to the main thread.
        AlbumCollection.EXECUTOR.execute {
            val loaded = ArrayList<Item>()
            AlbumCollection.queryItems(context, bucketId)?.use { cursor ->
                while (cursor.moveToNext()) loaded.add(Item.valueOf(cursor))
            }
            // showItems runs on the main thread after the query finishes, which may be after the
            // view is gone.
            main.post { showItems(loaded) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showItems(loaded: List<Item>) {
        // Returns when the view was destroyed before the query finished, and the result is
        // dropped.
        val list = recyclerView ?: return
        items.clear()
        items.addAll(loaded)
        list.adapter?.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onMediaClick(imageView: ImageView, item: Item, holder: RecyclerView.ViewHolder) {
        val maxSelectable = SelectionSpec.instance.maxSelectable
        // A zero or negative limit is treated like a single pick too; bindingAdapterPosition is -1
        // if the cell was unbound in the meantime.
        if (maxSelectable <= 1) {
            callbacks?.onAlbumItemSelected(album, item, holder.bindingAdapterPosition)
            return
        }
        val selection = selectedItems ?: return
        // A chosen photo is unchosen; otherwise it is added under the limit, and when add returns
        // false nothing is refreshed or reported.
        if (selection.isSelected(item)) {
            selection.remove(item)
        } else if (!selection.add(item, maxSelectable)) {
            return
        }
        // Every cell is rebound so that each one shows its current checkedNumOf value.
        recyclerView?.adapter?.notifyDataSetChanged()
        callbacks?.onItemsSelected(selection.asList())
    }

    companion object {
        private const val ARG_ALBUM = "album"

        @JvmStatic
        fun newInstance(album: Album, selectedItems: SelectedItemCollection): ItemGridFragment {
            val fragment = ItemGridFragment()
            // Only the album goes into the arguments; the selection collection is a plain field.
            fragment.arguments = Bundle().apply { putParcelable(ARG_ALBUM, album) }
            fragment.selectedItems = selectedItems
            return fragment
        }
    }
}
