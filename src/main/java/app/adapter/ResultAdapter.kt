package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.media.AppUtils
import app.ui.binding.ItemResultBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import mobi.miveza.dalnotro.R
import mobi.miveza.dalnotro.model.ResultItem

/**
 * Adapter for a horizontal strip of result images; the selected item is drawn with the selected
 * background and every other item is transparent.
 */
class ResultAdapter @JvmOverloads constructor(
    private var context: Context,
    private var resultItems: List<ResultItem>,
    private var onItemClick: ((Int) -> Unit)? = null
) :
    RecyclerView.Adapter<ResultAdapter.ResultViewHolder>() {

    override fun getItemCount(): Int {
        return resultItems.size
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        val item = resultItems[position]
        // Each bind clears the holder's earlier load, if still pending, before starting a new one
        // into a fresh target, so a recycled holder is not drawn by a load started for an earlier
        // position.
        holder.imageTarget?.let { Glide.with(context).clear(it) }
        Glide.with(context)
            .asBitmap()
            .load(item.urlAfter)
            .into(ResultImageTarget(holder).also { holder.imageTarget = it })

        val layoutParams = holder.binding.radioOne.layoutParams as MarginLayoutParams
        val margin3 = AppUtils.dpToPx(3f)
        val verticalMargin = AppUtils.dpToPx(3f)

        // First and last items get a wider outer margin
        if (position == 0 || position == resultItems.size - 1) {
            layoutParams.setMargins(
                if (position == 0) AppUtils.dpToPx(6f) else margin3,
                verticalMargin,
                if (position == 0) margin3 else AppUtils.dpToPx(6f),
                verticalMargin
            )
        } else {
            layoutParams.setMargins(margin3, verticalMargin, margin3, verticalMargin)
        }
        // Margins were changed on the existing params object, so a layout pass has to be requested
        // for them to take effect.
        holder.binding.radioOne.requestLayout()

        if (item.selected) {
            holder.binding.radioOne.background = context.getDrawable(R.drawable.bg_result_selected)
        } else {
            // Background is set on every bind because holders are recycled and may still carry the
            // selected drawable.
            holder.binding.radioOne.background = context.getDrawable(android.R.color.transparent)
        }
        holder.binding.tvName.text = item.name
        // The listener captures the position from bind time; this is only correct while the list
        // is not changed without a rebind. Without a callback the screen takes the taps itself
        // (ItemClickSupport), so its listener must not be replaced here.
        if (onItemClick != null) holder.binding.root.setOnClickListener {
            if (saving) return@setOnClickListener
            onItemClick?.invoke(position)
            setSelectedPosition(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val binding =
            ItemResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ResultViewHolder(binding)
    }

    fun setSelectedPosition(position: Int) {
        resultItems.forEachIndexed { index, item -> item.selected = index == position }
        // Selection changes only ever rebind the whole list here, so the old and new selected
        // items both redraw.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setResultItems(resultItems: List<ResultItem>) {
        this.resultItems = resultItems
        notifyDataSetChanged()
    }

    /** Set once a save of the shown result began: the strip's own taps stop changing it. */
    @Volatile
    private var saving = false

    fun onSaveStarted() {
        saving = true
    }

    inner class ResultViewHolder(val binding: ItemResultBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var imageTarget: ResultImageTarget? = null
    }

    class ResultImageTarget(private val holder: ResultViewHolder) : CustomTarget<Bitmap>() {
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            holder.imageTarget = null
            holder.binding.imgItemCartoonAI.setImageBitmap(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {

        }
    }
}
