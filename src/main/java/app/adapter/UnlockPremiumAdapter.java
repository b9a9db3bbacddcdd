/*
 * Fills a comparison table where each UnlockPremium row shows a title and two check-or-error
 * icons, one for the base tier and one for premium.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.binding.UnlockPremiumItemBinding;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.UnlockPremium;

public class UnlockPremiumAdapter extends RecyclerView.Adapter<UnlockPremiumAdapter.UnlockPremiumViewHolder> {
  private List<UnlockPremium> items;
  private Context context;

  public UnlockPremiumAdapter(Context context, List<UnlockPremium> items) {
    this.context = context;
    this.items = items;
  }

  @Override
  public int getItemCount() {
    // A null list gives zero rows, so onBindViewHolder never indexes it.
    return this.items == null ? 0 : this.items.size();
  }

  @Override
  public void onBindViewHolder(@NonNull UnlockPremiumViewHolder holder, int position) {
    UnlockPremium item = this.items.get(position);
    holder.binding.title.setText(item.title);
    // Each flag picks its drawable on its own: true shows ic_check_3 and false shows ic_error_3. A
    // row with checkBase false and checkPremium true therefore reads error, then check.
    holder.binding.ivBase.setImageDrawable(ContextCompat.getDrawable(context, item.checkBase ? R.drawable.ic_check_3 : R.drawable.ic_error_3));
    holder.binding.ivPremium.setImageDrawable(ContextCompat.getDrawable(context, item.checkPremium ? R.drawable.ic_check_3 : R.drawable.ic_error_3));

  }

  @NonNull
  @Override
  public UnlockPremiumViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
    // Every row uses the same layout, so viewType is not consulted.
    return new UnlockPremiumViewHolder( UnlockPremiumItemBinding.inflate(layoutInflater, viewGroup, false));
  }

  public class UnlockPremiumViewHolder extends RecyclerView.ViewHolder {
    UnlockPremiumItemBinding binding;
    public UnlockPremiumViewHolder(UnlockPremiumItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;

    }
  }
}
