/*
 * Six text styles: full, short and narrow, each with a standalone form.
 */
package time.format;

public enum TextStyle {
    FULL,
    FULL_STANDALONE,
    SHORT,
    SHORT_STANDALONE,
    NARROW,
    NARROW_STANDALONE,


}
