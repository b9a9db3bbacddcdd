/*
 * Gives Gson the generic type ArrayList of VideoAI for video styles.
 */
package app.media;

import java.util.ArrayList;

import mobi.miveza.dalnotro.model.VideoAI;

import com.google.gson.reflect.TypeToken;

class VideoAiTypeToken extends TypeToken<ArrayList<VideoAI>> {
}
