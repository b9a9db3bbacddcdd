/*
 * Makes RenderScript.create throw for the test classes that list this shadow in @Config, so any
 * code asking for a RenderScript context gets an RSRuntimeException and has to take its
 * non-RenderScript path.
 */
package mobi.miveza.dalnotro.ui.blurbg;

import android.content.Context;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test helper: the host has no RenderScript. Robolectric's RenderScript runs no scripts and reports
 * no error, so glide-transformations' BlurTransformation (RSBlur first) returns the picture
 * unchanged and BlurBgActivity's blur can't be seen. Like a device without RenderScript, creating
 * one here fails with RSRuntimeException, so BlurTransformation takes its own fallback (FastBlur,
 * in Java). Used through @Config(shadows = ...) by the tests that look at a blur.
 */
@Implements(RenderScript.class)
public class ShadowRenderScript {

    /**
     * The signature matches RenderScript.create(Context), so Robolectric calls this instead. It
     * throws for any context, null included.
     */
    @Implementation
    protected static RenderScript create(Context context) {
        throw new RSRuntimeException("RenderScript is not available on this host");
    }
}
