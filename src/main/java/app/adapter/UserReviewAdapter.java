/*
 * Lists user reviews, putting each review's title, content and user name into an inflated review
 * card.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ReviewItemBinding;
import mobi.miveza.dalnotro.model.UserReview;

public class UserReviewAdapter extends RecyclerView.Adapter<UserReviewAdapter.ReviewViewHolder>{
    private List<UserReview> reviews = new ArrayList<>();
    private Context context;

    public UserReviewAdapter(Context context, List<UserReview> items) {
        this.context = context;
        this.reviews = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding is never reached for it.
        return this.reviews == null ? 0: this.reviews.size();
    }

    @Override
    public void onBindViewHolder(@NonNull UserReviewAdapter.ReviewViewHolder holder, int position) {
        UserReview item = this.reviews.get(position);
        // Unlike the slider card, this layout also shows the review title.
        holder.binding.title.setText(item.title);
        holder.binding.content.setText(item.content);
        holder.binding.user.setText(item.user);
    }

    @NonNull
    @Override
    public UserReviewAdapter.ReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ReviewViewHolder(ReviewItemBinding.inflate(layoutInflater, parent, false));
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        ReviewItemBinding binding;

        public ReviewViewHolder(ReviewItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;


        }
    }
}
