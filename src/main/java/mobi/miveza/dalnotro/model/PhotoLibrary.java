/*
 * A photo is held as plain strings and numbers so the whole object can be serialized. It is built
 * with one of two constructors, and the size, selection number, icon and camera flag are set
 * afterwards through setters.
 */
package mobi.miveza.dalnotro.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One photo of the device gallery (or a bundled demo photo) as the library screens list it: its
 * name, file path, content uri, album (category), size, thumbnail and selection number. The
 * thumbnail bitmap is neither serialized nor stored by Gson.
 */
public class PhotoLibrary implements Serializable {
    private String name;
    private String path;
    /**
     * A String rather than android.net.Uri, which is not Serializable; the same holds for
     * thumbUri.
     */
    private String uri;
    /**
     * Bitmap is not Serializable, so without transient, writing a photo would fail with
     * NotSerializableException. A restored photo has a null thumb and keeps only thumbUri.
     */
    private transient Bitmap thumb;
    private String thumbUri;
    private String category;
    private int width;
    private int height;
    private int selectNumber;
    /** A drawable resource for bundled demo photos, 0 for device photos. */
    private int icon;
    /** True for a photo just taken with the camera. */
    private boolean camera;

    /**
     * Only the uri is set. Name, path, category and thumbUri stay null, and the numbers and flags
     * stay 0 or false, so code reading them must allow for that.
     */
    public PhotoLibrary(String uri) {
        this.uri = uri;
    }

    /**
     * Leaves thumbUri null, and width, height, selection number, icon and camera at their defaults
     * until they are set.
     */
    public PhotoLibrary(String name, String path, String uri, Bitmap thumb, String category) {
        this.name = name;
        this.path = path;
        this.uri = uri;
        this.thumb = thumb;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Bitmap getThumb() {
        return thumb;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    public String getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(String thumbUri) {
        this.thumbUri = thumbUri;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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
