/*
 * Saves the current image on a worker thread, then starts openSavedScreen's poll, which opens the
 * saved screen once the save reports a URI.
 */
package mobi.miveza.dalnotro.ui.aiavatar;

class SaveRunnable implements Runnable {
    final AIAvatarResultActivity activity;

    SaveRunnable(AIAvatarResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.aiToolSave.saveImage(null, "");
        activity.openSavedScreen();
    }
}
