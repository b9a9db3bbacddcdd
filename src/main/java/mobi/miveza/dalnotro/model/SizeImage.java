/*
 * Width and height are set only by the two-argument constructor, or by a JSON reader through the
 * empty one. With no setters, a size does not change after that.
 */
package mobi.miveza.dalnotro.model;

import java.io.Serializable;

/**
 * The pixel size of an image: {"width", "height"}.
 */
public class SizeImage extends Representation implements Serializable {
    private int width;
    private int height;

    public SizeImage() {
    }

    public SizeImage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
