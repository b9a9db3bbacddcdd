/*
 * Image result model with id, name, url, tempName and urlBefore strings, a loaded flag and a
 * SizeImage. It is Serializable and prints as JSON through Representation.
 */
package mobi.miveza.dalnotro.model;

import java.io.Serializable;

public class ImageResponse extends Representation implements Serializable {

    private String id, name, url, tempName;
    private String urlBefore;
    /**
     * Starts false and changes only through setLoaded.
     */
    private boolean loaded = false;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public SizeImage getSize() {
        return size;
    }

    public String getTempName() {
        return tempName;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlBefore() {
        return urlBefore;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(SizeImage size) {
        this.size = size;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlBefore(String urlBefore) {
        this.urlBefore = urlBefore;
    }

    /**
     * When size is non-null, Java serialization of this object needs SizeImage to be Serializable
     * as well.
     */
    private SizeImage size;

    /**
     * Leaves tempName and urlBefore null; the five-argument constructor below sets tempName too.
     */
    public ImageResponse(String id, String name, String url, SizeImage size) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.size = size;
    }

    /**
     * Leaves every field at its default: strings and size null, loaded false.
     */
    public ImageResponse() {

    }

    public ImageResponse(String id, String name, String url, SizeImage size, String tempName) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.size = size;
        this.tempName = tempName;
    }
}
