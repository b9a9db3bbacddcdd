/*
 * A mutable holder for one picked image, filled through its setters after the no-argument
 * constructor; because it implements Serializable it can be put whole into a Bundle or Intent
 * extra. Only getPhotoUri derives anything, falling back to the uploaded uri when no preview uri
 * was set.
 */
package mobi.miveza.dalnotro.ui.library.v2.model;

import java.io.Serializable;

/**
 * One picked image as the newer library and the processing flow carry it: its uri (what is
 * uploaded), the uri shown as its preview, a demo result (a demo photo is "processed" without the
 * server), its size, its selection number, a drawable icon for bundled demo photos and whether it
 * was just taken with the camera.
 */
public class ImageModel implements Serializable {
    private String uri;
    /**
     * When left null, getPhotoUri returns uri instead; for example, a picked photo with only uri
     * set previews that same uri.
     */
    private String photoUri;
    private String uriDemoAfter;
    /**
     * Width, height, selectNumber and icon stay 0 and camera stays false until their setters run;
     * nothing here checks their range.
     */
    private int width;
    private int height;
    private int selectNumber;
    private int icon;
    private boolean camera;

    public ImageModel() {
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /** The preview uri; the uri itself when none was set. */
    public String getPhotoUri() {
        return photoUri != null ? photoUri : uri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getUriDemoAfter() {
        return uriDemoAfter;
    }

    public void setUriDemoAfter(String uriDemoAfter) {
        this.uriDemoAfter = uriDemoAfter;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isCamera() {
        return camera;
    }

    public void setCamera(boolean camera) {
        this.camera = camera;
    }
}
