/*
 * A style is read field by field from its remote entry and has no setters. Its fields are all
 * Strings and booleans, so it can be written whole as a Serializable extra. Each style carries its
 * own api url, token, model and prompt.
 */
package mobi.miveza.dalnotro.model;

import java.io.Serializable;

/**
 * One AI video style from the remote "ai_video_styles" list: {"style", "name", "category"
 * (comma-separated category keys), "enable", "premium", "token", "api", "prompt", "model", "icon",
 * "video" (the preview clip)}. Passed to the generation screen as an intent extra.
 */
public class VideoAI extends Representation implements Serializable {
    private String style;
    private String name;
    private String category;
    /**
     * enable and premium default to false when the entry leaves them out.
     */
    private boolean enable;
    private boolean premium;
    private String token;
    private String api;
    private String prompt;
    private String model;
    private String icon;
    private String video;

    public String getStyle() {
        return style;
    }

    public String getName() {
        return name;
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

    public String getToken() {
        return token;
    }

    public String getApi() {
        return api;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getModel() {
        return model;
    }

    public String getIcon() {
        return icon;
    }

    public String getVideo() {
        return video;
    }
}
