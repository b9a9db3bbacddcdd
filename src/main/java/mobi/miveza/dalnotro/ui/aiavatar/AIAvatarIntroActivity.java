/*
 * All screen behaviour comes from CartoonIntroActivity. This subclass only answers its two hooks,
 * with the "aiavatar" feature key and the AI avatar title string.
 */
package mobi.miveza.dalnotro.ui.aiavatar;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.cartoon.CartoonIntroActivity;

/**
 * The intro of an AI avatar (headshot) style picked on the home screen's AI Avatar tab: the same
 * screen as CartoonIntroActivity (CartoonIntroBinding) for the "aiavatar" feature. Extras in:
 * "style", "feature".
 */
public class AIAvatarIntroActivity extends CartoonIntroActivity {
    @Override
    protected String defaultFeature() {
        return "aiavatar";
    }

    @Override
    protected int titleRes() {
        return R.string.ai_avatar;
    }
}
