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
import mobi.miveza.dalnotro.model.ImageResponse

/**
 * Adapter for a horizontal strip of result images; the item at selectedPosition is drawn with the
 * selected background and every other item is transparent.
 */
class ResultAdapter(
    private var context: Context,
    private var resultItems: List<ImageResponse>,
    private var onItemClick: ((Int) -> Unit)?
) :
    RecyclerView.Adapter<ResultAdapter.ResultViewHolder>() {

    /**
     * Starts at 0, so the first result shows as selected before any tap.
     */
    private var selectedPosition = 0

    override fun getItemCount(): Int {
        return resultItems.size
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        val item = resultItems[position]
        // Each bind starts a new load into a fresh target, so a recycled holder can be drawn by a
        // load started for an earlier position.
        Glide.with(context)
            .asBitmap()
            .load(item.url)
            .into(ResultImageTarget(holder))

        val layoutParams = holder.binding.container.layoutParams as MarginLayoutParams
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
        holder.binding.container.requestLayout()

        if (selectedPosition == position) {
            holder.binding.container.background = context.getDrawable(R.drawable.bg_result_selected)
        } else {
            // Background is set on every bind because holders are recycled and may still carry the
            // selected drawable.
            holder.binding.container.background = context.getDrawable(R.color.transparent)
        }
        holder.binding.tvName.text = "Result ${position + 1}"
        // The listener captures the position from bind time; this is only correct while the list
        // is not changed without a rebind.
        holder.binding.root.setOnClickListener {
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
        this.selectedPosition = position
        // Selection changes only ever rebind the whole list here, so the old and new selected
        // items both redraw.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setResultItems(resultItems: List<ImageResponse>) {
        // The selection index is kept; it can end up past the end of a shorter list, and then no
        // item shows as selected.
        this.resultItems = resultItems
        notifyDataSetChanged()
    }

    inner class ResultViewHolder(val binding: ItemResultBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ResultImageTarget(private val holder: ResultViewHolder) : CustomTarget<Bitmap>() {
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            holder.binding.imgItemCartoonAI.setImageBitmap(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {

        }
    }
}
