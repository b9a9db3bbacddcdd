/*
 * Binds the activity_feedback layout, whose root is a ConstraintLayout, to typed fields: five star
 * images and their row, many text views, an EditText, a RecyclerView with an add-photo frame, a
 * back frame, a status bar frame and several rows and images. inflate and inflateWithParent
 * inflate the layout and pass its root to bind. bind looks up all 29 children by id, one after
 * another. A holder is built only when every lookup succeeds, so its fields are never null. The
 * first missing id aborts with an exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class FeedbackBinding implements ViewBinding {
    @NonNull
    public final FrameLayout addPhotoLayout;
    @NonNull
    public final TextViewApp bugsOption;
    @NonNull
    public final FrameLayout backLayout;
    @NonNull
    public final TextViewApp caption16;
    @NonNull
    public final TextViewApp caption17;
    @NonNull
    public final TextViewApp caption19;
    @NonNull
    public final TextViewApp caption20;
    @NonNull
    public final EditText contentInput;
    @NonNull
    public final LinearLayout contentRow3;
    @NonNull
    public final LinearLayout contentRow4;
    @NonNull
    public final LinearLayout contentRow5;
    @NonNull
    public final LinearLayout contentRow6;
    @NonNull
    public final ImageView decorImage;
    @NonNull
    public final ImageView feedbackImage;
    @NonNull
    public final TextViewApp headerText;
    @NonNull
    public final TextViewApp lowQualityOption;
    @NonNull
    public final TextViewApp otherOption;
    @NonNull
    public final TextViewApp premiumOption;
    @NonNull
    public final RecyclerView photosList;
    @NonNull
    public final TextViewApp rateButton;
    @NonNull
    public final TextViewApp sentButton;
    /**
     * The five stars are bound one by one as separate required fields. starLayout is bound on its
     * own as another required child.
     */
    @NonNull
    public final ImageView star1;
    @NonNull
    public final ImageView star2;
    @NonNull
    public final ImageView star3;
    @NonNull
    public final ImageView star4;
    @NonNull
    public final ImageView star5;
    @NonNull
    public final LinearLayout starLayout;
    @NonNull
    public final FrameLayout statusBarLayout;
    @NonNull
    public final TextViewApp unrealisticOption;

    /**
     * The root is private and reached through getRoot. It is the same view that was passed to
     * bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Parameter order differs from field order and follows the lookup order in bind. There are
     * twelve TextViewApp and seven ImageView parameters, so a swapped argument still compiles and
     * silently points a field at the wrong view.
     */
    private FeedbackBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextViewApp rateButton,
            @NonNull TextViewApp sentButton,
            @NonNull FrameLayout addPhotoLayout,
            @NonNull TextViewApp bugsOption,
            @NonNull EditText contentInput,
            @NonNull TextViewApp lowQualityOption,
            @NonNull TextViewApp otherOption,
            @NonNull TextViewApp premiumOption,
            @NonNull ImageView star1,
            @NonNull ImageView star2,
            @NonNull ImageView star3,
            @NonNull ImageView star4,
            @NonNull ImageView star5,
            @NonNull TextViewApp unrealisticOption,
            @NonNull ImageView decorImage,
            @NonNull FrameLayout backLayout,
            @NonNull ImageView feedbackImage,
            @NonNull LinearLayout contentRow3,
            @NonNull LinearLayout contentRow4,
            @NonNull LinearLayout contentRow5,
            @NonNull LinearLayout contentRow6,
            @NonNull LinearLayout starLayout,
            @NonNull RecyclerView photosList,
            @NonNull FrameLayout statusBarLayout,
            @NonNull TextViewApp caption16,
            @NonNull TextViewApp caption17,
            @NonNull TextViewApp caption19,
            @NonNull TextViewApp caption20,
            @NonNull TextViewApp headerText
    ) {
        // Assignment order does not matter; each field only stores its matching argument.
        this.root = root;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.starLayout = starLayout;
        this.lowQualityOption = lowQualityOption;
        this.unrealisticOption = unrealisticOption;
        this.bugsOption = bugsOption;
        this.premiumOption = premiumOption;
        this.otherOption = otherOption;
        this.contentInput = contentInput;
        this.addPhotoLayout = addPhotoLayout;
        this.photosList = photosList;
        this.rateButton = rateButton;
        this.sentButton = sentButton;
        this.backLayout = backLayout;
        this.feedbackImage = feedbackImage;
        this.headerText = headerText;
        this.contentRow3 = contentRow3;
        this.contentRow4 = contentRow4;
        this.contentRow5 = contentRow5;
        this.contentRow6 = contentRow6;
        this.caption16 = caption16;
        this.caption17 = caption17;
        this.caption19 = caption19;
        this.caption20 = caption20;
        this.decorImage = decorImage;
        this.statusBarLayout = statusBarLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent, so at this point the root's own layout_
        // attributes have no container from which to build LayoutParams.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static FeedbackBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToParent is not forwarded to the inflater. With false, the inflater returns the
        // layout root, and bind must receive that root. With true, it would return the parent
        // instead.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackBinding bind(@NonNull View view) {
        // id of the view currently looked up; reported when it is missing
        int id;
        // A break from any failed lookup leaves id at the id just tried and jumps past the return
        // to the throw after this block.
        missing_id: {
            // Lookups run in alphabetical order of id name. When several views are absent, the one
            // reported is the first in that order; for example, btnSent is reported ahead of
            // tvFeedbackHeader.
            id = R.id.btnRate;
            // Casting a null result is allowed, so the null check can follow the cast. A found
            // view of another class throws ClassCastException instead of breaking out.
            TextViewApp rateButton = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (rateButton == null)
                break missing_id;

            id = R.id.btnSent;
            TextViewApp sentButton = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (sentButton == null)
                break missing_id;

            id = R.id.feedbackAddPhoto;
            FrameLayout addPhotoLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (addPhotoLayout == null)
                break missing_id;

            id = R.id.feedbackBugs;
            TextViewApp bugsOption = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (bugsOption == null)
                break missing_id;

            id = R.id.feedbackContent;
            EditText contentInput = (EditText) ViewBindings.findChildViewById(view, id);
            if (contentInput == null)
                break missing_id;

            id = R.id.feedbackLowQuality;
            TextViewApp lowQualityOption = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (lowQualityOption == null)
                break missing_id;

            id = R.id.feedbackOther;
            TextViewApp otherOption = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (otherOption == null)
                break missing_id;

            id = R.id.feedbackPremium;
            TextViewApp premiumOption = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (premiumOption == null)
                break missing_id;

            id = R.id.feedbackStar1;
            ImageView star1 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (star1 == null)
                break missing_id;

            id = R.id.feedbackStar2;
            ImageView star2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (star2 == null)
                break missing_id;

            id = R.id.feedbackStar3;
            ImageView star3 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (star3 == null)
                break missing_id;

            id = R.id.feedbackStar4;
            ImageView star4 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (star4 == null)
                break missing_id;

            id = R.id.feedbackStar5;
            ImageView star5 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (star5 == null)
                break missing_id;

            id = R.id.feedbackUnrealistic;
            TextViewApp unrealisticOption = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (unrealisticOption == null)
                break missing_id;

            // The field name differs from the id name here, and also for the linearLayout and
            // textView ids below. Only the id has to match the layout.
            id = R.id.imageView11;
            ImageView decorImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (decorImage == null)
                break missing_id;

            id = R.id.imgBack;
            FrameLayout backLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (backLayout == null)
                break missing_id;

            id = R.id.imgFeedback;
            ImageView feedbackImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (feedbackImage == null)
                break missing_id;

            id = R.id.linearLayout3;
            LinearLayout contentRow3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (contentRow3 == null)
                break missing_id;

            id = R.id.linearLayout4;
            LinearLayout contentRow4 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (contentRow4 == null)
                break missing_id;

            id = R.id.linearLayout5;
            LinearLayout contentRow5 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (contentRow5 == null)
                break missing_id;

            id = R.id.linearLayout6;
            LinearLayout contentRow6 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (contentRow6 == null)
                break missing_id;

            id = R.id.llStar;
            LinearLayout starLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (starLayout == null)
                break missing_id;

            // Only the RecyclerView itself is located; no adapter or layout manager is attached
            // here.
            id = R.id.rvFeedbackPhotos;
            RecyclerView photosList = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (photosList == null)
                break missing_id;

            id = R.id.statusBar;
            FrameLayout statusBarLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (statusBarLayout == null)
                break missing_id;

            // The textView ids skip 18, so exactly four captions are bound: 16, 17, 19 and 20.
            id = R.id.textView16;
            TextViewApp caption16 = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (caption16 == null)
                break missing_id;

            id = R.id.textView17;
            TextViewApp caption17 = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (caption17 == null)
                break missing_id;

            id = R.id.textView19;
            TextViewApp caption19 = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (caption19 == null)
                break missing_id;

            id = R.id.textView20;
            TextViewApp caption20 = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (caption20 == null)
                break missing_id;

            id = R.id.tvFeedbackHeader;
            TextViewApp headerText = (TextViewApp) ViewBindings.findChildViewById(view, id);
            if (headerText == null)
                break missing_id;

            // Arguments must follow the constructor's parameter order exactly. The cast requires
            // the passed view to be a ConstraintLayout, or it throws ClassCastException.
            return new FeedbackBinding((ConstraintLayout) view, rateButton, sentButton, addPhotoLayout,
                    bugsOption, contentInput, lowQualityOption, otherOption, premiumOption,
                    star1, star2, star3, star4, star5, unrealisticOption,
                    decorImage, backLayout, feedbackImage, contentRow3, contentRow4, contentRow5, contentRow6,
                    starLayout, photosList, statusBarLayout, caption16,
                    caption17, caption19, caption20, headerText);
        }
        // This line is reached only via a break, so id is the first lookup that failed.
        // getResourceName turns it into its full package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(id);
        // The missing view is signalled by an exception, so callers never receive a partly filled
        // holder.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
