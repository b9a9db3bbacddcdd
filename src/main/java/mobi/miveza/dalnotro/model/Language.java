/*
 * List entry for a language: display name, language code, icon Drawable, and selected and nativeAd
 * flags, all replaceable through setters.
 */
package mobi.miveza.dalnotro.model;

import android.graphics.drawable.Drawable;

public class Language extends Representation {
    private String name, lang;
    private Drawable icon;
    private boolean selected, nativeAd;

    /**
     * Arguments come in the order name, lang, icon, selected, nativeAd.
     */
    public Language(String name,String lang, Drawable icon, boolean selected, boolean nativeAd) {
        this.name = name;
        this.icon = icon;
        this.lang = lang;
        this.selected = selected;
        this.nativeAd = nativeAd;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public boolean isNativeAd() {
        return nativeAd;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNativeAd(boolean nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Changes only this entry; other Language objects keep their own flags.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
