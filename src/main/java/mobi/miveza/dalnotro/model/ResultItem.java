/*
 * Each result holds strings and a SizeImage, so the whole item is Serializable. Selection, save
 * location and the retouched version change through setters, while name, pictures and size are
 * fixed at construction.
 */
package mobi.miveza.dalnotro.model;

import java.io.Serializable;

/**
 * One result the result screens list: its label, the picture before and after processing, its
 * size, whether it is selected, where it was saved, and the retouched ("beautifier") version.
 */
public class ResultItem implements Serializable {
    private String name;
    private String urlBefore;
    private String urlAfter;
    /**
     * SizeImage is Serializable too, which writing a ResultItem that has a size requires.
     */
    private SizeImage size;
    private boolean selected;
    /**
     * Null until setUrlSave records where the result was saved.
     */
    private String urlSave;
    /**
     * Null until a retouched version is set; beautifierSelected starts false.
     */
    private String beautifierUrl;
    private boolean beautifierSelected;

    public ResultItem(String name, String urlBefore, String urlAfter, SizeImage size, boolean selected) {
        this.name = name;
        this.urlBefore = urlBefore;
        this.urlAfter = urlAfter;
        this.size = size;
        this.selected = selected;
    }

    /** A result with only its picture (the AI avatar results). */
    public ResultItem(String name, String url, boolean selected) {
        // urlBefore and size stay null for this kind of result, so code reading them must accept
        // null.
        this.name = name;
        this.urlAfter = url;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getUrlBefore() {
        return urlBefore;
    }

    public String getUrlAfter() {
        return urlAfter;
    }

    public SizeImage getSize() {
        return size;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUrlSave() {
        return urlSave;
    }

    public void setUrlSave(String urlSave) {
        this.urlSave = urlSave;
    }

    public String getBeautifierUrl() {
        return beautifierUrl;
    }

    public void setBeautifierUrl(String beautifierUrl) {
        this.beautifierUrl = beautifierUrl;
    }

    public boolean getBeautifierSelected() {
        return beautifierSelected;
    }

    public void setBeautifierSelected(boolean beautifierSelected) {
        this.beautifierSelected = beautifierSelected;
    }
}
