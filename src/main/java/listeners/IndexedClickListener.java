/*
 * A click listener for the chooser sheet's views. Each view gets one with its own index, and only
 * the tips index does anything: it shows InfoDialogFragment on the sheet's owner activity.
 */
package listeners;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialog.InfoDialogFragment;
import mobi.miveza.dalnotro.ui.view.BottomSheetChooseCartoon;

/**
 * A click on one of BottomSheetChooseCartoon's views, told apart by index: 2 = the tips icon,
 * which opens the AI cartoon explanation over the sheet's screen.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public static final int TIPS = 2;
    private final int index;
    private final BottomSheetChooseCartoon sheet;

    public IndexedClickListener(int index, BottomSheetChooseCartoon sheet) {
        this.index = index;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        Activity owner = sheet.getOwnerActivity();
        // A null owner fails the instanceof test, and a finishing activity gets no dialog, so the
        // fragment is not shown on a screen that is going away.
        if (index == TIPS && owner instanceof FragmentActivity && !owner.isFinishing()) {
            new InfoDialogFragment().show(((FragmentActivity) owner).getSupportFragmentManager(), InfoDialogFragment.class.getName());
        }
    }
}
