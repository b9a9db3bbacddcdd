/*
 * Maps the activity_cartoon_intro layout onto typed fields for its header, back button, status bar
 * area, images, text views and select-photo button. Each inflate overload builds the layout, then
 * hands its root to bind. bind looks up eleven children by id, in declaration order, and treats
 * the root itself as container. Construction happens only after every lookup succeeds. Otherwise
 * the first absent id is turned into a NullPointerException carrying its resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

/**
 * The private constructor forces creation through bind, which checks that all twelve view fields
 * are non-null before calling it.
 */
public final class CartoonIntroBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout btnSelectPhoto;
    @NonNull
    public final LinearLayout header;
    @NonNull
    public final ImageView imageView14;
    @NonNull
    public final ImageView imageView16;
    @NonNull
    public final FrameLayout imgBack;
    /**
     * The same object as the root view, cast in bind, so getRoot and container hand back one
     * instance.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final FrameLayout statusBar;
    /**
     * Text fields use the app's own TextViewApp type, so a layout that declares a plain TextView
     * under one of these ids fails the implicit cast in bind.
     */
    @NonNull
    public final TextViewApp textView2;
    @NonNull
    public final TextViewApp tvAIAvatar;
    @NonNull
    public final TextViewApp tvIntro1;
    @NonNull
    public final TextViewApp tvIntro4;
    @NonNull
    public final TextViewApp tvResultHeader;

    private CartoonIntroBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout btnSelectPhoto,
            @NonNull LinearLayout header, @NonNull ImageView imageView14, @NonNull ImageView imageView16,
            @NonNull FrameLayout imgBack, @NonNull ConstraintLayout container, @NonNull FrameLayout statusBar,
            @NonNull TextViewApp textView2, @NonNull TextViewApp tvAIAvatar, @NonNull TextViewApp tvIntro1,
            @NonNull TextViewApp tvIntro4, @NonNull TextViewApp tvResultHeader) {
        this.rootView = rootView;
        this.btnSelectPhoto = btnSelectPhoto;
        this.header = header;
        this.imageView14 = imageView14;
        this.imageView16 = imageView16;
        this.imgBack = imgBack;
        this.container = container;
        this.statusBar = statusBar;
        this.textView2 = textView2;
        this.tvAIAvatar = tvAIAvatar;
        this.tvIntro1 = tvIntro1;
        this.tvIntro4 = tvIntro4;
        this.tvResultHeader = tvResultHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CartoonIntroBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, leaving the root's layout params
        // unresolved until a caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CartoonIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself, because attachToRoot is false, so the
        // returned view is the layout root. When attachToParent is true, the view is added
        // manually, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_cartoon_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CartoonIntroBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // Failed lookups leave this labeled block early, keeping in id the value assigned just
        // before the failure. If header is missing, for example, id equals R.id.header and the
        // thrown message names it. Views listed after the first missing one are never searched.
        missingId: {
            id = R.id.btnSelectPhoto;
            // findChildViewById is generic, so the returned view is cast to the declared variable
            // type at this assignment, and a view of another class under this id raises
            // ClassCastException.
            ConstraintLayout btnSelectPhoto = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectPhoto == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.imageView14;
            ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
            if (imageView14 == null) {
                break missingId;
            }

            id = R.id.imageView16;
            ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
            if (imageView16 == null) {
                break missingId;
            }

            id = R.id.imgBack;
            FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            // Not looked up: the root must itself be a ConstraintLayout, or this cast fails
            // outside the missing-view path.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.statusBar;
            FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextViewApp textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.tvAIAvatar;
            TextViewApp tvAIAvatar = ViewBindings.findChildViewById(rootView, id);
            if (tvAIAvatar == null) {
                break missingId;
            }

            id = R.id.tvIntro1;
            TextViewApp tvIntro1 = ViewBindings.findChildViewById(rootView, id);
            if (tvIntro1 == null) {
                break missingId;
            }

            id = R.id.tvIntro4;
            TextViewApp tvIntro4 = ViewBindings.findChildViewById(rootView, id);
            if (tvIntro4 == null) {
                break missingId;
            }

            id = R.id.tvResultHeader;
            TextViewApp tvResultHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvResultHeader == null) {
                break missingId;
            }

            // rootView and container receive the same object through two separate casts.
            return new CartoonIntroBinding((ConstraintLayout) rootView, btnSelectPhoto, header, imageView14,
                    imageView16, imgBack, container, statusBar, textView2, tvAIAvatar, tvIntro1, tvIntro4,
                    tvResultHeader);
        }
        // Reached only through a break, so id always holds the id of the lookup that returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
