/*
 * Shows a question-and-answer row whose header toggles the answer. The title and answer text come
 * from layout attributes at construction, and each click on the header flips the expanded flag and
 * reapplies the header background, the icon and the answer's visibility. The row starts collapsed
 * because the flag defaults to false.
 */
package mobi.miveza.dalnotro.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.ads.StyleableAttributes;
import app.ui.binding.QaItemBinding;

import mobi.miveza.dalnotro.R;

public class ItemQACustom extends LinearLayout {
    private QaItemBinding binding;
    private String title;
    private String content;
    private boolean expanded;

    /**
     * Both branches set all three views, so they always agree on the state.
     */
    private void updateState() {
        if(expanded) {
            binding.header.setBackgroundResource(R.drawable.bg_border_qa_top);
            binding.addIcon.setImageResource(R.drawable.ic_sub);
            binding.subtitle.setVisibility(VISIBLE);
        } else {
            binding.addIcon.setImageResource(R.drawable.ic_add_1);
            binding.header.setBackgroundResource(R.drawable.bg_border_qa);
            binding.subtitle.setVisibility(GONE);
        }
    }

    public ItemQACustom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        binding = QaItemBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.ItemQACustom, 0, 0);
        try {
           title = typedArray.getString(1);
           content = typedArray.getString(0);
        } finally {
            typedArray.recycle();
        }
        binding.subtitle.setText(content);
        binding.title.setText(title);
        binding.header.setOnClickListener(this::toggle);
        // Applied once here so the collapsed look shows before any click.
        updateState();
    }

    private void toggle(View view) {
        expanded = !expanded;
        updateState();
    }
}
