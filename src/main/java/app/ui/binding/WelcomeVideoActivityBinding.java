/*
 * Exposes the views of the activity_welcome_video layout as typed, non-null fields. inflate
 * creates the tree and passes its root to bind, which finds each required child by id. bind stops
 * with a NullPointerException naming the first absent child; otherwise it builds the binding with
 * the root cast to ConstraintLayout. The object holds references only and adds no behaviour to the
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;
import com.smarteist.autoimageslider.SliderView;

import mobi.miveza.dalnotro.R;

/**
 * View Binding cho màn hình WelcomeVideoActivity
 */
public final class WelcomeVideoActivityBinding implements ViewBinding {
    /**
     * Returned by getRoot. Because bind casts the root, the layout's top element must be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottomStyle1;

    @NonNull
    public final LinearLayout bottomStyle2;

    @NonNull
    public final TextViewApp btnWelcomeNext;

    /**
     * Typed FrameLayout, unlike btnWelcomeNext, which is a TextViewApp; each must match the class
     * of its view in the layout or bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout btnWelcomeNext2;

    @NonNull
    public final SliderView imgSliderWelcome;

    @NonNull
    public final TextViewApp txtDesc2;

    @NonNull
    public final TextViewApp txtTitle2;

    /**
     * Private, so every instance comes from bind after all seven children have been found.
     */
    private WelcomeVideoActivityBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bottomStyle1,
            @NonNull LinearLayout bottomStyle2,
            @NonNull TextViewApp btnWelcomeNext,
            @NonNull FrameLayout btnWelcomeNext2,
            @NonNull SliderView imgSliderWelcome,
            @NonNull TextViewApp txtDesc2,
            @NonNull TextViewApp txtTitle2) {
        this.rootView = rootView;
        this.bottomStyle1 = bottomStyle1;
        this.bottomStyle2 = bottomStyle2;
        this.btnWelcomeNext = btnWelcomeNext;
        this.btnWelcomeNext2 = btnWelcomeNext2;
        this.imgSliderWelcome = imgSliderWelcome;
        this.txtDesc2 = txtDesc2;
        this.txtTitle2 = txtTitle2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Standalone overload: it passes a null parent with attachToParent false, so no addView call
     * is made.
     */
    @NonNull
    public static WelcomeVideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the view afterwards, so bind always receives the layout's own
     * root rather than the parent. With attachToParent true, the parent must be non-null.
     */
    @NonNull
    public static WelcomeVideoActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_welcome_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is stored before its lookup, so a break out of missingId leaves the failing id
     * behind for the message. For example, if bottomStyle1 exists but bottomStyle2 does not, the
     * later five lookups never run.
     */
    @NonNull
    public static WelcomeVideoActivityBinding bind(@NonNull View rootView) {
        int id;

        missingId: {
            id = R.id.bottomStyle1;
            LinearLayout bottomStyle1 = ViewBindings.findChildViewById(rootView, id);
            if (bottomStyle1 == null) {
                break missingId;
            }

            id = R.id.bottomStyle2;
            LinearLayout bottomStyle2 = ViewBindings.findChildViewById(rootView, id);
            if (bottomStyle2 == null) {
                break missingId;
            }

            id = R.id.btnWelcomeNext;
            TextViewApp btnWelcomeNext = ViewBindings.findChildViewById(rootView, id);
            if (btnWelcomeNext == null) {
                break missingId;
            }

            id = R.id.btnWelcomeNext2;
            FrameLayout btnWelcomeNext2 = ViewBindings.findChildViewById(rootView, id);
            if (btnWelcomeNext2 == null) {
                break missingId;
            }

            id = R.id.imgSliderWelcome;
            SliderView imgSliderWelcome = ViewBindings.findChildViewById(rootView, id);
            if (imgSliderWelcome == null) {
                break missingId;
            }

            id = R.id.txtDesc2;
            TextViewApp txtDesc2 = ViewBindings.findChildViewById(rootView, id);
            if (txtDesc2 == null) {
                break missingId;
            }

            id = R.id.txtTitle2;
            TextViewApp txtTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle2 == null) {
                break missingId;
            }

            // Argument order mirrors the constructor; several arguments share TextViewApp or
            // LinearLayout, so a swap would compile and bind the wrong view.
            return new WelcomeVideoActivityBinding((ConstraintLayout) rootView, bottomStyle1, bottomStyle2,
                    btnWelcomeNext, btnWelcomeNext2, imgSliderWelcome, txtDesc2, txtTitle2);
        }
        // Reached only by break; getResourceName converts the stored id into its resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
    }
}
