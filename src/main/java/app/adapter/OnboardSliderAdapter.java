/*
 * Holds slider items added one at a time and builds each page from the item at its position. A
 * page puts the item's before and after drawables in its before/after view at size xlarge. The
 * item then keeps that view, so the screen can drive it later. addItem refreshes the whole slider
 * each time.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

import app.media.StringUtils;
import app.ui.binding.ItemSliderBinding;
import mobi.miveza.dalnotro.model.SliderItem;

/**
 * The onboarding slider's pages (WelcomeActivity): one before/after slide per item, with
 * VideoSliderAdapter's API and no video. Binding a page hands its slide view to the item, so the
 * screen drives the slide's demo through the item.
 */
public class OnboardSliderAdapter extends SliderViewAdapter<OnboardSliderAdapter.SliderHolder> {
    private final Context context;
    /**
     * Pages in insertion order; getItem and binding index this list by position.
     */
    private final List<SliderItem> items = new ArrayList<>();

    public OnboardSliderAdapter(Context context) {
        this.context = context;
    }

    public void addItem(SliderItem sliderItem) {
        items.add(sliderItem);
        // Every page is rebound after each add, not only the new one.
        notifyDataSetChanged();
    }

    public SliderItem getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the items.
        return items.get(position);
    }

    @Override
    public int getCount() {
        return StringUtils.isNotEmpty(items) ? items.size() : 0;
    }

    @Override
    public SliderHolder onCreateViewHolder(ViewGroup parent) {
        return new SliderHolder(ItemSliderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(SliderHolder holder, int position) {
        SliderItem data = items.get(position);
        holder.binding.ibasView.setLeftImage(ContextCompat.getDrawable(context, data.getImageBeforeResource()), data.getId());
        holder.binding.ibasView.setRightImage(ContextCompat.getDrawable(context, data.getImageAfterResource()), data.getId());
        holder.binding.ibasView.setSize("xlarge");
        // The item holds the view it was last bound to. When the slider reuses this view for
        // another position, that position's item is handed it as well.
        data.setBeforeAfterSlider(holder.binding.ibasView);
    }

    static class SliderHolder extends SliderViewAdapter.ViewHolder {
        final ItemSliderBinding binding;

        SliderHolder(ItemSliderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
