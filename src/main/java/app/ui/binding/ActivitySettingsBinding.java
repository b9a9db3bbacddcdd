/*
 * Wraps the views of the activity_settings layout, a ConstraintLayout root holding 23 required
 * children, and exposes each as a typed public field. The inflate overloads inflate the layout,
 * optionally attach it to a parent, and hand the root to bind. bind looks each child up in a fixed
 * order inside a labeled block. It builds the binding only if every lookup succeeds; otherwise it
 * throws a NullPointerException with the resource name of the first id that was absent. Instances
 * are never modified after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.ButtonSecondary;

public final class ActivitySettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same view passed to bind, cast to ConstraintLayout, so a root
     * of another type fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field holds the child found under the id of the same name. All are non-null
     * because the constructor is only reached after all 23 lookups have returned a view.
     */
    @NonNull
    public final ButtonSecondary btnGoPremium;

    @NonNull
    public final CardView cvSettingPremium;

    @NonNull
    public final LinearLayout header;

    /**
     * The four ImageView fields are required like every other child: removing any of these ids
     * from the layout makes bind throw, whether or not any caller reads the field.
     */
    @NonNull
    public final ImageView imageView12;

    @NonNull
    public final ImageView imageView13;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView4;

    /**
     * R.id.imgBack and R.id.statusBar are the same constants the history binding uses. Each
     * binding still finds its own layout's view because the search is limited to the subtree of
     * the rootView it is given.
     */
    @NonNull
    public final FrameLayout imgBack;

    @NonNull
    public final ImageView imgHistory;

    @NonNull
    public final LinearLayout llSettingFeedback;

    @NonNull
    public final LinearLayout llSettingLanguage;

    @NonNull
    public final LinearLayout llSettingPolicy;

    @NonNull
    public final LinearLayout llSettingRate;

    @NonNull
    public final LinearLayout llSettingTerms;

    @NonNull
    public final FrameLayout statusBar;

    @NonNull
    public final TextViewApp textView;

    @NonNull
    public final TextViewApp textView4;

    @NonNull
    public final TextViewApp tvResultHeader;

    /**
     * The four description views are checked separately, in numeric order. A layout that keeps
     * only some of them fails on the first absent one, e.g. on tvSettingPremiumDesc2 if both 2 and
     * 3 are missing.
     */
    @NonNull
    public final TextViewApp tvSettingPremiumDesc1;

    @NonNull
    public final TextViewApp tvSettingPremiumDesc2;

    @NonNull
    public final TextViewApp tvSettingPremiumDesc3;

    @NonNull
    public final TextViewApp tvSettingPremiumDesc4;

    @NonNull
    public final TextViewApp tvVersionCode;

    /**
     * Argument order must match the call in bind. Several neighbouring parameters share a type,
     * for example five LinearLayouts and then eight TextViewApps, so swapping two of them still
     * compiles but stores the wrong view in a field.
     */
    private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ButtonSecondary btnGoPremium, @NonNull CardView cvSettingPremium,
            @NonNull LinearLayout header, @NonNull ImageView imageView12,
            @NonNull ImageView imageView13, @NonNull ImageView imageView2,
            @NonNull ImageView imageView4, @NonNull FrameLayout imgBack,
            @NonNull ImageView imgHistory, @NonNull LinearLayout llSettingFeedback,
            @NonNull LinearLayout llSettingLanguage, @NonNull LinearLayout llSettingPolicy,
            @NonNull LinearLayout llSettingRate, @NonNull LinearLayout llSettingTerms,
            @NonNull FrameLayout statusBar, @NonNull TextViewApp textView,
            @NonNull TextViewApp textView4, @NonNull TextViewApp tvResultHeader,
            @NonNull TextViewApp tvSettingPremiumDesc1, @NonNull TextViewApp tvSettingPremiumDesc2,
            @NonNull TextViewApp tvSettingPremiumDesc3, @NonNull TextViewApp tvSettingPremiumDesc4,
            @NonNull TextViewApp tvVersionCode) {
        this.rootView = rootView;
        this.btnGoPremium = btnGoPremium;
        this.cvSettingPremium = cvSettingPremium;
        this.header = header;
        this.imageView12 = imageView12;
        this.imageView13 = imageView13;
        this.imageView2 = imageView2;
        this.imageView4 = imageView4;
        this.imgBack = imgBack;
        this.imgHistory = imgHistory;
        this.llSettingFeedback = llSettingFeedback;
        this.llSettingLanguage = llSettingLanguage;
        this.llSettingPolicy = llSettingPolicy;
        this.llSettingRate = llSettingRate;
        this.llSettingTerms = llSettingTerms;
        this.statusBar = statusBar;
        this.textView = textView;
        this.textView4 = textView4;
        this.tvResultHeader = tvResultHeader;
        this.tvSettingPremiumDesc1 = tvSettingPremiumDesc1;
        this.tvSettingPremiumDesc2 = tvSettingPremiumDesc2;
        this.tvSettingPremiumDesc3 = tvSettingPremiumDesc3;
        this.tvSettingPremiumDesc4 = tvSettingPremiumDesc4;
        this.tvVersionCode = tvVersionCode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is detached and has no layout params from a parent.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false because with true the inflater returns the parent instead of
        // the root this binding needs. The parent, when given, still supplies layout params for
        // the root.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        // A true attachToParent requires a non-null parent, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        // Each break leaves this labeled block and skips the return, so control reaches the throw
        // only on failure. Before each lookup, id is set to the id being tried, so at the break it
        // names exactly the view that was absent.
        missingId: {
            id = R.id.btnGoPremium;
            // findChildViewById looks through the root's children and their subtrees, excluding
            // the root itself, and yields null on no match.
            ButtonSecondary btnGoPremium = ViewBindings.findChildViewById(rootView, id);
            if (btnGoPremium == null) {
                break missingId;
            }

            id = R.id.cvSettingPremium;
            CardView cvSettingPremium = ViewBindings.findChildViewById(rootView, id);
            if (cvSettingPremium == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.imageView12;
            ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
            if (imageView12 == null) {
                break missingId;
            }

            id = R.id.imageView13;
            ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.imgBack;
            FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.imgHistory;
            ImageView imgHistory = ViewBindings.findChildViewById(rootView, id);
            if (imgHistory == null) {
                break missingId;
            }

            id = R.id.llSettingFeedback;
            LinearLayout llSettingFeedback = ViewBindings.findChildViewById(rootView, id);
            if (llSettingFeedback == null) {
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

            id = R.id.statusBar;
            FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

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

            id = R.id.tvResultHeader;
            TextViewApp tvResultHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvResultHeader == null) {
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

            id = R.id.tvSettingPremiumDesc3;
            TextViewApp tvSettingPremiumDesc3 = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingPremiumDesc3 == null) {
                break missingId;
            }

            id = R.id.tvSettingPremiumDesc4;
            TextViewApp tvSettingPremiumDesc4 = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingPremiumDesc4 == null) {
                break missingId;
            }

            id = R.id.tvVersionCode;
            TextViewApp tvVersionCode = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionCode == null) {
                break missingId;
            }

            // Reached only when every one of the 23 lookups returned a view.
            return new ActivitySettingsBinding((ConstraintLayout) rootView, btnGoPremium,
                    cvSettingPremium, header, imageView12, imageView13, imageView2, imageView4,
                    imgBack, imgHistory, llSettingFeedback, llSettingLanguage, llSettingPolicy,
                    llSettingRate, llSettingTerms, statusBar, textView, textView4, tvResultHeader,
                    tvSettingPremiumDesc1, tvSettingPremiumDesc2, tvSettingPremiumDesc3,
                    tvSettingPremiumDesc4, tvVersionCode);
        }
        // Only one missing view is ever reported, the first in lookup order. If btnGoPremium and
        // tvVersionCode were both absent, the message names btnGoPremium's full resource name and
        // says nothing of the other.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
