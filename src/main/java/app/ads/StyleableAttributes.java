/*
 * Holds attribute tables for custom views: each int array lists the attribute resource ids a view
 * reads from its XML, and each int constant named Array_attribute is that attribute's position in
 * its own array. A TypedArray obtained with one of these arrays is read at the matching constants,
 * so an array and its constants must change together. Within every table the constants run
 * alphabetically by attribute name, and the ids run in ascending order in that same sequence. In
 * RoundedImageView the platform attribute android.R.attr.scaleType comes ahead of the app ids.
 */
package app.ads;

/**
 * Only static values and no instance state, so every read goes straight to a field.
 */
public final class StyleableAttributes {

    /**
     * One id, so the only valid index is 0, which is AlignedTextView_alignment.
     */
    public static final int[] AlignedTextView = {0x7f04005e};

    public static final int AlignedTextView_alignment = 0;

    /**
     * Three ids, so valid indices are 0 to 2; BtnCustom_text = 2 reads the third id, 0x7f040587.
     */
    public static final int[] BtnCustom = {0x7f0402db, 0x7f0402f4, 0x7f040587};
    public static final int BtnCustom_image = 0;
    public static final int BtnCustom_isSelected = 1;
    public static final int BtnCustom_text = 2;

    /**
     * Sixteen ids, matched one to one by the constants 0 to 15 below; inserting an id in the
     * middle shifts every later entry, so each following constant would need renumbering.
     */
    public static final int[] CircularProgressBar = {
            0x7f0401ba, 0x7f0401bb, 0x7f0401bc, 0x7f0401bd,
            0x7f0401be, 0x7f0401bf, 0x7f0401c0, 0x7f0401c1,
            0x7f0401c2, 0x7f0401c3, 0x7f0401c4, 0x7f0401c5,
            0x7f0401c6, 0x7f0401c7, 0x7f0401c8, 0x7f0401c9
    };

    public static final int CircularProgressBar_cpb_background_progressbar_color = 0;
    public static final int CircularProgressBar_cpb_background_progressbar_color_direction = 1;
    public static final int CircularProgressBar_cpb_background_progressbar_color_end = 2;
    public static final int CircularProgressBar_cpb_background_progressbar_color_start = 3;
    public static final int CircularProgressBar_cpb_background_progressbar_width = 4;
    public static final int CircularProgressBar_cpb_indeterminate_mode = 5;
    public static final int CircularProgressBar_cpb_progress = 6;
    public static final int CircularProgressBar_cpb_progress_direction = 7;
    public static final int CircularProgressBar_cpb_progress_max = 8;
    public static final int CircularProgressBar_cpb_progressbar_color = 9;
    public static final int CircularProgressBar_cpb_progressbar_color_direction = 10;
    public static final int CircularProgressBar_cpb_progressbar_color_end = 11;
    public static final int CircularProgressBar_cpb_progressbar_color_start = 12;
    public static final int CircularProgressBar_cpb_progressbar_width = 13;
    public static final int CircularProgressBar_cpb_round_border = 14;
    public static final int CircularProgressBar_cpb_start_angle = 15;

    /**
     * Fourteen ids, indices 0 to 13, ascending from 0x7f040063 at index 0 to 0x7f04052a at index
     * 13.
     */
    public static final int[] CountDownClock = {
            0x7f040063, 0x7f04006c, 0x7f0401b3, 0x7f0401f8,
            0x7f0401f9, 0x7f0401fa, 0x7f0401fb, 0x7f0401fc,
            0x7f0401fd, 0x7f0401fe, 0x7f0401ff, 0x7f0402b7,
            0x7f0404a0, 0x7f04052a
    };

    public static final int CountDownClock_almostFinishedCallbackTimeInSeconds = 0;
    public static final int CountDownClock_animationDuration = 1;
    public static final int CountDownClock_countdownTickInterval = 2;
    public static final int CountDownClock_digitBottomDrawable = 3;
    public static final int CountDownClock_digitDividerColor = 4;
    public static final int CountDownClock_digitPadding = 5;
    public static final int CountDownClock_digitSplitterColor = 6;
    public static final int CountDownClock_digitTextColor = 7;
    public static final int CountDownClock_digitTextSize = 8;
    public static final int CountDownClock_digitTopDrawable = 9;
    public static final int CountDownClock_digitWidth = 10;
    public static final int CountDownClock_halfDigitHeight = 11;
    public static final int CountDownClock_resetSymbol = 12;
    public static final int CountDownClock_splitterPadding = 13;

    /**
     * Nine ids, indices 0 to 8. The id 0x7f04020a is first here and in WormDotsIndicator but sits
     * at index 1 in SpringDotsIndicator, so an index constant is only valid with its own array.
     */
    public static final int[] DotsIndicator = {
            0x7f04020a, 0x7f04020b, 0x7f04020c,
            0x7f04020d, 0x7f04020e, 0x7f04020f,
            0x7f040212, 0x7f04048a, 0x7f0404cb
    };
    public static final int DotsIndicator_dotsClickable = 0;
    public static final int DotsIndicator_dotsColor = 1;
    public static final int DotsIndicator_dotsCornerRadius = 2;
    public static final int DotsIndicator_dotsElevation = 3;
    public static final int DotsIndicator_dotsSize = 4;
    public static final int DotsIndicator_dotsSpacing = 5;
    public static final int DotsIndicator_dotsWidthFactor = 6;
    public static final int DotsIndicator_progressMode = 7;
    public static final int DotsIndicator_selectedDotColor = 8;

    /**
     * Each array has its own index space starting at 0, so ImageBeforeAfterSlider_scaleSlideType =
     * 1 and ItemQACustom_title = 1 point at different ids.
     */
    public static final int[] ImageBeforeAfterSlider = {0x7f0402e3, 0x7f0404b9};
    public static final int ImageBeforeAfterSlider_image_before_disable_zoom = 0;
    public static final int ImageBeforeAfterSlider_scaleSlideType = 1;

    public static final int[] ItemQACustom = {0x7f04054a, 0x7f0405e5};

    public static final int ItemQACustom_sub = 0;
    public static final int ItemQACustom_title = 1;

    /**
     * Seventeen entries, indices 0 to 16; the first is a platform attribute rather than an app id,
     * which is why its constant carries the android_ prefix.
     */
    public static final int[] RoundedImageView = {
            android.R.attr.scaleType, 0x7f0401ac, 0x7f0401ad, 0x7f0404a3,
            0x7f0404a6, 0x7f0404a7, 0x7f0404a8, 0x7f0404a9,
            0x7f0404aa, 0x7f0404ab, 0x7f0404ac, 0x7f0404ad,
            0x7f0404ae, 0x7f0404af, 0x7f0404b0, 0x7f0404b1,
            0x7f0404b5
    };

    public static final int RoundedImageView_android_scaleType = 0;
    /**
     * cornerRadius and cornerRadius_1 are separate entries at indices 1 and 2, each with its own
     * id, 0x7f0401ac and 0x7f0401ad.
     */
    public static final int RoundedImageView_cornerRadius = 1;
    public static final int RoundedImageView_cornerRadius_1 = 2;
    public static final int RoundedImageView_reverseMask = 3;
    public static final int RoundedImageView_riv_border_color = 4;
    public static final int RoundedImageView_riv_border_width = 5;
    public static final int RoundedImageView_riv_corner_radius = 6;
    public static final int RoundedImageView_riv_corner_radius_bottom_left = 7;
    public static final int RoundedImageView_riv_corner_radius_bottom_right = 8;
    public static final int RoundedImageView_riv_corner_radius_top_left = 9;
    public static final int RoundedImageView_riv_corner_radius_top_right = 10;
    public static final int RoundedImageView_riv_mutate_background = 11;
    public static final int RoundedImageView_riv_oval = 12;
    public static final int RoundedImageView_riv_tile_mode = 13;
    public static final int RoundedImageView_riv_tile_mode_x = 14;
    public static final int RoundedImageView_riv_tile_mode_y = 15;
    public static final int RoundedImageView_roundedCorners = 16;

    /**
     * Eighteen ids, indices 0 to 17, the largest table here; SlideBeforeAfterView_touchMode = 17
     * reads the last id, 0x7f040600.
     */
    public static final int[] SlideBeforeAfterView = {
            0x7f040072, 0x7f040073, 0x7f040074, 0x7f040076,
            0x7f040077, 0x7f040079, 0x7f04007a, 0x7f04007b,
            0x7f0401e7, 0x7f0401e8, 0x7f0401e9, 0x7f04021d,
            0x7f04021f, 0x7f04036c, 0x7f0404a4, 0x7f0405b3,
            0x7f0405c5, 0x7f040600
    };

    public static final int SlideBeforeAfterView_arrowColor = 0;
    public static final int SlideBeforeAfterView_arrowCornerRadius = 1;
    public static final int SlideBeforeAfterView_arrowFill = 2;
    public static final int SlideBeforeAfterView_arrowHeight = 3;
    public static final int SlideBeforeAfterView_arrowMargin = 4;
    public static final int SlideBeforeAfterView_arrowStrokeWidth = 5;
    public static final int SlideBeforeAfterView_arrowVisibility = 6;
    public static final int SlideBeforeAfterView_arrowWidth = 7;
    public static final int SlideBeforeAfterView_delimiterColor = 8;
    public static final int SlideBeforeAfterView_delimiterPadding = 9;
    public static final int SlideBeforeAfterView_delimiterWidth = 10;
    public static final int SlideBeforeAfterView_drawableLeft = 11;
    public static final int SlideBeforeAfterView_drawableRight = 12;
    public static final int SlideBeforeAfterView_leftText = 13;
    public static final int SlideBeforeAfterView_rightText = 14;
    public static final int SlideBeforeAfterView_textColor = 15;
    public static final int SlideBeforeAfterView_textSize = 16;
    public static final int SlideBeforeAfterView_touchMode = 17;

    /**
     * Nine ids, indices 0 to 8. It shares seven ids with WormDotsIndicator, each one index later
     * here because dampingRatio takes index 0: 0x7f04020a is index 1 here and index 0 there.
     */
    public static final int[] SpringDotsIndicator = {
            0x7f0401d9, 0x7f04020a, 0x7f04020b,
            0x7f04020c, 0x7f04020e, 0x7f04020f,
            0x7f040210, 0x7f040211, 0x7f040547
    };

    public static final int SpringDotsIndicator_dampingRatio = 0;
    public static final int SpringDotsIndicator_dotsClickable = 1;
    public static final int SpringDotsIndicator_dotsColor = 2;
    public static final int SpringDotsIndicator_dotsCornerRadius = 3;
    public static final int SpringDotsIndicator_dotsSize = 4;
    public static final int SpringDotsIndicator_dotsSpacing = 5;
    public static final int SpringDotsIndicator_dotsStrokeColor = 6;
    public static final int SpringDotsIndicator_dotsStrokeWidth = 7;
    public static final int SpringDotsIndicator_stiffness = 8;

    /**
     * One id, so TouchImageView_zoom_enabled is 0.
     */
    public static final int[] TouchImageView = {0x7f040644};

    public static final int TouchImageView_zoom_enabled = 0;

    /**
     * Seven ids, indices 0 to 6, every one of them also present in SpringDotsIndicator.
     */
    public static final int[] WormDotsIndicator = {
            0x7f04020a, 0x7f04020b, 0x7f04020c,
            0x7f04020e, 0x7f04020f, 0x7f040210,
            0x7f040211
    };

    public static final int WormDotsIndicator_dotsClickable = 0;
    public static final int WormDotsIndicator_dotsColor = 1;
    public static final int WormDotsIndicator_dotsCornerRadius = 2;
    public static final int WormDotsIndicator_dotsSize = 3;
    public static final int WormDotsIndicator_dotsSpacing = 4;
    public static final int WormDotsIndicator_dotsStrokeColor = 5;
    public static final int WormDotsIndicator_dotsStrokeWidth = 6;

    /**
     * One id, so vScaleStyle_vScaleType is 0; the lowercase table name is kept as it stands.
     */
    public static final int[] vScaleStyle = {0x7f04061f};

    public static final int vScaleStyle_vScaleType = 0;
}
