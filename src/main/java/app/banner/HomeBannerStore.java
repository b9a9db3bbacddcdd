/*
 * A process-wide holder for the banner list: the remote fetch writes through setBannerJson and the
 * screens read through getBanners. The field is volatile and the list is swapped whole, so a
 * reader on another thread sees either the old list or the new one, never a half-built one.
 */
package app.banner;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.miveza.dalnotro.model.SlideStyleHome;

/**
 * The banners of the home AI video pager (and the paywall's style slides): the remote value
 * "home_ai_video_banner_top", a JSON list of SlideStyleHome, kept as the last fetch gave it.
 */
public class HomeBannerStore {
    private static final HomeBannerStore INSTANCE = new HomeBannerStore();

    /**
     * Unmodifiable, so readers can't change the shared list; it starts empty rather than null.
     */
    private volatile List<SlideStyleHome> banners = Collections.emptyList();

    public static HomeBannerStore getInstance() {
        return INSTANCE;
    }

    /** Replaces the banners with the ones of this JSON list; empty or bad JSON keeps them. */
    public void setBannerJson(String json) {
        if (json == null || json.trim().isEmpty()) return;
        try {
            // The anonymous TypeToken carries the element type, so Gson builds SlideStyleHome
            // objects rather than maps. A JSON null literal parses to null and is skipped by the
            // next check.
            List<SlideStyleHome> parsed = new Gson().fromJson(json, new TypeToken<ArrayList<SlideStyleHome>>() {}.getType());
            if (parsed != null) banners = Collections.unmodifiableList(parsed);
        } catch (JsonParseException e) {
            // A malformed remote value leaves the banners as they were.
        }
    }

    /** The banners, in remote order (empty before the first fetch). */
    public List<SlideStyleHome> getBanners() {
        return banners;
    }
}
