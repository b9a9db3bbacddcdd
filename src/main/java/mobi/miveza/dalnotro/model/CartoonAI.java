/*
 * Gson reads a style field by field from one remote list entry, through the implicit no-arg
 * constructor. Thumb is read the same way from the nested object. The app's run-time state lives
 * in transient fields beside the parsed ones. clone lets a screen hold its own copy of the flags
 * and selection.
 */
package mobi.miveza.dalnotro.model;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * One AI style (headshot / AI avatar, cartoon filter or hairstyle) from the remote style lists:
 * {"name", "styleName", "category" (comma-separated category keys), "enable", "premium",
 * "prompt", "icon", "lottie", "thumb": {"before", "after"}}. The app adds the loaded icon bitmap,
 * the selection, the last result url and the results made with the style.
 */
public class CartoonAI implements Cloneable {
    private String name;
    private String styleName;
    private String category;
    private boolean enable;
    private boolean premium;
    private String prompt;
    private String icon;
    private String lottie;
    private Thumb thumb;
    /**
     * Transient fields are neither read nor written by Gson, so a parsed style starts with a null
     * bitmap, selected false, a null url and an empty results list.
     */
    private transient Bitmap bitmap;
    private transient boolean selected;
    private transient String url;
    /**
     * Starts as an empty list, also for Gson-built styles, because the field initializer runs in
     * the no-arg constructor. setResults can replace it.
     */
    private transient List<ResultItem> results = new ArrayList<>();

    /** The before / after preview pictures of a style, with their loaded bitmaps. */
    public static class Thumb {
        /**
         * Thumb is static, so Gson can build it from the nested "thumb" object with no outer
         * style. Its bitmaps are transient and start null.
         */
        private String before;
        private String after;
        private transient Bitmap beforeBitmap;
        private transient Bitmap afterBitmap;

        public String getBefore() {
            return before;
        }

        public String getAfter() {
            return after;
        }

        public Bitmap getBeforeBitmap() {
            return beforeBitmap;
        }

        public void setBeforeBitmap(Bitmap beforeBitmap) {
            this.beforeBitmap = beforeBitmap;
        }

        public Bitmap getAfterBitmap() {
            return afterBitmap;
        }

        public void setAfterBitmap(Bitmap afterBitmap) {
            this.afterBitmap = afterBitmap;
        }
    }

    /**
     * Object.clone is shallow. The copy has its own strings, flags and selection but shares thumb,
     * bitmap and the results list, so adding a result to the copy adds it to the original. Since
     * the class is Cloneable, the exception is never thrown.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getName() {
        return name;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getCategory() {
        return category;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isPremium() {
        return premium;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getIcon() {
        return icon;
    }

    public String getLottie() {
        return lottie;
    }

    public Thumb getThumb() {
        return thumb;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<ResultItem> getResults() {
        return results;
    }

    public void setResults(List<ResultItem> results) {
        this.results = results;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists only the parsed name, category and flags; prompt, urls and the run-time state are
        // left out.
        return "CartoonAI{name='" + name + "', styleName='" + styleName + "', category='" + category
                + "', enable=" + enable + ", premium=" + premium + "}";
    }
}
