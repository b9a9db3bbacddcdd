/*
 * Style entry holding style, name, icon, preview, file path, prompt, n_prompt and lora strings, an
 * optional Bitmap, enable and selection flags, and a list of ImageResponse results. The fields
 * have no access modifier, so classes in this package can read and write them without the setters.
 * clone makes a shallow copy.
 */
package mobi.miveza.dalnotro.model;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class WelriLinCartoon implements Cloneable {
    String style, name, icon, preview, filePath, prompt, n_prompt, lora;
    /**
     * transient, so Java serialization and Gson's default field handling skip it.
     */
    transient Bitmap bitmap;
    /**
     * enable is set by the constructor; isSelected starts false and changes only through
     * setSelected.
     */
    boolean enable, isSelected = false;
    /**
     * Starts empty; getResults returns this same list, so callers that add to it change this
     * object.
     */
    private List<ImageResponse> results = new ArrayList<>();

    /**
     * Argument order differs from the field order: style, name, enable, icon, preview, prompt,
     * lora, n_prompt. filePath and bitmap stay null.
     */
    public WelriLinCartoon(String style, String name, boolean enable, String icon, String preview, String prompt, String lora, String n_prompt) {
        this.style = style;
        this.name = name;
        this.enable = enable;
        this.icon = icon;
        this.preview = preview;
        this.prompt = prompt;
        this.lora = lora;
        this.n_prompt = n_prompt;
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field values, so the clone shares this object's results list and
        // bitmap; adding to the clone's results also changes the original unless setResults gives
        // the clone its own list. Implementing Cloneable keeps this call from throwing.
        return super.clone();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getIcon() {
        return icon;
    }

    public String getLora() {
        return lora;
    }

    public String getN_prompt() {
        return n_prompt;
    }

    public String getName() {
        return name;
    }

    public String getPreview() {
        return preview;
    }

    public String getPrompt() {
        return prompt;
    }

    public List<ImageResponse> getResults() {
        return results;
    }

    public String getStyle() {
        return style;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLora(String lora) {
        this.lora = lora;
    }

    public void setN_prompt(String n_prompt) {
        this.n_prompt = n_prompt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setResults(List<ImageResponse> results) {
        this.results = results;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    @Override
    public String toString() {
        // The bitmap prints through Bitmap's own toString, not as pixel data. Each result prints
        // through ImageResponse's JSON toString, which falls back to an empty string if
        // serialization fails.
        return "WelriLinCartoon{" +
                "style='" + style + '\'' +
                ", name='" + name + '\'' +
                ", enable=" + enable +
                ", icon='" + icon + '\'' +
                ", preview='" + preview + '\'' +
                ", filePath='" + filePath + '\'' +
                ", bitmap=" + bitmap +
                ", isSelected=" + isSelected +
                ", prompt='" + prompt + '\'' +
                ", n_prompt='" + n_prompt + '\'' +
                ", lora='" + lora + '\'' +
                ", results=" + results +
                '}';
    }
}
