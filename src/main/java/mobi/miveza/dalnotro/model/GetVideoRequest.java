/*
 * Serializable video request state held in public fields; the one-argument constructor sets only
 * video_name and leaves the rest at their defaults.
 */
package mobi.miveza.dalnotro.model;

import java.io.Serializable;

public class GetVideoRequest extends Representation implements Serializable {
    public String token;
    public long id;
    public boolean isCreated;
    public String videoUrl;
    public String video_name;
    public String pathVideoLocal;

    public GetVideoRequest(String video_name) {
        this.video_name = video_name;
    }

    public GetVideoRequest() {

    }

}
