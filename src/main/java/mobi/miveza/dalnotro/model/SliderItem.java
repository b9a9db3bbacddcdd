/*
 * The id, title and picture resources are fixed when a slide is built. The before/after slider
 * view may be passed as null and replaced later, and the video starts null until it is assigned.
 */
package mobi.miveza.dalnotro.model;

import android.widget.VideoView;

import mobi.miveza.dalnotro.ui.view.ItemBeforeAfterSlide;

/**
 * One onboarding slide: its id, title, before and after pictures (drawable resources), and the
 * views the slider adapter binds it to (the before/after slider, or the video of a video slide).
 */
public class SliderItem {
    private final int id;
    private final String title;
    private final int imageBeforeResource;
    private final int imageAfterResource;
    /**
     * Not final, so setBeforeAfterSlider can attach a different slider view to the same slide.
     */
    private ItemBeforeAfterSlide beforeAfterSlider;
    /**
     * Public and set directly; it is null until a video view is assigned.
     */
    public VideoView video;

    public SliderItem(int id, String title, int imageBeforeResource, int imageAfterResource, ItemBeforeAfterSlide beforeAfterSlider) {
        this.id = id;
        this.title = title;
        this.imageBeforeResource = imageBeforeResource;
        this.imageAfterResource = imageAfterResource;
        this.beforeAfterSlider = beforeAfterSlider;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getImageBeforeResource() {
        return imageBeforeResource;
    }

    public int getImageAfterResource() {
        return imageAfterResource;
    }

    public ItemBeforeAfterSlide getBeforeAfterSlider() {
        return beforeAfterSlider;
    }

    public void setBeforeAfterSlider(ItemBeforeAfterSlide beforeAfterSlider) {
        this.beforeAfterSlider = beforeAfterSlider;
    }
}
