/*
 * Binds a horizontal list of cartoon thumbnails. A bind shows the item's cached bitmap if it has
 * one; otherwise it loads the icon through Glide into a per-holder target, which stores the result
 * back on the item. Each holder sizes its container from the screen width once, at creation. Each
 * bind sets margins by position and picks the background from the adapter's single
 * selectedPosition. Taps and setSelectedPosition move the isSelected flag between items and redraw
 * the whole list, so the list must be non-empty and hold the current selectedPosition when either
 * runs.
 */
package app.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.media.AppUtils
import app.ui.binding.CartoonItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import mobi.miveza.dalnotro.R
import mobi.miveza.dalnotro.model.WelriLinCartoon

class CartoonAdapter(
    private val context: Context,
    private var cartoons: List<WelriLinCartoon>,
    private var onItemClick: ((Int) -> Unit)?
) :
    RecyclerView.Adapter<CartoonAdapter.CartoonViewHolder>() {

    /**
     * Index of the highlighted item. It starts at 0, so the first item is drawn as selected before
     * any tap, and cartoons[0].isSelected is cleared on the first change.
     */
    private var selectedPosition = 0
    private val TAG = ""

    override fun getItemCount(): Int {
        return cartoons.size
    }

    override fun onBindViewHolder(holder: CartoonViewHolder, position: Int) {
        val item = cartoons[position]
        Log.i("CartoonAdapter", "CartoonAdapter: ${item.icon}")
        // Cancels a load still pending from an earlier bind of this holder, so a recycled view is
        // not later drawn with another item's icon.
        holder.imageTarget?.let { Glide.with(context).clear(it) }
        holder.imageTarget = null
        if(item.bitmap != null) {
            holder.binding.imgItemCartoonAI.setImageBitmap(item.bitmap)
        } else {
            // The target caches the decoded bitmap on the item, so later binds of the same item
            // take the branch above and skip Glide.
            Glide.with(context)
                .asBitmap()
                .load(item.icon)
                .into(CartoonImageTarget(holder, item).also { holder.imageTarget = it })
        }
        val layoutParams = holder.binding.itemContainer.layoutParams as MarginLayoutParams
        val margin3 = AppUtils.dpToPx(3f)
        val verticalMargin = AppUtils.dpToPx(3f)
        // First and last items get a wider outer margin
        if (position == 0 || position == cartoons.size - 1) {
            // For example, position 0 gets 14dp left and 3dp right, and the last item gets 3dp
            // left and 14dp right. A one-item list takes the position 0 margins.
            layoutParams.setMargins(
                if (position == 0) AppUtils.dpToPx(14f) else margin3,
                verticalMargin,
                if (position == 0) margin3 else AppUtils.dpToPx(14f),
                verticalMargin
            )
        } else {
            layoutParams.setMargins(margin3, verticalMargin, margin3, verticalMargin)
        }
        holder.binding.itemContainer.requestLayout()

        holder.binding.root.setOnClickListener {
            // The position is captured at bind time, and the callback runs before the selection
            // moves.
            onItemClick?.invoke(position)
            cartoons[selectedPosition].isSelected = false
            selectedPosition = position
            cartoons[selectedPosition].isSelected = true
            // Rebinds every item, so both the old and the new selection redraw their backgrounds.
            notifyDataSetChanged()
        }

        if (selectedPosition == position) {
            holder.binding.itemContainer.background = AppCompatResources.getDrawable(context, R.drawable.bg_style_selected)
        } else {
            holder.binding.itemContainer.background = AppCompatResources.getDrawable(context, R.color.transparent)
        }

        holder.binding.icMark.visibility = View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartoonViewHolder {
        val binding =
            CartoonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CartoonViewHolder(binding)
    }

    /**
     * Same selection move as a tap, but without calling onItemClick.
     */
    fun setSelectedPosition(position: Int) {
        cartoons[selectedPosition].isSelected = false
        this.selectedPosition = position
        cartoons[selectedPosition].isSelected = true
        notifyDataSetChanged()
    }

    inner class CartoonViewHolder(val binding: CartoonItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var imageTarget: CartoonImageTarget? = null
        init {
            val layoutParams = binding.itemContainer.layoutParams
            val metrics = Resources.getSystem().displayMetrics
            println("IS_TABLET$TAG")
            // Item size is derived from the screen width, smaller on tablets
            if (AppUtils.isTablet) {
                // With a 1080px wide screen, a tablet item is 120 by 144px and a phone item is 257
                // by 321px (1080 / 4.2 and 257 * 1.25, truncated).
                layoutParams.width = metrics.widthPixels / 9
                layoutParams.height = (layoutParams.width * 1.2).toInt()
            } else {
                layoutParams.width = (metrics.widthPixels / 4.2).toInt()
                layoutParams.height = (layoutParams.width * 1.25).toInt()
            }
            binding.itemContainer.requestLayout()
        }
    }

    class CartoonImageTarget(
        private val holder: CartoonViewHolder,
        private val cartoon: WelriLinCartoon
    ) : CustomTarget<Bitmap>() {

        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            // Dropping the reference means the next bind does not try to clear a load that already
            // finished.
            holder.imageTarget = null
            holder.binding.imgItemCartoonAI.setImageBitmap(resource)
            cartoon.bitmap = resource
        }

        override fun onLoadCleared(placeholder: Drawable?) {

        }
    }
}
