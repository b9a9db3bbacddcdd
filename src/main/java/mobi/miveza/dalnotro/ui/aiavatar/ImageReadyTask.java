/*
 * Applies a loaded result on the UI thread: a retouched image goes onto the selected result of the
 * selected style and is shown, while a newly generated style image counts one usage and is
 * appended as a new result.
 */
package mobi.miveza.dalnotro.ui.aiavatar;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.ResultItem;
import session.SessionManager;

class ImageReadyTask implements Runnable {
    final ImageLoadTarget target;
    final boolean isBeautifier;
    final String url;
    final Bitmap bitmap;

    ImageReadyTask(ImageLoadTarget target, boolean isBeautifier, String url, Bitmap bitmap) {
        this.target = target;
        this.isBeautifier = isBeautifier;
        this.url = url;
        this.bitmap = bitmap;
    }

    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    @Override
    public void run() {
        target.activity.logger.info("isBeautifier: " + isBeautifier);

        if (isBeautifier) {
            // The retouched URL goes on whichever result is selected when the load finishes, and
            // beautifierSelected is set so the next toggle switches back to the plain image.
            for (ResultItem item : target.activity.selectedCartoon.getResults()) {
                if (item.getSelected()) {
                    item.setBeautifierUrl(url);
                    item.setBeautifierSelected(true);
                    break;
                }
            }
            target.activity.resultAdapter.notifyDataSetChanged();
            target.activity.binding.imgBeautifier.setImageDrawable(target.activity.getDrawable(R.drawable.ic_face_retouching));
            target.activity.binding.imgAfter.setImageBitmap(bitmap);
            // The save tool now points at the retouched image, so a save stores what is shown.
            target.activity.aiToolSave.setImageUri(url);
        } else {
            // One more style generated: counts toward the free limit (the first result was
            // counted by the preview screen).
            SessionManager.getInstance().increaseUsage("_ALL_STYLE");
            // appendResultStyle reads the usage count raised just above when it refreshes the
            // style adapter.
            target.activity.appendResultStyle(url);
        }
    }
}
