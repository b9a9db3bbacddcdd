/*
 * @SerializedName lets Gson fill the fields from the snake_case keys video_name and video_url; a
 * key left out stays null.
 */
package mobi.miveza.dalnotro.model;

import com.google.gson.annotations.SerializedName;

/**
 * A finished video job: the job id the server gave (video_name) and the url of the result
 * (video_url).
 */
public class VideoResponse extends Representation {
    @SerializedName("video_name")
    public String videoName;
    @SerializedName("video_url")
    public String videoUrl;
}
