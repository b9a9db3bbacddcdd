/*
 * Public fields filled straight from one banner entry; a key the entry leaves out stays null.
 */
package mobi.miveza.dalnotro.model;

/**
 * One banner of the home AI video pager (remote "home_ai_video_banner_top"): {"style" (the video
 * style "try now" opens), "name", "title", "image", "video"}.
 */
public class SlideStyleHome extends Representation {
    public String style;
    public String name;
    public String title;
    public String image;
    public String video;
}
