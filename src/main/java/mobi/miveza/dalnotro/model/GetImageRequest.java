/*
 * Holds the images list sent in a get_images poll. It is null until set, since there is no
 * default.
 */
package mobi.miveza.dalnotro.model;

import java.util.List;

/**
 * The body of the get_images poll: {"images": the images a queued process reply named}.
 */
public class GetImageRequest extends Representation {
    private List<ImageResponse> images;

    public List<ImageResponse> getImages() {
        return images;
    }

    public void setImages(List<ImageResponse> images) {
        this.images = images;
    }
}
