/*
 * Renders enhancement tools as square tiles in a strip, each with a name and an icon loaded
 * through Glide. Each holder sizes its container once from the display width. Each bind sets the
 * margins by position so the strip has wider outer edges.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.ui.binding.ToolEnhanceItemBinding;
import app.media.AppUtils;
import app.media.StringUtils;
import mobi.miveza.dalnotro.model.ToolEnhance;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ToolHomeAdapter extends RecyclerView.Adapter<ToolHomeAdapter.ToolViewHolder> {
    private List<ToolEnhance> tools;

    public ToolHomeAdapter(Context context, List<ToolEnhance> items) {
        this.tools = items;
    }

    @Override
    public int getItemCount() {
        // The list is stored as given, and whenever StringUtils.isNotEmpty reports false for it
        // the adapter shows no rows.
        return StringUtils.isNotEmpty(this.tools) ? this.tools.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ToolViewHolder holder, int position) {
        ToolEnhance item = this.tools.get(position);
        holder.binding.tvName.setText(item.name);
        // Glide is tied to the item view's context and loads the icon into the view named lottie,
        // with automatic disk caching.
        Glide.with(holder.binding.getRoot().getContext()).load(item.icon).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.binding.lottie);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.binding.container.getLayoutParams();
        int measureHorizontal = AppUtils.dpToPx(5);
        int measureVertical = AppUtils.dpToPx(3);

        // the first and last items get a wider outer margin
        if (position == 0 || position == tools.size() - 1) {
            // A single tool is both first and last; it takes the position 0 case, getting 14dp on
            // the left and 5dp on the right.
            int measureLastFirst = position == 0 ? AppUtils.dpToPx(14) : measureHorizontal;
            int measureLastLast = position != 0 ? AppUtils.dpToPx(14) : measureHorizontal;
            params.setMargins(measureLastFirst, measureVertical, measureLastLast, measureVertical);

        } else
            params.setMargins(measureHorizontal, measureVertical, measureHorizontal, measureVertical);

        holder.binding.container.requestLayout();

    }

    @NonNull
    @Override
    public ToolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ToolViewHolder(ToolEnhanceItemBinding.inflate(layoutInflater, parent, false));
    }

    /**
     * Static because it reads nothing from the adapter, only its own binding.
     */
    public static class ToolViewHolder extends RecyclerView.ViewHolder {
        ToolEnhanceItemBinding binding;
        public ToolViewHolder(@NonNull ToolEnhanceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            System.out.println("initToolHomeAdapter1");
            ViewGroup.LayoutParams params = binding.container.getLayoutParams();
            int measuredWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            // Width and height both use widthPixels / 3.5f, so the tile is square: 1080 gives 308
            // by 308.
            params.width = (int) (measuredWidth / 3.5f);
            params.height = (int) (measuredWidth /3.5f );
            binding.container.requestLayout();

            System.out.println(  "initToolHomeAdapter" + params.width);
        }
    }


}
