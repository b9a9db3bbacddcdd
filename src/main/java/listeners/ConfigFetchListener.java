/*
 * Reads the cartoon styles out of remote config into CartoonResultActivity's shared static list
 * once the older cartoon screen's config fetch completes, then has CartoonActivity build its style
 * strip. readStyles is static, so other code can fill the list without a fetch. While the list is
 * non-empty, later calls leave it alone.
 */
package listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.ui.cartoon.CartoonActivity;
import mobi.miveza.dalnotro.ui.cartoon.CartoonResultActivity;

/**
 * The remote config fetch of the older cartoon flow is over: the cartoon styles (remote
 * ai_filter_styles) fill CartoonResultActivity.sharedCartoons, then CartoonActivity builds its
 * style strip.
 */
public final class ConfigFetchListener implements OnCompleteListener<Boolean> {
    public static final String STYLES_KEY = "ai_filter_styles";
    private final CartoonActivity activity;
    private final FirebaseRemoteConfig remoteConfig;

    public ConfigFetchListener(CartoonActivity activity, FirebaseRemoteConfig remoteConfig) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        // The task's result is not checked, so after a failed fetch the styles are still read from
        // whatever values the config already holds.
        readStyles(remoteConfig);
        // The fetch ends asynchronously, so a screen that is already closing gets no strip built.
        if (!activity.isFinishing()) {
            activity.setupStyleList();
        }
    }

    /**
     * Fills CartoonResultActivity.sharedCartoons from the remote cartoon styles, once (a filled
     * list is kept). Unreadable JSON leaves it as it is.
     */
    public static void readStyles(FirebaseRemoteConfig remoteConfig) {
        if (!CartoonResultActivity.sharedCartoons.isEmpty()) return;
        String json = remoteConfig.getString(STYLES_KEY);
        // An empty value adds nothing, and the list stays empty, so a later call tries again.
        if (json == null || json.isEmpty()) return;
        try {
            // TypeToken.getParameterized keeps the element type, so Gson builds CartoonAI objects
            // rather than generic maps. The list is only added to after the whole parse succeeds,
            // so a bad value never half-fills it.
            List<CartoonAI> styles = new Gson().fromJson(json, TypeToken.getParameterized(List.class, CartoonAI.class).getType());
            if (styles != null) CartoonResultActivity.sharedCartoons.addAll(styles);
        } catch (RuntimeException e) {
            // keep the list as it was
        }
    }
}
