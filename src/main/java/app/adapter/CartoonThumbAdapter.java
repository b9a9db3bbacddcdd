/*
 * Shows a strip of cartoon style thumbnails, each with a selection background and a corner badge
 * for ads or premium. Each holder sizes its tile from the screen width when it is created. Each
 * bind then fills the tile from the CartoonAI at that position, using the bitmap cached on the
 * model or loading the icon through Glide. setAdCount and setPremium change state that every bind
 * reads, and both rebind all rows.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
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

import app.ui.binding.CartoonItemBinding;
import app.media.AppUtils;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.model.Premium;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class CartoonThumbAdapter extends RecyclerView.Adapter<CartoonThumbAdapter.CartoonThumbViewHolder> {
  /**
   * Stores the caller's list itself rather than a copy, so the caller must notify the adapter
   * after changing it.
   */
  private List<CartoonAI> cartoons = new ArrayList<>();
  private Context context;
  private Premium premium;
  private String source;
  /**
   * Compared with AppUtils.cartoonLimitUse to pick the badge icon; stays 0 until setAdCount is
   * called.
   */
  private Integer adCount = 0;  ;
  public CartoonThumbAdapter(Context context, List<CartoonAI> items, String source) {
    this.context = context;
    this.cartoons = items;
    this.source = source;
  }
  @Override
  public int getItemCount() {
    return this.cartoons.size();
  }

  @Override
  public void onBindViewHolder(@NonNull CartoonThumbViewHolder holder, int position) {
    CartoonAI item = this.cartoons.get(position);
    Log.i("CartoonAdapter", "CartoonAdapter: " + item.getIcon());
    if (item.getBitmap() != null) {

      holder.binding.imgItemCartoonAI.setImageBitmap(item.getBitmap());


    } else {
      Glide.with(context)
              .asBitmap()
              .load(item.getIcon())
              .into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                  // Paints only if the holder still sits at the position it was bound for, so a
                  // recycled holder keeps its newer image. The bitmap is still cached on the item,
                  // so its next bind skips Glide.
                  if (holder.getAdapterPosition() == position) {
                    holder.binding.imgItemCartoonAI.setImageBitmap(bitmap);
                  }
                  item.setBitmap(bitmap);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable drawable) {

                }
              });
    }

    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.binding.itemContainer.getLayoutParams();
    int measureHorizontal = AppUtils.dpToPx(3);
    int measureVertical = AppUtils.dpToPx(3);
    if (this.source.equals("aiavatar_result")) {
      measureHorizontal = AppUtils.dpToPx(6);
    }
    // With five items, position 0 gets 14dp left and 3dp right, and position 4 gets 3dp left and
    // 14dp right. A one-item list takes the position 0 case, so it gets 14dp left and 3dp right.
    if (position == 0 || position == this.cartoons.size() - 1) {
      int measureLastFirst = position == 0 ? AppUtils.dpToPx(14) : measureHorizontal;
      int measureLastLast = position != 0 ? AppUtils.dpToPx(14) : measureHorizontal;
      params.setMargins(measureLastFirst, measureVertical, measureLastLast, measureVertical);

    } else {
      params.setMargins(measureHorizontal, measureVertical, measureHorizontal, measureVertical);
    }
    holder.binding.itemContainer.requestLayout();


    if (item.isSelected()) {
      holder.binding.itemContainer.setBackground(this.context.getDrawable( R.drawable.bg_style_selected));

    } else {

      holder.binding.itemContainer.setBackground(this.context.getDrawable( R.color.transparent));
    }

    // The diamond shows once a positive limit is reached: with a limit of 3, adCount 3 gives the
    // diamond and adCount 2 the watch-ad icon. With a limit of 0, it shows only for premium items
    // when cartoonStylePremium is "show".
    if (premium == null) {
      holder.binding.icMark.setVisibility(View.VISIBLE);
      if ((AppUtils.cartoonLimitUse > 0 && adCount >= AppUtils.cartoonLimitUse) || (AppUtils.cartoonLimitUse == 0 && item.isPremium() && AppUtils.cartoonStylePremium.equals("show")) ) {
        holder.binding.icMark.setImageDrawable(this.context.getDrawable(R.drawable.ic_pro_diamond));
      } else {
        holder.binding.icMark.setImageDrawable(this.context.getDrawable(R.drawable.ic_watch_ad_play));
      }
    } else {
      holder.binding.icMark.setVisibility(View.GONE);
    }
  }

  @NonNull
  @Override
  public CartoonThumbViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
    return new CartoonThumbViewHolder( CartoonItemBinding.inflate(layoutInflater, viewGroup, false));
  }

  public class CartoonThumbViewHolder extends RecyclerView.ViewHolder {
    CartoonItemBinding binding;
    public CartoonThumbViewHolder(CartoonItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;

      // Sized once per holder from the full display width. Tablets use a ninth of it at 1.2
      // aspect; phones use width/4.2 at 1.25, so a width of 1080 gives 257 by 321.
      ViewGroup.LayoutParams params = binding.itemContainer.getLayoutParams();
      DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
      System.out.println("IS_TABLET" + source);
      if (AppUtils.isTablet) {
        params.width = dm.widthPixels / 9;
        params.height = (int) (params.width * 1.2);
      } else {
        params.width = (int) (dm.widthPixels / 4.2);
        params.height = (int) (params.width * 1.25);
      }

      binding.itemContainer.requestLayout();


    }

  }
  public void setAdCount(Integer adCount) {
    this.adCount = adCount;
    notifyDataSetChanged();
  }

  /**
   * Any non-null Premium hides every badge, and null brings the badges back on the next bind.
   */
  public void setPremium(Premium premium) {
    this.premium = premium;
    notifyDataSetChanged();
  }
}
