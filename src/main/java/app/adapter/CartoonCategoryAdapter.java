/*
 * Binds a list of CartoonCategory items into rows. Each row shows the name, a highlight when the
 * item is flagged selected, up to two optional icons loaded with Glide, and margins that depend on
 * the row's place in the list. The selection flag lives on the CartoonCategory objects and is only
 * read while binding, so a caller that changes it must notify the adapter before the row redraws.
 * The list passed to the constructor is kept by reference.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.CategoryItemBinding;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.CartoonCategory;
import app.media.AppUtils;

public class CartoonCategoryAdapter extends RecyclerView.Adapter<CartoonCategoryAdapter.CategoryHolder> {
    private final Context context;
    /**
     * Replaced by the constructor argument, which must not be null because getItemCount and
     * onBindViewHolder use it directly.
     */
    private List<CartoonCategory> categories = new ArrayList<>();

    public CartoonCategoryAdapter(Context context, List<CartoonCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        var category = categories.get(position);
        holder.binding.nameView.setText(categories.get(position).getName());
        // Both branches set the background and the text colour because holders are recycled;
        // without the else branch, a row reused from a selected category would keep its highlight.
        if (category.isSelected()) {
            holder.binding.getRoot().setBackground(context.getDrawable(R.drawable.item_category_selected));
            holder.binding.nameView.setTextColor(context.getColor(R.color.black));
        } else {
            holder.binding.getRoot().setBackground(context.getDrawable(R.color.transparent));
            holder.binding.nameView.setTextColor(Color.parseColor("#A1A1A1"));
        }

        // A null icon is hidden with GONE rather than left alone, so a recycled row neither shows
        // the previous category's icon nor keeps its space.
        if (category.getIcon1() != null) {
            holder.binding.iconOne.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(category.getIcon1())
                    .into(holder.binding.iconOne);
        } else {
            holder.binding.iconOne.setVisibility(View.GONE);
        }

        if (category.getIcon2() != null) {
            holder.binding.iconTwo.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(category.getIcon2())
                    .into(holder.binding.iconTwo);
        } else {
            holder.binding.iconTwo.setVisibility(View.GONE);
        }

        // The cast needs the root's layout params to support margins, as the params a RecyclerView
        // gives its children do.
        var lp = (ViewGroup.MarginLayoutParams) holder.binding.getRoot().getLayoutParams();
        var m3 = AppUtils.dpToPx(3);
        var m14 = AppUtils.dpToPx(14);

        // first item gets a wider start margin, the last one a wider end margin
        int startM = 0;
        int endM = 0;
        // Example with 5 items: position 0 gets start 14dp and end 3dp, position 4 gets start 3dp
        // and end 14dp, and positions 1 to 3 get 3dp on both sides. With a single item, position 0
        // is both first and last and the first-item values win. Top and bottom margins are always
        // 3dp.
        if (position == 0 || position == categories.size() - 1) {
            startM = position == 0 ? m14 : m3;
            endM = position == 0 ? m3 : m14;
        } else {
            startM = endM = m3;
        }
        lp.setMargins(startM, m3, endM, m3);
        // Margins changed on a recycled view only take effect after a new layout pass.
        holder.binding.getRoot().requestLayout();
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CategoryItemBinding binding = CategoryItemBinding.inflate(inflater, parent, false);
        return new CategoryHolder(binding);
    }

    /**
     * Keeps the generated binding so binding code can reach the child views directly.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {
        CategoryItemBinding binding;

        public CategoryHolder(CategoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
