/*
 * Handles the save panel's clicks for CartoonResultActivity: expand toggles between the style list
 * and the expand panel, and save starts a threaded save for premium users or opens the save
 * chooser for free users.
 */
package mobi.miveza.dalnotro.ui.cartoon;

import android.view.View;

import mobi.miveza.dalnotro.ui.view.ViewAIToolSave;

public final class ToolSaveCallbacks implements ViewAIToolSave.OnClickViewListener {
    public final CartoonResultActivity activity;

    public ToolSaveCallbacks(CartoonResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call swaps the two panels' visibility.
     */
    @Override
    public final void onExpand() {
        View toolExpand = this.activity.binding.viewAiToolExpand;
        toolExpand.setVisibility(toolExpand.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        View styleList = this.activity.binding.rvCartoonStyle;
        styleList.setVisibility(styleList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onSave() {
        // Premium is read as last refreshed by the activity's onResume.
        if (this.activity.premium != null) {
            new Thread(new ProgressThenWaitRunnable(this)).start();
        } else {
            this.activity.showResultDialog(Boolean.FALSE);
        }
    }
}
