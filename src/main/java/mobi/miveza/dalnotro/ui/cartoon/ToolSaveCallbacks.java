package mobi.miveza.dalnotro.ui.cartoon;

import android.view.View;

import mobi.miveza.dalnotro.ui.view.ViewAIToolSave;

public final class ToolSaveCallbacks implements ViewAIToolSave.OnClickViewListener {
    public final CartoonResultActivity activity;

    public ToolSaveCallbacks(CartoonResultActivity activity) {
        this.activity = activity;
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE; each call swaps the two panels' visibility.
     */
    @Override
    public final void onExpand() {
        View toolExpand = this.activity.binding.viewAiToolExpand;
        toolExpand.setVisibility(toolExpand.getVisibility() == 0 ? 8 : 0);
        View styleList = this.activity.binding.rvCartoonStyle;
        styleList.setVisibility(styleList.getVisibility() == 0 ? 8 : 0);
    }

    @Override
    public final void onSave() {
        // Premium users save directly; everyone else goes through the result dialog first.
        if (this.activity.premium != null) {
            new Thread(new ProgressThenWaitRunnable(this)).start();
        } else {
            this.activity.showResultDialog(Boolean.FALSE);
        }
    }
}
