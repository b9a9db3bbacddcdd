/*
 * A plain holder filled through its constructor, though its public fields can still be changed.
 * Nothing checks that feature is a known key.
 */
package mobi.miveza.dalnotro.model;

/**
 * One tool of the home Enhancer strip: the feature key it opens (e.g. "enhance", "colorize"),
 * its label and its icon (a drawable resource).
 */
public class ToolEnhance {
    public String feature;
    public String name;
    public int icon;

    public ToolEnhance(String feature, String name, int icon) {
        this.feature = feature;
        this.name = name;
        this.icon = icon;
    }
}
