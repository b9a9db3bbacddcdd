/*
 * Feeds user reviews to a slider widget, putting each review's content and user text into an
 * inflated card.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.UserReviewItemBinding;
import mobi.miveza.dalnotro.model.UserReview;

public class ReviewSliderAdapter extends SliderViewAdapter<ReviewSliderAdapter.ReviewSliderViewHolder> {

  private List<UserReview> reviews = new ArrayList<>();
  private Context context;

  public ReviewSliderAdapter(Context context, List<UserReview> items) {
    this.context = context;
    this.reviews = items;
  }


  @Override
  public void onBindViewHolder(@NonNull ReviewSliderAdapter.ReviewSliderViewHolder holder, int position) {
    // getCount reports zero for a null list, so the slider does not index it.
    UserReview item = this.reviews.get(position);
    holder.binding.content.setText(item.content);
    holder.binding.user.setText(item.user);
  }

  @NonNull
  @Override
  public ReviewSliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    return new ReviewSliderViewHolder(UserReviewItemBinding.inflate(layoutInflater, parent, false));
  }

  @Override
  public int getCount() {
    return this.reviews == null ? 0: this.reviews.size();
  }

  public class ReviewSliderViewHolder extends SliderViewAdapter.ViewHolder {
    UserReviewItemBinding binding;

    public ReviewSliderViewHolder(UserReviewItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;


    }
  }
}
