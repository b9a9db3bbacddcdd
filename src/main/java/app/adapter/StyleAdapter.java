/*
 * Lists cartoon styles as cards with a name, a cached icon, an optional animation and a pro
 * header. Each holder remembers the CartoonAI it last bound. An icon that finishes loading after
 * the holder was recycled is then not painted onto the wrong card, though it is still cached on
 * its own model. The pro header depends on adCount and premium, which setAdCount and setPremium
 * change before rebinding all rows.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ItemCartoonAiBinding2;
import app.media.AppUtils;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.model.Premium;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.CartoonViewHolder> {
    private List<CartoonAI> cartoons = new ArrayList<>();;
    private Context context;
    private Premium premium;
    private Integer adCount = 0;
    public StyleAdapter(Context context, List<CartoonAI> items) {
        this.context = context;
        this.cartoons = items;
    }
    @Override
    public int getItemCount() {
        return cartoons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StyleAdapter.CartoonViewHolder holder, int position) {
        CartoonAI item = cartoons.get(position);
        // Recorded before the load starts so the callback can compare by reference with whatever
        // item the holder shows when the bitmap arrives.
        holder.boundItem = item;
        holder.binding.tvName.setText(item.getStyleName());
        if (item.getBitmap() != null) {
            Log.i("CartoonAdapter", "CartoonAdapter: " + item.getIcon());
            holder.binding.imgItemCartoonAI.setImageBitmap(item.getBitmap());
        } else {

            // Blanks the image first so a recycled holder does not show the previous item's icon
            // while this one loads.
            holder.binding.imgItemCartoonAI.setImageDrawable(null);
            Glide.with(context)
                    .asBitmap()
                    .load(item.getIcon())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            if (holder.boundItem == item) {
                                holder.binding.imgItemCartoonAI.setImageBitmap(bitmap);
                            }
                            item.setBitmap(bitmap);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable drawable) {

                        }
                    });
        }
        if (premium == null) {
            // The header shows once adCount reaches a positive limit: with a limit of 5 it appears
            // at adCount 5 but not at 4. With a limit of 0, it shows only for premium items when
            // cartoonStylePremium is "show".
            if ((AppUtils.cartoonLimitUse > 0 && adCount >= AppUtils.cartoonLimitUse) || (AppUtils.cartoonLimitUse == 0 && item.isPremium() && AppUtils.cartoonStylePremium.equals("show")) ) {
                holder.binding.tvHeaderPro.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvHeaderPro.setVisibility(View.GONE);
            }
        } else { // premium is set
            holder.binding.tvHeaderPro.setVisibility(View.GONE);
        }

        // A null or empty animation URL hides the animation card; otherwise the animation is
        // loaded from that URL and started on every bind.
        if (item.getLottie() != null && !item.getLottie().isEmpty()) {
            Log.i("TAG", "lottie: " + item.getLottie());
            holder.binding.lottie.setAnimationFromUrl(item.getLottie());
            holder.binding.lottie.playAnimation();
            holder.binding.cvLottie.setVisibility(View.VISIBLE);
        } else {
            holder.binding.cvLottie.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public CartoonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        return new CartoonViewHolder(ItemCartoonAiBinding2.inflate(layoutInflater, parent, false));
    }
    public class CartoonViewHolder extends RecyclerView.ViewHolder {
        ItemCartoonAiBinding2 binding;
        CartoonAI boundItem;

        public CartoonViewHolder(ItemCartoonAiBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
            ViewGroup.LayoutParams params = binding.flIcon.getLayoutParams();
            int measuredWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            // Two frames fit across the display: with widthPixels 1080 and dpToPx(20) returning
            // 60, the width is 480 and the height 624.
            params.width = measuredWidth / 2 - AppUtils.dpToPx(20);
            params.height = (int) (params.width * 1.3);

            binding.flIcon.requestLayout();

        }

    }

    /**
     * A new count can flip any header, so all rows are rebound.
     */
    public void setAdCount(Integer adCount) {
        this.adCount = adCount;
        notifyDataSetChanged();
    }

    public void setPremium(Premium premium) {
        this.premium = premium;
        notifyDataSetChanged();
    }

}
