package com.google.android.ads.nativetemplates;

/**
 * Stand-in for the native-ad templates' NativeTemplateStyle (Google's nativetemplates sample module,
 * not a published artifact): how a TemplateView styles its ad. The app only builds the default
 * style, which leaves the template's own look.
 */
public class NativeTemplateStyle {

    private NativeTemplateStyle() {
    }

    /** Builds a NativeTemplateStyle. */
    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
