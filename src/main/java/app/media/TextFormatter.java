/*
 * Maps feature keys to localized display names and renders dialog text as styled text. format runs
 * every text through getModeName first, so a known key is replaced by its string resource before
 * HTML parsing. Anything else is parsed as legacy-mode HTML as it is.
 */
package app.media;

import android.content.Context;

import androidx.core.text.HtmlCompat;

import mobi.miveza.dalnotro.R;

/**
 * Display text for the dialogs: the name shown for a feature key (mode), and dialog text that may
 * hold simple HTML tags.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /**
     * A feature key ("enhance", "colorize", ...) becomes its display name; any other text is shown
     * with its HTML tags (b, i, br, ...) applied.
     */
    public static CharSequence format(Context context, String text) {
        if (text == null) return "";
        // Since the name lookup comes first, a key's resource string is also parsed as HTML, so
        // tags in it take effect and a literal < or & in it must be escaped.
        return HtmlCompat.fromHtml(getModeName(context, text), HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * The display name of a feature key; an unknown key comes back as it is.
     */
    public static String getModeName(Context context, String mode) {
        if (mode == null) return "";
        // Keys are matched exactly and case-sensitively, so "Enhance" falls through to the
        // default.
        switch (mode) {
            case "enhance": return context.getString(R.string.aitool_enhance);
            case "cartoon": return context.getString(R.string.aitool_cartoon);
            case "colorize": return context.getString(R.string.aitool_colorize);
            case "dehaze": return context.getString(R.string.aitool_dehaze);
            case "descratch": return context.getString(R.string.aitool_descratch);
            case "removeobj": return context.getString(R.string.aitool_removeobj);
            case "removebg": return context.getString(R.string.aitool_removebg);
            case "brighten": return context.getString(R.string.aitool_brighten);
            case "blurbg": return context.getString(R.string.aitool_blurbg);
            case "retouch": return context.getString(R.string.mode_retouch);
            case "beautifier": return context.getString(R.string.mode_beautifier);
            case "aiavatar": return context.getString(R.string.mode_aiavatar);
            case "hairstyle": return context.getString(R.string.mode_hairstyle);
            case "ai_hugging": return context.getString(R.string.mode_ai_hugging);
            default: return mode;
        }
    }
}
