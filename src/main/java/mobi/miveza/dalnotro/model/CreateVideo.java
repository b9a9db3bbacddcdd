/*
 * Pairs a GetVideoRequest with an int id in public fields; the no-argument constructor leaves both
 * unset.
 */
package mobi.miveza.dalnotro.model;

public class CreateVideo extends Representation {

    public GetVideoRequest getVideoRequest;
    public int id;

    public CreateVideo() {

    }
}
