/*
 * Lazily creates one shared holder of a concurrent photo category list. reset drops that instance,
 * so the next getInstance builds a fresh, empty one.
 */
package app.media;

import java.util.concurrent.CopyOnWriteArrayList;

import mobi.miveza.dalnotro.model.PhotoCategory;

public class CategoryManager {

    public CopyOnWriteArrayList<PhotoCategory> categories = new CopyOnWriteArrayList<>();
    private boolean loaded = false;

    private static volatile CategoryManager instance;

    /**
     * Double-checked locking on a volatile field builds at most one instance per reset.
     */
    public static CategoryManager getInstance() {
        if (CategoryManager.instance == null) {
            synchronized (CategoryManager.class) {
                if (CategoryManager.instance == null) {
                    CategoryManager.instance = new CategoryManager();
                }
            }
        }

        return instance;
    }

    public void onReset(){}

    public void reset() {
        clearState();
        onReset();
    }

    public void clearState() {
        loaded = false;
        // Callers still holding the old instance keep its list; only later getInstance calls see
        // the new one.
        instance = null;
    }

}
