/*
 * Binds the activity_processing layout to typed fields covering its header and back button,
 * preview images, progress bar, Lottie animation, percentage and loading text, and a premium-offer
 * card. Both inflate overloads produce the root and pass it to bind. bind first takes the root as
 * rootContainer, then looks up fifteen children in a fixed order. It builds the holder only if all
 * fifteen are found. Otherwise the id of the first child not found is turned into a
 * NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

/**
 * Created only from bind via the private constructor, so all seventeen view references are
 * non-null once an instance exists.
 */
public final class ProcessingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The root view itself under a second name, not a child with its own id.
     */
    @NonNull
    public final ConstraintLayout rootContainer;
    @NonNull
    public final TextViewApp btnTryPremium;
    @NonNull
    public final CardView cvGoPremium;
    @NonNull
    public final AppCompatImageView imageView15;
    @NonNull
    public final FrameLayout imgBack;
    @NonNull
    public final AppCompatImageView imgPreview;
    @NonNull
    public final LinearLayout llGoPremium;
    @NonNull
    public final LinearLayout llLibraryHeader;
    /**
     * Typed as the Lottie library's animation view, so the layout must declare that class, or a
     * subclass, for the lottie id.
     */
    @NonNull
    public final LottieAnimationView lottie;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FrameLayout statusBar;
    @NonNull
    public final TextViewApp tvAllPhoto;
    @NonNull
    public final TextViewApp tvDesc;
    @NonNull
    public final TextViewApp tvLoading;
    @NonNull
    public final TextViewApp tvPercent;
    @NonNull
    public final TextViewApp tvResultHeader;

    private ProcessingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootContainer,
            @NonNull TextViewApp btnTryPremium, @NonNull CardView cvGoPremium,
            @NonNull AppCompatImageView imageView15, @NonNull FrameLayout imgBack,
            @NonNull AppCompatImageView imgPreview, @NonNull LinearLayout llGoPremium,
            @NonNull LinearLayout llLibraryHeader, @NonNull LottieAnimationView lottie,
            @NonNull ProgressBar progressBar, @NonNull FrameLayout statusBar, @NonNull TextViewApp tvAllPhoto,
            @NonNull TextViewApp tvDesc, @NonNull TextViewApp tvLoading, @NonNull TextViewApp tvPercent,
            @NonNull TextViewApp tvResultHeader) {
        this.rootView = rootView;
        this.rootContainer = rootContainer;
        this.btnTryPremium = btnTryPremium;
        this.cvGoPremium = cvGoPremium;
        this.imageView15 = imageView15;
        this.imgBack = imgBack;
        this.imgPreview = imgPreview;
        this.llGoPremium = llGoPremium;
        this.llLibraryHeader = llLibraryHeader;
        this.lottie = lottie;
        this.progressBar = progressBar;
        this.statusBar = statusBar;
        this.tvAllPhoto = tvAllPhoto;
        this.tvDesc = tvDesc;
        this.tvLoading = tvLoading;
        this.tvPercent = tvPercent;
        this.tvResultHeader = tvResultHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProcessingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root's XML layout params are not resolved and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProcessingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the layout root, not the parent, comes back to be bound.
        // The manual addView below requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_processing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProcessingBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // A failed lookup breaks out of this labeled block. id keeps the value of the lookup that
        // returned null, and the code after the block reports it. For example, if lottie is
        // absent, the message names R.id.lottie and progressBar through tvResultHeader are never
        // searched.
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException at once, before id has ever been assigned.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.btnTryPremium;
            // findChildViewById searches the root's descendants and returns null when no
            // descendant carries this id. Its generic result is cast to the declared type at this
            // assignment.
            TextViewApp btnTryPremium = ViewBindings.findChildViewById(rootView, id);
            if (btnTryPremium == null) {
                break missingId;
            }

            id = R.id.cvGoPremium;
            CardView cvGoPremium = ViewBindings.findChildViewById(rootView, id);
            if (cvGoPremium == null) {
                break missingId;
            }

            id = R.id.imageView15;
            // AppCompatImageView is required here, so a plain ImageView under this id fails the
            // implicit cast.
            AppCompatImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
            if (imageView15 == null) {
                break missingId;
            }

            id = R.id.imgBack;
            FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.imgPreview;
            AppCompatImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
            if (imgPreview == null) {
                break missingId;
            }

            id = R.id.llGoPremium;
            LinearLayout llGoPremium = ViewBindings.findChildViewById(rootView, id);
            if (llGoPremium == null) {
                break missingId;
            }

            id = R.id.llLibraryHeader;
            LinearLayout llLibraryHeader = ViewBindings.findChildViewById(rootView, id);
            if (llLibraryHeader == null) {
                break missingId;
            }

            id = R.id.lottie;
            LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
            if (lottie == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.statusBar;
            FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tvAllPhoto;
            TextViewApp tvAllPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvAllPhoto == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextViewApp tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvLoading;
            TextViewApp tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }

            id = R.id.tvPercent;
            TextViewApp tvPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvPercent == null) {
                break missingId;
            }

            id = R.id.tvResultHeader;
            TextViewApp tvResultHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvResultHeader == null) {
                break missingId;
            }

            // rootView and rootContainer refer to the same object, cast twice.
            return new ProcessingBinding((ConstraintLayout) rootView, rootContainer, btnTryPremium, cvGoPremium,
                    imageView15, imgBack, imgPreview, llGoPremium, llLibraryHeader, lottie, progressBar, statusBar,
                    tvAllPhoto, tvDesc, tvLoading, tvPercent, tvResultHeader);
        }
        // Only reachable through a break, at which point id holds the id that failed.
        // getResourceName expands it to the package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
