/*
 * Builds a new list of eight tools on each call, pairing every feature key with its display name
 * and its icon.
 */
package util;

import android.content.Context;

import java.util.ArrayList;

import app.media.TextFormatter;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.ToolEnhance;

/**
 * The tools of the home Enhancer strip, in display order: each opens the library for its feature
 * key, under the feature's display name (TextFormatter.getModeName).
 */
public final class ToolProvider {

    private ToolProvider() {
    }

    public static ArrayList<ToolEnhance> getTools(Context context) {
        // features and icons are parallel arrays matched by index, so an entry added to one needs
        // its key or icon at the same position in the other. An icons array shorter than features
        // throws ArrayIndexOutOfBoundsException.
        String[] features = {"enhance", "colorize", "descratch", "brighten", "dehaze", "retouch", "blurbg", "removeobj"};
        int[] icons = {R.drawable.ic_tool_enhance, R.drawable.ic_tool_colorize, R.drawable.ic_tool_descratch,
                R.drawable.ic_tool_brighten, R.drawable.ic_tool_dehaze, R.drawable.ic_tool_retouch,
                R.drawable.ic_tool_blurbg, R.drawable.ic_tool_removeobj};
        ArrayList<ToolEnhance> tools = new ArrayList<>();
        for (int i = 0; i < features.length; i++) {
            tools.add(new ToolEnhance(features[i], TextFormatter.getModeName(context, features[i]), icons[i]));
        }
        return tools;
    }
}
