/*
 * Gives typed access to the views of an already inflated layout whose root is a ScrollView. It
 * exposes seventeen required descendants, most of them LinearLayout rows and TextViewApp labels.
 * The class has no inflate method, so callers inflate the layout themselves and pass its root to
 * bind. bind finds the seventeen views one by one in declaration order and breaks out at the first
 * null. It then throws a NullPointerException carrying that view's resource name. Only when every
 * lookup succeeds does bind call the private constructor, which stores each view in a final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class SettingsFragmentBinding implements ViewBinding {

    /**
     * Kept private and reached only through getRoot, which returns it typed as a ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextViewApp btnGoPremium;

    @NonNull
    public final CardView cvSettingPremium;

    /**
     * Declared as AppCompatImageView, unlike imageView2 and imageView4, which are ImageView. The
     * lookup result is checked against this type, so the layout element with this id must be
     * compatible with it.
     */
    @NonNull
    public final AppCompatImageView imageView12;

    @NonNull
    public final AppCompatImageView imageView13;

    /**
     * Typed as a plain ImageView, so any ImageView subclass in the layout satisfies the lookup.
     */
    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final LinearLayout llSettingFeedback;

    @NonNull
    public final LinearLayout llSettingHistory;

    @NonNull
    public final LinearLayout llSettingLanguage;

    @NonNull
    public final LinearLayout llSettingPolicy;

    @NonNull
    public final LinearLayout llSettingRate;

    @NonNull
    public final LinearLayout llSettingTerms;

    @NonNull
    public final TextViewApp textView;

    @NonNull
    public final TextViewApp textView4;

    @NonNull
    public final TextViewApp tvSettingPremiumDesc1;

    @NonNull
    public final TextViewApp tvSettingPremiumDesc2;

    @NonNull
    public final TextViewApp tvVersionCode;

    /**
     * Private, so instances exist only through bind, after all seventeen lookups have returned
     * non-null.
     */
    private SettingsFragmentBinding(@NonNull ScrollView rootView, @NonNull TextViewApp btnGoPremium,
            @NonNull CardView cvSettingPremium, @NonNull AppCompatImageView imageView12,
            @NonNull AppCompatImageView imageView13, @NonNull ImageView imageView2,
            @NonNull ImageView imageView4, @NonNull LinearLayout llSettingFeedback,
            @NonNull LinearLayout llSettingHistory, @NonNull LinearLayout llSettingLanguage,
            @NonNull LinearLayout llSettingPolicy, @NonNull LinearLayout llSettingRate,
            @NonNull LinearLayout llSettingTerms, @NonNull TextViewApp textView,
            @NonNull TextViewApp textView4, @NonNull TextViewApp tvSettingPremiumDesc1,
            @NonNull TextViewApp tvSettingPremiumDesc2, @NonNull TextViewApp tvVersionCode) {
        this.rootView = rootView;
        this.btnGoPremium = btnGoPremium;
        this.cvSettingPremium = cvSettingPremium;
        this.imageView12 = imageView12;
        this.imageView13 = imageView13;
        this.imageView2 = imageView2;
        this.imageView4 = imageView4;
        this.llSettingFeedback = llSettingFeedback;
        this.llSettingHistory = llSettingHistory;
        this.llSettingLanguage = llSettingLanguage;
        this.llSettingPolicy = llSettingPolicy;
        this.llSettingRate = llSettingRate;
        this.llSettingTerms = llSettingTerms;
        this.textView = textView;
        this.textView4 = textView4;
        this.tvSettingPremiumDesc1 = tvSettingPremiumDesc1;
        this.tvSettingPremiumDesc2 = tvSettingPremiumDesc2;
        this.tvVersionCode = tvVersionCode;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsFragmentBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it names the view that failed and not one found
        // earlier.
        int id;
        // Only the first missing view is reported. For example, if both llSettingRate and
        // tvVersionCode are absent, the lookup for llSettingRate comes first, so the message names
        // only llSettingRate.
        missingId: {
            id = R.id.btnGoPremium;
            TextViewApp btnGoPremium = ViewBindings.findChildViewById(rootView, id);
            if (btnGoPremium == null) {
                break missingId;
            }

            id = R.id.cvSettingPremium;
            CardView cvSettingPremium = ViewBindings.findChildViewById(rootView, id);
            if (cvSettingPremium == null) {
                break missingId;
            }

            id = R.id.imageView12;
            AppCompatImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
            if (imageView12 == null) {
                break missingId;
            }

            id = R.id.imageView13;
            AppCompatImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
            if (imageView13 == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            // The six LinearLayout rows below share one type, so each is told apart only by the id
            // passed to the lookup.
            id = R.id.llSettingFeedback;
            LinearLayout llSettingFeedback = ViewBindings.findChildViewById(rootView, id);
            if (llSettingFeedback == null) {
                break missingId;
            }

            id = R.id.llSettingHistory;
            LinearLayout llSettingHistory = ViewBindings.findChildViewById(rootView, id);
            if (llSettingHistory == null) {
                break missingId;
            }

            id = R.id.llSettingLanguage;
            LinearLayout llSettingLanguage = ViewBindings.findChildViewById(rootView, id);
            if (llSettingLanguage == null) {
                break missingId;
            }

            id = R.id.llSettingPolicy;
            LinearLayout llSettingPolicy = ViewBindings.findChildViewById(rootView, id);
            if (llSettingPolicy == null) {
                break missingId;
            }

            id = R.id.llSettingRate;
            LinearLayout llSettingRate = ViewBindings.findChildViewById(rootView, id);
            if (llSettingRate == null) {
                break missingId;
            }

            id = R.id.llSettingTerms;
            LinearLayout llSettingTerms = ViewBindings.findChildViewById(rootView, id);
            if (llSettingTerms == null) {
                break missingId;
            }

            // This lookup and the next one use ids that differ by a single suffix. Each must match
            // the layout exactly, or bind fails here.
            id = R.id.textView;
            TextViewApp textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextViewApp textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.tvSettingPremiumDesc1;
            TextViewApp tvSettingPremiumDesc1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingPremiumDesc1 == null) {
                break missingId;
            }

            id = R.id.tvSettingPremiumDesc2;
            TextViewApp tvSettingPremiumDesc2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingPremiumDesc2 == null) {
                break missingId;
            }

            id = R.id.tvVersionCode;
            TextViewApp tvVersionCode = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionCode == null) {
                break missingId;
            }

            // The arguments must follow constructor order. The six LinearLayout and six
            // TextViewApp values share types, so a swap would still compile but place views in the
            // wrong fields.
            return new SettingsFragmentBinding((ScrollView) rootView, btnGoPremium, cvSettingPremium,
                    imageView12, imageView13, imageView2, imageView4, llSettingFeedback, llSettingHistory,
                    llSettingLanguage, llSettingPolicy, llSettingRate, llSettingTerms, textView, textView4,
                    tvSettingPremiumDesc1, tvSettingPremiumDesc2, tvVersionCode);
        }
        // Turns the numeric id that was left in place by the break into a package:id/entry name
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view stops binding with a NullPointerException here, so no binding with a null
        // field is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
