/*
 * Receives VideoManager's updates: onVideoNameSet is optional, and onVideosReady gets the stored
 * request list.
 */
package video2;

import java.util.List;

import mobi.miveza.dalnotro.model.GetVideoRequest;

public interface VideoTaskListener {
     default void onVideoNameSet(String videoName){}
     void onVideosReady(List<GetVideoRequest> creations);
}
