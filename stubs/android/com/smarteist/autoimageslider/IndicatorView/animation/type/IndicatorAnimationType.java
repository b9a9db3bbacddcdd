package com.smarteist.autoimageslider.IndicatorView.animation.type;

/**
 * Stand-in for AutoImageSlider's IndicatorAnimationType (com.smarteist:autoimageslider is not
 * served): how the page indicator moves between dots. The stand-in's indicator jumps whatever is
 * chosen.
 */
public enum IndicatorAnimationType {
    /**
     * Only WORM exists here; the library defines more animation types.
     */
    WORM
}
