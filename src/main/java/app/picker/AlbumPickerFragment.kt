/*
 * Lists the device's media albums in a spinner, shows the chosen album's items in a child
 * ItemGridFragment, and hands the user's pick back as a PickRequest through an Rx subject.
 * AlbumCollection loads album cursors and calls onAlbumLoad, which fills the spinner adapter and
 * posts showing the album at currentSelection. Picking another spinner entry posts
 * applyAlbumSelection, which rebuilds the grid. A single tap emits at once, while in multi-select
 * mode the grid reports selections through onItemsSelected and the done button emits them
 * together. A camera photo goes straight to the editor instead of the subject.
 */
package app.picker

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import adapter.AlbumAdapter
import adapter.AlbumAdapterContract.AlbumSelectionListener
import app.launch.AlbumCallbacks
import app.launch.FragmentActivityCallback
import app.ui.binding.PickFragmentBinding
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import picker.PickRequest
import app.media.AppUtils
import mobi.miveza.dalnotro.R
import mobi.miveza.dalnotro.model.Premium
import mobi.miveza.dalnotro.ui.camera.CameraActivity
import mobi.miveza.dalnotro.ui.pick.entity.Album
import mobi.miveza.dalnotro.ui.pick.entity.DataImage
import mobi.miveza.dalnotro.ui.pick.entity.Item
import mobi.miveza.dalnotro.ui.pick.entity.SelectionSpec
import mobi.miveza.dalnotro.ui.pick.model.AlbumCollection
import mobi.miveza.dalnotro.ui.pick.model.SelectedItemCollection
import session.SessionManager
import widget.AlbumSpinner

@Suppress("DEPRECATION")
class AlbumPickerFragment : Fragment(), AlbumCallbacks, AlbumCollection.AlbumCallbacks,
    AlbumSelectionListener {
    private val albumCollection = AlbumCollection()
    private lateinit var albumsSpinner: AlbumSpinner
    private lateinit var albumsAdapter: AlbumAdapter
    /**
     * Latest album cursor from onAlbumLoad; until the first load it is null, so a spinner choice
     * only updates currentSelection and the spinner, and the loading view stays visible.
     */
    private var cursor: Cursor? = null
    private var binding: PickFragmentBinding? = null
    private var selectedItems: SelectedItemCollection? = null
    private var multiSelect: Boolean = false
    /**
     * Replaced by each onItemsSelected call; onDoneClick emits exactly this list.
     */
    private var items: List<Item>? = null
    private var premium: Premium? = null
    /**
     * Read from the SelectionSpec bundle; "enhance" shows the multi-select toggle, and the value
     * is passed to the editor after a camera shot.
     */
    private var feature = ""
    private var itemsFragment: ItemGridFragment? = null
    /**
     * Index of the album whose grid is shown, or -1 before any is shown; both the spinner listener
     * and onAlbumLoad compare against it to avoid rebuilding the same grid.
     */
    private var selectedAlbumIndex = -1
    /**
     * After the first emission the subject is completed, and a completed PublishSubject ignores
     * later onNext calls, so only one result reaches subscribers until getResults makes a new
     * subject.
     */
    private var resultSubject: PublishSubject<PickRequest> = PublishSubject.create()
    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires; only RESULT_PHOTO with data opens the editor, with the
     * uri from the "image_uri" extra, and other results are ignored.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == CameraActivity.RESULT_PHOTO && result.data != null) {
                val uri = result.data!!.getStringExtra("image_uri")
                AppUtils.openEditor(requireActivity(), feature, uri, 0, 0, false)
                requireActivity().overridePendingTransition(
                    R.anim.slide_in_right,
                    R.anim.slide_nothing
                )
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedItems = SelectedItemCollection(requireActivity())
        albumCollection.onCreate(requireActivity(), this)
        // Restoring here lets currentSelection and the selected items survive recreation before
        // the first load shows an album.
        albumCollection.onRestoreInstanceState(savedInstanceState)
        selectedItems?.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PickFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    private fun setupViews() {
        binding?.imgBack?.setOnClickListener { view -> onBackClick(view) }
        // Starts with no cursor; each onAlbumLoad swaps in the loaded one.
        albumsAdapter = AlbumAdapter(requireContext(), null, false)
        albumsSpinner = AlbumSpinner(requireContext())
        albumsSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (position == selectedAlbumIndex) {
                    return
                }
                binding?.loading?.visibility = View.VISIBLE
                // Posting lets this callback return and the loading view become visible before the
                // grid fragment is rebuilt.
                Handler(Looper.getMainLooper()).post { applyAlbumSelection(position) }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })
        binding?.tvLibraryHeader?.let { albumsSpinner.setTitleView(it) }
        binding?.llLibraryHeaderTitle?.let { albumsSpinner.setContainer(it) }
        albumsSpinner.setAdapter(albumsAdapter)
        binding?.flMultiple?.visibility = if (feature == "enhance") View.VISIBLE else View.GONE
        binding?.flMultiple?.setOnClickListener { view -> onMultiSelectClick(view) }
        binding?.btnCamera?.setOnClickListener { view -> onCameraClick(view) }
        binding?.btnProcessMultiple?.setOnClickListener { view -> onDoneClick(view) }
        // Called last because onAlbumLoad uses albumsAdapter and albumsSpinner, which are lateinit
        // and would throw if loading reported before they were set.
        loadAlbums()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before setupViews, which uses feature to decide whether the multi-select toggle is
        // shown.
        SelectionSpec.instance.bundle?.let { bundle ->
            if (bundle.containsKey("feature")) {
                feature = bundle.getString("feature", "")
            }
        }
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        premium = SessionManager.getInstance().premium
        // For a premium session the upsell is hidden on each resume (Library3Activity hides the
        // banner); this relies on the binding still being alive.
        if (premium != null) {
            binding?.imgMultiplePro!!.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        albumCollection.onSaveInstanceState(outState)
        selectedItems?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Loading stops with the view, since load callbacks write into the binding and the
        // spinner.
        albumCollection.onDestroy()
    }

    private fun onBackClick(view: View?) {
        // As the system back does, so that the host reports the pick finished (Library3Activity).
        requireActivity().onBackPressed()
    }

    private fun onMultiSelectClick(view: View?) {
        multiSelect = !multiSelect
        binding?.tvMultiple?.text =
            getString(if (multiSelect) R.string.cancel_down_case else R.string.multiple)
        binding?.tvMultiple?.background = requireContext().getDrawable(
            if (multiSelect) R.drawable.bg_tertiary_selected else R.drawable.bg_tertiary
        )
        // Leaving multi-select empties both the shared collection and the grid's marks and puts
        // the shared limit back to one item; the pro badge returns only for non-premium sessions.
        if (!multiSelect) {
            selectedItems?.clear()
            itemsFragment?.clearSelections()
            SelectionSpec.instance.maxSelectable = 1
            binding?.llMultiple?.visibility = View.GONE
            binding?.imgMultiplePro?.visibility = if (premium != null) View.GONE else View.VISIBLE
        } else {
            // SelectionSpec.instance is shared, so raising maxSelectable here is what lets the
            // grid accept more than one item.
            SelectionSpec.instance.maxSelectable = AppUtils.maxSelectCount
            binding?.llMultiple?.visibility = View.VISIBLE
            binding?.imgMultiplePro?.visibility = View.GONE
        }
    }

    private fun onCameraClick(view: View?) {
        // The result comes back through cameraLauncher, not through resultSubject.
        cameraLauncher.launch(
            Intent().setClassName(requireActivity(), "mobi.miveza.dalnotro.ui.camera.CameraActivity")
        )
        requireActivity().overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_nothing
        )
    }

    private fun onDoneClick(view: View) {
        // A null or empty selection makes the done button do nothing.
        items?.let { list ->
            if (list.isNotEmpty()) {
                resultSubject.onNext(buildResult(list))
                resultSubject.onComplete()
            }
        }
    }

    /**
     * The first item's contentUri becomes the request uri and the whole list travels as a
     * DataImage keyed by its class name; for three picked items this gives items[0]'s uri, a
     * DataImage holding all three, and the multiSelect flag.
     */
    private fun buildResult(items: List<Item>): PickRequest {
        val dataImage = DataImage()
        dataImage.items = items
        return PickRequest.Builder(items[0].contentUri)
            .putParcelable(DataImage::class.java.name, dataImage)
            .putBoolean("EXTRA_OPTIONAL_MIME_TYPE", multiSelect)
            .build()
    }

    private fun buildItemResult(item: Item): PickRequest {
        return PickRequest.Builder(item.contentUri)
            .putBoolean("EXTRA_OPTIONAL_MIME_TYPE", multiSelect)
            .build()
    }

    /**
     * Emits the tapped item alone and completes, whatever the album or position.
     */
    override fun onAlbumItemSelected(album: Album?, item: Item, position: Int) {
        resultSubject.onNext(buildItemResult(item))
        resultSubject.onComplete()
    }

    override fun launch(
        activity: FragmentActivity,
        id: Int,
        callback: FragmentActivityCallback?
    ) {
    }

    override fun onItemsSelected(items: List<Item>) {
        this.items = items
        if (multiSelect) {
            // For example, with three picked and a maximum of ten, the label reads the
            // import_multi text followed by "3/10".
            binding?.tvMultipleImport?.text =
                getString(R.string.import_multi) + " " + items.size + "/" + AppUtils.maxSelectCount
            binding?.llMultiple?.visibility = View.VISIBLE
        }
    }

    override fun getResults(): Observable<PickRequest> {
        // Each call drops the previous subject, so earlier subscribers receive nothing from later
        // picks.
        resultSubject = PublishSubject.create()
        return resultSubject
    }

    private fun selectAlbumCursor(cursor: Cursor) {
        // Both the cursor row and the spinner follow currentSelection, which may have been
        // restored from saved state.
        cursor.moveToPosition(albumCollection.currentSelection)
        albumsSpinner.selectAlbum(requireContext(), albumCollection.currentSelection)
        val album = Album.valueOf(cursor)
        // Only the all-media album gets addCaptureCount before its grid is built.
        if (album.isAll) {
            album.addCaptureCount()
        }
        showAlbumFragment(album)
    }

    private fun showAlbumFragment(album: Album) {
        // Does nothing until onCreate has created selectedItems, which the grid receives to share
        // the selection.
        selectedItems?.also {
            itemsFragment = ItemGridFragment.newInstance(album, it)
            itemsFragment?.also { fragment ->
                fragment.setCallbacks(this)
                childFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, tag)
                    .commit()
                // Recording the index only after the commit means a failed lookup leaves the old
                // index, and the next load or spinner choice tries again.
                selectedAlbumIndex = albumCollection.currentSelection
                binding?.loading?.visibility = View.GONE
            }
        }
    }

    private fun loadAlbums() {
        albumCollection.loadAlbums()
    }

    private fun applyAlbumSelection(index: Int) {
        // Set first so showAlbumFragment records this index as the shown album.
        albumCollection.currentSelection = index
        cursor?.moveToPosition(index)
        albumsSpinner.selectAlbum(requireContext(), index)
        cursor?.let {
            Album.valueOf(it)
        }?.run {
            if (isAll) {
                addCaptureCount()
            }
            showAlbumFragment(this)
        }
    }

    override fun onAlbumLoad(cursor: Cursor) {
        // Every load's cursor is taken; the guard skips only showing again the album already shown.
        // selectedAlbumIndex starts at -1, so the first load shows the album at currentSelection.
        this.cursor = cursor
        albumsAdapter.swapCursor(cursor)
        if (albumCollection.currentSelection != selectedAlbumIndex) {
            binding?.loading?.visibility = View.GONE
            Handler(Looper.getMainLooper()).post { selectAlbumCursor(cursor) }
        }
    }

    /**
     * Nothing is released here; the cursor field keeps the last loaded cursor.
     */
    override fun onAlbumReset() {

    }

    companion object
}
