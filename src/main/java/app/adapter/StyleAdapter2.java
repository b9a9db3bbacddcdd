/*
 * Shows cartoon style tiles whose size, margins, name label and animation depend on a source tag
 * given at construction: "home", "aiavatar_result" or anything else. Each holder keeps the Glide
 * target of its pending icon load and clears it at the start of the next bind, so only the newest
 * load paints the recycled view. A loaded bitmap is cached on the CartoonAI, so later binds skip
 * Glide. The pro header follows adCount and premium, and setAdCount and setPremium rebind all rows
 * when they change.
 */
package app.adapter;

import android.annotation.SuppressLint;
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

import app.ui.binding.ItemCartoonAiBinding;
import app.media.AppUtils;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.model.Premium;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class StyleAdapter2 extends RecyclerView.Adapter<StyleAdapter2.StyleViewHolder> {
  private List<CartoonAI> cartoons = new ArrayList<>();
  private Context context;
  private Premium premium;
  /**
   * Compared with equals in the holder constructor and in every bind, so a null tag would throw.
   */
  private String source;

  private Integer adCount = 0;
  public StyleAdapter2(Context context, List<CartoonAI> items, String source) {
    this.context = context;
    this.cartoons = items;
    this.source = source;
  }

  @Override
  public int getItemCount() {
    return this.cartoons.size();
  }

  @Override
  @SuppressLint("UseCompatLoadingForDrawables")
  public void onBindViewHolder(@NonNull StyleViewHolder holder, int position) {
    CartoonAI item = this.cartoons.get(position);
    Log.i("CartoonAdapter", "CartoonAdapter: " + item.getIcon());
    // Cancels the load from this holder's previous bind, so an older icon arriving late cannot
    // overwrite the current one.
    if (holder.imageTarget != null) {
      Glide.with(context).clear(holder.imageTarget);
      holder.imageTarget = null;
    }
    if (item.getBitmap() != null) {

        holder.binding.imgItemCartoonAI.setImageBitmap(item.getBitmap());


    } else {
      holder.binding.imgItemCartoonAI.setImageDrawable(null);
      CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                  // Drops the finished target so the next bind has nothing to clear.
                  if (holder.imageTarget == this) {
                    holder.imageTarget = null;
                  }
                  // The previous target was cleared at the start of the bind, so this target
                  // belongs to the current bind and the bitmap is set without a position check.
                  holder.binding.imgItemCartoonAI.setImageBitmap(bitmap);
                  item.setBitmap(bitmap);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable drawable) {

                }
              };
      holder.imageTarget = target;
      Glide.with(context)
              .asBitmap()
              .load(item.getIcon())
              .into(target);
    }

    // Same first/last rule as the thumbnail strip: a 14dp outer edge on the end tiles and 3dp
    // elsewhere, or 6dp horizontally for "aiavatar_result". A middle tile there gets 6dp left and
    // right and 3dp top and bottom.
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.binding.linearLayout.getLayoutParams();
    int measureHorizontal = AppUtils.dpToPx(3);
    int measureVertical = AppUtils.dpToPx(3);
    if (this.source.equals("aiavatar_result")) {
      measureHorizontal = AppUtils.dpToPx(6);
    }

    if (position == 0 || position == this.cartoons.size() - 1) {
      int measureLastFirst = position == 0 ? AppUtils.dpToPx(14) : measureHorizontal;
      int measureLastLast = position != 0 ? AppUtils.dpToPx(14) : measureHorizontal;
      params.setMargins(measureLastFirst, measureVertical, measureLastLast, measureVertical);

    } else {
      params.setMargins(measureHorizontal, measureVertical, measureHorizontal, measureVertical);
    }
    holder.binding.linearLayout.requestLayout();




    // Selected tiles get the secondary button background with secondary-colored name text; others
    // get a transparent background and white text.
    if (item.isSelected()) {
      holder.binding.linearLayout.setBackground(this.context.getDrawable( R.drawable.bg_button_secondary));
      holder.binding.tvName.setTextColor(this.context.getColor(R.color.text_secondary));
    } else {
      holder.binding.linearLayout.setBackground(this.context.getDrawable( R.color.transparent));
      holder.binding.tvName.setTextColor(this.context.getColor(R.color.white));
    }

    holder.binding.tvItemCartoonAIStyle.setText(item.getStyleName());
    if (premium == null) {

      // Visible once adCount reaches a positive limit, or, with a limit of 0, for premium items
      // when cartoonStylePremium is "show".
      if ((AppUtils.cartoonLimitUse > 0 && adCount >= AppUtils.cartoonLimitUse) || (AppUtils.cartoonLimitUse == 0 && item.isPremium() && AppUtils.cartoonStylePremium.equals("show")) ) {
        holder.binding.tvHeaderPro.setVisibility(View.VISIBLE);
      } else {
        holder.binding.tvHeaderPro.setVisibility(View.GONE);
      }
    } else {
      holder.binding.tvHeaderPro.setVisibility(View.GONE);
    }

    // The name label needs both a matching source and a non-null style name.
    if ((this.source.equals("home")  || this.source.equals("aiavatar_result")) && item.getStyleName() != null) {
      holder.binding.flName.setVisibility(View.VISIBLE);
      holder.binding.tvName.setText(item.getStyleName());
    } else {
      holder.binding.flName.setVisibility(View.GONE);
    }

    // The animation card is shown only on "home", and only with a non-empty URL.
    if (this.source.equals("home") && item.getLottie() != null && !item.getLottie().isEmpty()) {
        Log.i("TAG", "lottie: " + item.getLottie());
        holder.binding.lottie.setAnimationFromUrl(item.getLottie());
        holder.binding.lottie.playAnimation();
      holder.binding.cardView.setVisibility(View.VISIBLE);
    } else {
      holder.binding.cardView.setVisibility(View.GONE);
    }

  }

  @NonNull
  @Override
  public StyleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
    return new StyleViewHolder( ItemCartoonAiBinding.inflate(layoutInflater, viewGroup, false));
  }

  public class StyleViewHolder extends RecyclerView.ViewHolder {
    ItemCartoonAiBinding binding;
    CustomTarget<Bitmap> imageTarget;
    public StyleViewHolder(ItemCartoonAiBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
      ViewGroup.LayoutParams params = binding.linearLayout.getLayoutParams();


      // On a phone with widthPixels 1080, "home" gives 308 by 410, "aiavatar_result" 207 by 269,
      // and any other source 308 by 369. Tablets use width/9 at 1.2 aspect for every source.
      DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
      System.out.println("IS_TABLET" + source);
      if (AppUtils.isTablet) {
        params.width = dm.widthPixels / 9;
        params.height = (int) (params.width * 1.2);
      } else {
        if (source.equals("home")) {
          params.width = (int) (dm.widthPixels / 3.5f);
          params.height = (int) (params.width * 4.0f / 3);
        } else if (source.equals("aiavatar_result")) {
          params.width = (int) (dm.widthPixels / 5.2);
          params.height = (int) (params.width * 1.3);
        } else {
          params.width = (int) (dm.widthPixels / 3.5);
          params.height = (int) (params.width * 1.2);
        }
      }

      binding.linearLayout.requestLayout();
    }

  }
  @SuppressLint("NotifyDataSetChanged")
  public void setAdCount(Integer adCount) {
    this.adCount = adCount;
    notifyDataSetChanged();
  }

  @SuppressLint("NotifyDataSetChanged")
  public void setPremium(Premium premium) {
    this.premium = premium;
    notifyDataSetChanged();
  }
}
