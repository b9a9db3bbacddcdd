/*
 * A square grid cell that shows one media item's thumbnail, a GIF badge, a video duration and a
 * selection number, and passes thumbnail taps to a registered listener. The layout is inflated in
 * the constructor through init and initViews, so every child view exists before any other method
 * runs. Callers must call setPreBindInfo before bind, because the thumbnail load and the click
 * callback both read its size, placeholder and view holder. bind always shows the selection badge
 * as 1.
 */
package mobi.miveza.dalnotro.ui.pick.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mobi.miveza.dalnotro.R
import mobi.miveza.dalnotro.ui.pick.entity.Item
import mobi.miveza.dalnotro.ui.pick.entity.SelectionSpec

open class MediaGrid constructor(context: Context, attrs: AttributeSet) : SquareFrameLayout(context, attrs), View.OnClickListener {
    private var onMediaGridClickListener: OnMediaGridClickListener? = null
    private lateinit var mThumbnail: ImageView
    private lateinit var mGifTag: ImageView
    private lateinit var mVideoDuration: TextView
    private lateinit var tvSelectNumber: TextView
    /**
     * This is lateinit, so reading it before setPreBindInfo throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPreBindInfo: PreBindInfo
    /**
     * This is assigned only in bind, so a tap on the thumbnail before bind throws when onClick
     * reads it.
     */
    lateinit var media: Item

    interface OnMediaGridClickListener {
        fun onMediaClick(imageView: ImageView, item: Item, holder: RecyclerView.ViewHolder)
    }

    private fun setFirstCheckedNum() {
        setCheckedNum(1)
    }

    private fun updateGifTag() {
        mGifTag.visibility = if (media.isGif) VISIBLE else GONE
    }

    /**
     * Both branches pass the same size, placeholder, target and URI to the image engine, and only
     * the engine call differs by GIF flag.
     */
    private fun loadThumbnail() {
        if (media.isGif) {
            SelectionSpec.instance.imageEngine
                    .loadGif(context, mPreBindInfo.resize, mPreBindInfo.mPlaceholder, mThumbnail, media.contentUri)
        } else {
            SelectionSpec.instance.imageEngine
                    .loadImage(context, mPreBindInfo.resize, mPreBindInfo.mPlaceholder, mThumbnail, media.contentUri)
        }
    }

    private fun updateVideoDuration() {
        if (media.isVideo) {
            mVideoDuration.visibility = VISIBLE
            // formatElapsedTime takes seconds, so milliseconds are divided by 1000 with integer
            // division, for example 75999 gives 75 and shows "01:15".
            mVideoDuration.text = DateUtils.formatElapsedTime(media.duration / 1000)
        } else {
            mVideoDuration.visibility = GONE
        }
    }

    /**
     * setPreBindInfo must be called first because loadThumbnail reads mPreBindInfo.
     */
    fun bind(item: Item) {
        media = item
        setFirstCheckedNum()
        updateGifTag()
        loadThumbnail()
        updateVideoDuration()
    }

    fun initViews(context: Context) {
        // attachToRoot is true, so the inflated views become children of this frame and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(layoutRes, this, true)
        // The !! throws if a layout from a layoutRes override lacks one of these ids.
        tvSelectNumber = findViewById<TextView>(R.id.tvSelectNumber)!!
        mThumbnail = findViewById<ImageView>(R.id.media_thumbnail)!!
        mGifTag = findViewById<ImageView>(R.id.gif)!!
        mVideoDuration = findViewById<TextView>(R.id.video_duration)!!
        mThumbnail.setOnClickListener(this)
    }

    fun setPreBindInfo(info: PreBindInfo) {
        mPreBindInfo = info
    }

    class PreBindInfo(
            val resize: Int, val mPlaceholder: Drawable, private val checked: Boolean,
            val mViewHolder: RecyclerView.ViewHolder) {

    }

    /**
     * This is read from the constructor, so an override in a subclass runs before that subclass's
     * own property initializers.
     */
    open val layoutRes: Int
        get() = R.layout.media_grid_content

    override fun onClick(v: View) {
        if (onMediaGridClickListener != null) {
            // Only the thumbnail has this listener attached, so only the thumbnail branch can
            // match.
            when (v) {
                mThumbnail -> {
                    onMediaGridClickListener!!.onMediaClick(mThumbnail, media, mPreBindInfo.mViewHolder)
                }
            }
        }
    }

    fun setChecked(checked: Boolean) {
    }

    fun setCheckedNum(checkedNum: Int) {
        tvSelectNumber.text = checkedNum.toString()
        // Only 0 hides the badge, and any other value, negative ones included, is shown as text.
        tvSelectNumber.visibility = if (checkedNum == 0) GONE else VISIBLE
    }

    fun setOnMediaGridClickListener(listener: OnMediaGridClickListener) {
        onMediaGridClickListener = listener
    }

    init {
        initViews(context)
    }
}
