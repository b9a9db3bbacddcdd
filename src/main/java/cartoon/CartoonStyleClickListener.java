/*
 * Handles taps on the result screen's style list, working directly on the activity's fields: the
 * style list, the selected style, the binding and the view model. A tap on the current style does
 * nothing. Otherwise select moves the selection mark, and process starts a new generation through
 * the view model.
 */
package cartoon;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.media.ItemClickSupport;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.ui.cartoon.CartoonResultActivity;
import mobi.miveza.dalnotro.ui.view.BottomSheetChooseCartoon;

/**
 * A tap on CartoonResultActivity's style strip. A style already made is shown again; a new one is
 * made at once for a premium user, else the choose sheet offers the paywall or making it with a
 * rewarded ad (shown while it is made, through the view model's showRewardAd).
 */
public final class CartoonStyleClickListener implements ItemClickSupport.OnItemClickListener {
    private final CartoonResultActivity activity;

    public CartoonStyleClickListener(CartoonResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        // Ignores positions outside the list, such as RecyclerView's NO_POSITION of -1.
        if (position < 0 || position >= activity.styleList.size()) return;
        CartoonAI style = activity.styleList.get(position);
        // Compared by name. Since process selects a style before generating it, repeated taps on a
        // style being made are ignored too.
        if (activity.selectedCartoon != null && style.getName().equals(activity.selectedCartoon.getName())) return;

        // A non-null url means the style was already made: it is shown and handed to the save and
        // expand views without a new request.
        if (style.getUrl() != null) {
            select(style);
            Glide.with(activity).load(style.getUrl()).into(activity.binding.imgCartoonAfter);
            activity.binding.llAiToolSave.setImageUri(style.getUrl());
            activity.binding.viewAiToolExpand.setImageUri(style.getUrl());
        } else if (activity.premium != null) {
            process(style);
        } else {
            BottomSheetChooseCartoon sheet = new BottomSheetChooseCartoon(activity);
            // Stored on the activity as its current choose sheet.
            activity.chooseCartoonSheet = sheet;
            sheet.findViewById(R.id.btnProcessPro).setOnClickListener(b -> {
                sheet.dismiss();
                activity.openPremium("a03_Cartoon_Result");
            });
            sheet.findViewById(R.id.btnWatchAd).setOnClickListener(b -> {
                sheet.dismiss();
                process(style);
            });
            sheet.show();
        }
    }

    private void select(CartoonAI style) {
        if (activity.selectedCartoon != null) activity.selectedCartoon.setSelected(false);
        activity.selectedCartoon = style;
        style.setSelected(true);
        // The whole list is redrawn, since both the old and the new row change.
        activity.styleAdapter.notifyDataSetChanged();
    }

    private void process(CartoonAI style) {
        select(style);
        activity.processMode = "process";
        // The waiting dialog shows the before image while the request runs.
        activity.saveHelper.showWithImage(activity.getDialogHost(), CartoonResultActivity.class.getName(), activity.imageBefore, "cartoon");
        // No mask and no gender are sent for this screen; the result arrives through the view
        // model's LiveData.
        activity.viewModel.processImage(activity.imageBefore, null, style, activity.scale, null);
    }
}
