/*
 * Binds the activity_result layout, whose root is a ConstraintLayout, to typed fields: save,
 * version and continue controls, a before/after preview slider, a result image, several frames and
 * linear containers, header and call-to-action text views, and a nested tool panel. inflate and
 * inflateWithParent inflate the layout and hand its root to bind, which looks up nineteen children
 * by id in order. The moreTool child is not stored as a view; it is wrapped by
 * ToolPanelBinding.bind, so this holder exposes another binding. Any missing child stops bind with
 * an exception naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.ImageBeforeAfterSlider;

public final class ResultBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView saveButton;
    @NonNull
    public final TextViewApp version1Button;
    @NonNull
    public final TextViewApp version3Button;
    @NonNull
    public final TextViewApp continueButton;
    @NonNull
    public final FrameLayout previewLayout;
    @NonNull
    public final FrameLayout versionsLayout;
    @NonNull
    public final ImageBeforeAfterSlider previewSlider;
    @NonNull
    public final AppCompatImageView resultImage;
    @NonNull
    public final FrameLayout backLayout;
    @NonNull
    public final RelativeLayout showCaseItem;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final LinearLayout previewContainer;
    /**
     * This field holds a binding, not a view. The panel's root is found under R.id.moreTool, and
     * its inner views are reached through this binding's fields.
     */
    @NonNull
    public final ToolPanelBinding moreTool;
    @NonNull
    public final LinearLayout showCaseResult;
    @NonNull
    public final FrameLayout statusBarLayout;
    @NonNull
    public final TextViewApp callToActionText;
    @NonNull
    public final TextViewApp headerProText;
    @NonNull
    public final TextViewApp resultHeaderText;

    /**
     * getRoot returns this, which is the view passed to bind after the cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Parameter order follows the lookup order in bind. There are six TextViewApp, four
     * FrameLayout, four LinearLayout and two AppCompatImageView parameters, so swapping two
     * arguments of the same type still compiles but binds the wrong view.
     */
    private ResultBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView saveButton,
            @NonNull TextViewApp version1Button,
            @NonNull TextViewApp version3Button,
            @NonNull TextViewApp continueButton,
            @NonNull FrameLayout previewLayout,
            @NonNull FrameLayout versionsLayout,
            @NonNull ImageBeforeAfterSlider previewSlider,
            @NonNull AppCompatImageView resultImage,
            @NonNull FrameLayout backLayout,
            @NonNull RelativeLayout showCaseItem,
            @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout bottomLayout,
            @NonNull LinearLayout previewContainer,
            @NonNull ToolPanelBinding moreTool,
            @NonNull LinearLayout showCaseResult,
            @NonNull FrameLayout statusBarLayout,
            @NonNull TextViewApp callToActionText,
            @NonNull TextViewApp headerProText,
            @NonNull TextViewApp resultHeaderText
    ) {
        this.root = root;
        this.saveButton = saveButton;
        this.version1Button = version1Button;
        this.version3Button = version3Button;
        this.continueButton = continueButton;
        this.previewLayout = previewLayout;
        this.versionsLayout = versionsLayout;
        this.previewSlider = previewSlider;
        this.resultImage = resultImage;
        this.backLayout = backLayout;
        this.showCaseItem = showCaseItem;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.previewContainer = previewContainer;
        this.moreTool = moreTool;
        this.showCaseResult = showCaseResult;
        this.statusBarLayout = statusBarLayout;
        this.callToActionText = callToActionText;
        this.headerProText = headerProText;
        this.resultHeaderText = resultHeaderText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ResultBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent, so the root's layout_ attributes have no
        // container from which to build LayoutParams until it is added somewhere.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ResultBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attach is always false here so the inflater returns the layout root rather than the
        // parent. bind has to receive that root.
        View root = inflater.inflate(R.layout.activity_result, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResultBinding bind(@NonNull View view) {
        // id of the view currently looked up; reported when it is missing
        int id;
        // A break from any failed lookup leaves id at the id just tried and skips the return, so
        // control reaches the throw below.
        missing_id: {
            // Lookups run in alphabetical order of id name, from btnSave to tvResultHeader. When
            // several views are absent, only the first one in that order is reported.
            id = R.id.btnSave;
            AppCompatImageView saveButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (saveButton == null)
                break missing_id;

            id = R.id.btnVersion1;
            TextViewApp version1Button = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (version1Button == null)
                break missing_id;

            id = R.id.btnVersion3;
            TextViewApp version3Button = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (version3Button == null)
                break missing_id;

            id = R.id.continueShowCase;
            TextViewApp continueButton = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (continueButton == null)
                break missing_id;

            id = R.id.flPreview;
            FrameLayout previewLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (previewLayout == null)
                break missing_id;

            id = R.id.flVersions;
            FrameLayout versionsLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (versionsLayout == null)
                break missing_id;

            id = R.id.ibasPreview;
            // The cast requires the view under ibasPreview to be an ImageBeforeAfterSlider. A view
            // of any other class there throws ClassCastException instead of breaking out.
            ImageBeforeAfterSlider previewSlider = (ImageBeforeAfterSlider) ViewBindings.findChildViewById(view, id);
            if (previewSlider == null)
                break missing_id;

            id = R.id.image_result;
            AppCompatImageView resultImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (resultImage == null)
                break missing_id;

            // FeedbackBinding also looks up imgBack and statusBar. Each search is limited to the
            // view passed in, so the two layouts resolve their own views.
            id = R.id.imgBack;
            FrameLayout backLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (backLayout == null)
                break missing_id;

            id = R.id.itemShowCase;
            RelativeLayout showCaseItem = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (showCaseItem == null)
                break missing_id;

            id = R.id.linearLayout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (contentLayout == null)
                break missing_id;

            id = R.id.llBottom;
            LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (bottomLayout == null)
                break missing_id;

            id = R.id.llPreview;
            LinearLayout previewContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (previewContainer == null)
                break missing_id;

            id = R.id.moreTool;
            // This child is fetched as a plain View, not cast, because it is handed on to
            // ToolPanelBinding.bind.
            View moreToolRoot = ViewBindings.findChildViewById(view, id);
            if (moreToolRoot == null)
                break missing_id;
            // The null check above covers only the panel root. Checking the panel's inner views is
            // left to ToolPanelBinding.bind, and id keeps R.id.moreTool during that call.
            ToolPanelBinding moreTool = ToolPanelBinding.bind(moreToolRoot);

            id = R.id.showCaseResult;
            LinearLayout showCaseResult = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (showCaseResult == null)
                break missing_id;

            id = R.id.statusBar;
            FrameLayout statusBarLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (statusBarLayout == null)
                break missing_id;

            id = R.id.tvCallToAction;
            TextViewApp callToActionText = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (callToActionText == null)
                break missing_id;

            id = R.id.tvHeaderPro;
            TextViewApp headerProText = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (headerProText == null)
                break missing_id;

            id = R.id.tvResultHeader;
            TextViewApp resultHeaderText = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (resultHeaderText == null)
                break missing_id;

            // Arguments must match the constructor's parameter order. The cast requires the passed
            // view to be a ConstraintLayout, or it throws ClassCastException.
            return new ResultBinding((ConstraintLayout) view, saveButton, version1Button, version3Button,
                    continueButton, previewLayout, versionsLayout, previewSlider, resultImage,
                    backLayout, showCaseItem, contentLayout, bottomLayout, previewContainer,
                    moreTool, showCaseResult, statusBarLayout, callToActionText, headerProText,
                    resultHeaderText);
        }
        // This line is reached only via a break, so id is the first failed lookup. For example, if
        // only tvHeaderPro is missing, the message ends with that id's full package:type/entry
        // name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
