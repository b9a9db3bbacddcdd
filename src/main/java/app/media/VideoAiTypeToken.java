package app.media;

import java.util.ArrayList;

import mobi.miveza.dalnotro.model.VideoAI;

import reflect.GenericType;

/**
 * Keeps ArrayList<VideoAI> as a Type for Gson's fromJson.
 */
class VideoAiTypeToken extends GenericType<ArrayList<VideoAI>> {
}
