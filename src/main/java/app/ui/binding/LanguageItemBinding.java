/*
 * Binds the item_language layout, whose root is a LinearLayout, to typed fields for eight required
 * child views. Only the three-argument inflate is provided, so each caller must state a parent and
 * whether to attach to it. inflate builds the tree and passes its root to bind. bind checks the
 * children in order and either returns a holder in which every field is set or throws a
 * NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.ads.nativetemplates.TemplateView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class LanguageItemBinding implements ViewBinding {
    /**
     * Root LinearLayout of the item; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout adsApplovinNative;

    /**
     * Filled from the resource id cvItemLanguageFLag, whose spelling differs in letter case from
     * this field name.
     */
    @NonNull
    public final CardView cvItemLanguageFlag;

    @NonNull
    public final CardView cvItemLanguageNative;

    @NonNull
    public final ImageView imgLanguageFlag;

    @NonNull
    public final FrameLayout llItemLanguage;

    /**
     * Filled from the resource id my_template_a.
     */
    @NonNull
    public final TemplateView myTemplateA;

    @NonNull
    public final ImageView rbItemLanguage;

    @NonNull
    public final TextViewApp tvItemLanguageName;

    /**
     * Reachable only through bind, so every argument has already been checked for null.
     */
    private LanguageItemBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout adsApplovinNative, @NonNull CardView cvItemLanguageFlag,
            @NonNull CardView cvItemLanguageNative, @NonNull ImageView imgLanguageFlag,
            @NonNull FrameLayout llItemLanguage, @NonNull TemplateView myTemplateA,
            @NonNull ImageView rbItemLanguage, @NonNull TextViewApp tvItemLanguageName) {
        this.rootView = rootView;
        this.adsApplovinNative = adsApplovinNative;
        this.cvItemLanguageFlag = cvItemLanguageFlag;
        this.cvItemLanguageNative = cvItemLanguageNative;
        this.imgLanguageFlag = imgLanguageFlag;
        this.llItemLanguage = llItemLanguage;
        this.myTemplateA = myTemplateA;
        this.rbItemLanguage = rbItemLanguage;
        this.tvItemLanguageName = tvItemLanguageName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can derive layout params for the root. Attaching
        // happens below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LanguageItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // A break leaves id on the first view that was not found. Checks run from
        // adsApplovinNative through tvItemLanguageName, which sets the precedence when several
        // views are missing.
        missingId: {
            id = R.id.adsApplovinNative;
            FrameLayout adsApplovinNative = ViewBindings.findChildViewById(rootView, id);
            if (adsApplovinNative == null) {
                break missingId;
            }

            // The id is written cvItemLanguageFLag with a capital L, so a rename in the layout
            // must keep this reference in step.
            id = R.id.cvItemLanguageFLag;
            CardView cvItemLanguageFlag = ViewBindings.findChildViewById(rootView, id);
            if (cvItemLanguageFlag == null) {
                break missingId;
            }

            id = R.id.cvItemLanguageNative;
            CardView cvItemLanguageNative = ViewBindings.findChildViewById(rootView, id);
            if (cvItemLanguageNative == null) {
                break missingId;
            }

            id = R.id.imgLanguageFlag;
            ImageView imgLanguageFlag = ViewBindings.findChildViewById(rootView, id);
            if (imgLanguageFlag == null) {
                break missingId;
            }

            id = R.id.llItemLanguage;
            FrameLayout llItemLanguage = ViewBindings.findChildViewById(rootView, id);
            if (llItemLanguage == null) {
                break missingId;
            }

            id = R.id.my_template_a;
            // The generic lookup returns whatever view type the call site expects; null here means
            // no descendant has the id my_template_a.
            TemplateView myTemplateA = ViewBindings.findChildViewById(rootView, id);
            if (myTemplateA == null) {
                break missingId;
            }

            id = R.id.rbItemLanguage;
            ImageView rbItemLanguage = ViewBindings.findChildViewById(rootView, id);
            if (rbItemLanguage == null) {
                break missingId;
            }

            id = R.id.tvItemLanguageName;
            TextViewApp tvItemLanguageName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemLanguageName == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after every lookup has passed.
            return new LanguageItemBinding((LinearLayout) rootView, adsApplovinNative,
                    cvItemLanguageFlag, cvItemLanguageNative, imgLanguageFlag, llItemLanguage,
                    myTemplateA, rbItemLanguage, tvItemLanguageName);
        }
        // Turns the numeric id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
