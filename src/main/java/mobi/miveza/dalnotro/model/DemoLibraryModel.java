/*
 * The fields are read from a library_demo entry and have no setters. width and height stay 0 when
 * the entry leaves them out.
 */
package mobi.miveza.dalnotro.model;

/**
 * One demo photo of the remote "library_demo" list: {"uri" (the photo), "uriDemoAfter" (its
 * processed version, shown without calling the server), "width", "height"}.
 */
public class DemoLibraryModel extends Representation {
    private String uri;
    private String uriDemoAfter;
    private int width;
    private int height;

    public String getUri() {
        return uri;
    }

    public String getUriDemoAfter() {
        return uriDemoAfter;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
