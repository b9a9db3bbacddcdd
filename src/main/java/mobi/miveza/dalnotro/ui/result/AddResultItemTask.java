/*
 * Appends a new result row, built from the first image of the first response in the list, on the
 * UI thread. It deselects every existing row, makes the new row the activity's current item and
 * refreshes the adapter, and then points the before/after preview and the save bar at it.
 */
package mobi.miveza.dalnotro.ui.result;

import java.util.List;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.ImageResponse;
import mobi.miveza.dalnotro.model.ResultItem;

class AddResultItemTask implements Runnable {

    final ResultBeautyPlusActivity activity;

    final List images;

    AddResultItemTask(ResultBeautyPlusActivity activity, List list) {
        this.activity = activity;
        this.images = list;
    }

    @Override
    public void run() {
        for (ResultItem resultItem : activity.resultItems)
            resultItem.setSelected(false);

        ImageResponse imageResponse = ((AiphotoResponse) images.get(0)).getImages().get(0);

        // Labels count from one: the label is the result string plus a space and size + 1, so with
        // two rows already listed the new row ends in 3.
        ResultItem resultItem = new ResultItem(activity.getString(R.string.result) + " " + (activity.resultItems.size() + 1),
                imageResponse.getUrlBefore(), imageResponse.getUrl(), imageResponse.getSize(), true);
        activity.resultItems.add(resultItem);
        activity.currentItem = resultItem;
        activity.logger.info("");
        activity.adapter.notifyDataSetChanged();
        activity.binding.ibasPreview.setImageUrls(resultItem.getUrlBefore(), resultItem.getUrlAfter());
        activity.toolSaver.setImageUri(resultItem.getUrlAfter());
    }
}
