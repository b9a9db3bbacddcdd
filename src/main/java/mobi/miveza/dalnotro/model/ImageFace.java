/*
 * Serializable, so a face can be put in an intent extra. afterLoaded is transient, so a
 * deserialized face reads as not loaded.
 */
package mobi.miveza.dalnotro.model;

import java.io.Serializable;

/**
 * One face the server cut out of a processed photo: {"urlAfter"}, plus whether the app has
 * loaded it.
 */
public class ImageFace extends Representation implements Serializable {
    private String urlAfter;
    private transient boolean afterLoaded;

    public String getUrlAfter() {
        return urlAfter;
    }

    public boolean getAfterLoaded() {
        return afterLoaded;
    }

    public void setAfterLoaded(boolean afterLoaded) {
        this.afterLoaded = afterLoaded;
    }
}
