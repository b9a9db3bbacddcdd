/*
 * Routes the save tool's taps to the cartoon screen: expand swaps the save bar and style list for
 * the expanded view, and save starts a background save and result polling for premium sessions or
 * opens the processing dialog otherwise.
 */
package mobi.miveza.dalnotro.ui.cartoon;

import mobi.miveza.dalnotro.ui.view.ViewAIToolSave;

public final class SaveClickListener implements ViewAIToolSave.OnClickViewListener {
    public final CartoonActivity activity;

    public SaveClickListener(CartoonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExpand() {
        activity.binding.llAiToolSave.setVisibility(android.view.View.GONE);
        activity.binding.viewAiToolExpand.setVisibility(android.view.View.VISIBLE);
        activity.binding.rvCartoonStyle.setVisibility(android.view.View.GONE);
    }

    @Override
    public final void onSave() {
        if (activity.premium != null) {
            (new Thread(new ShowResultRunnable(this))).start();
        } else {
            activity.showProcessingDialog(false);
        }
    }
}
