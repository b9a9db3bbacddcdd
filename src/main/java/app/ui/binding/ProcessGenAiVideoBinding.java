/*
 * Gives typed access to a layout whose root is a RelativeLayout with nine required descendants,
 * including three AppCompatImageView, three plain View and one ProgressBar. Callers either inflate
 * through one of the two inflate methods or pass an already inflated root to bind. The
 * one-argument inflate delegates to the three-argument form with no parent. That form inflates
 * activity_process_gen_ai_video and hands the root to bind. bind finds the nine views in
 * declaration order and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.miveza.dalnotro.R;

public final class ProcessGenAiVideoBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView bgBlur;

    @NonNull
    public final LinearLayout btnNotify;

    @NonNull
    public final AppCompatImageView imageVideoAfter;

    @NonNull
    public final AppCompatImageView imageVideoBefore;

    @NonNull
    public final FrameLayout imgBack;

    /**
     * Typed as plain View because bind asks for no particular subclass, so any element type in the
     * layout is accepted, but only View methods are available without a cast.
     */
    @NonNull
    public final View lineVideo;

    @NonNull
    public final View lineVideoCenter;

    @NonNull
    public final View lineVideoLeft;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Private, so every instance comes from bind after all nine lookups have succeeded.
     */
    private ProcessGenAiVideoBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView bgBlur, @NonNull LinearLayout btnNotify,
            @NonNull AppCompatImageView imageVideoAfter, @NonNull AppCompatImageView imageVideoBefore,
            @NonNull FrameLayout imgBack, @NonNull View lineVideo, @NonNull View lineVideoCenter,
            @NonNull View lineVideoLeft, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.bgBlur = bgBlur;
        this.btnNotify = btnNotify;
        this.imageVideoAfter = imageVideoAfter;
        this.imageVideoBefore = imageVideoBefore;
        this.imgBack = imgBack;
        this.lineVideo = lineVideo;
        this.lineVideoCenter = lineVideoCenter;
        this.lineVideoLeft = lineVideoLeft;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent and false means the root is neither attached to a parent nor given
     * layout parameters derived from one.
     */
    @NonNull
    public static ProcessGenAiVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProcessGenAiVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always called with attachToRoot set to false, so the return value is the layout root. A
        // non-null parent is used only to generate layout parameters.
        View root = inflater.inflate(R.layout.activity_process_gen_ai_video, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView must be a RelativeLayout root of this layout, because the final cast
     * throws ClassCastException otherwise.
     */
    @NonNull
    public static ProcessGenAiVideoBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks to the shared failure path, and id still holds the resource id
        // that failed.
        missingId: {
            id = R.id.bgBlur;
            AppCompatImageView bgBlur = ViewBindings.findChildViewById(rootView, id);
            if (bgBlur == null) {
                break missingId;
            }

            id = R.id.btnNotify;
            LinearLayout btnNotify = ViewBindings.findChildViewById(rootView, id);
            if (btnNotify == null) {
                break missingId;
            }

            id = R.id.imageVideoAfter;
            AppCompatImageView imageVideoAfter = ViewBindings.findChildViewById(rootView, id);
            if (imageVideoAfter == null) {
                break missingId;
            }

            id = R.id.imageVideoBefore;
            AppCompatImageView imageVideoBefore = ViewBindings.findChildViewById(rootView, id);
            if (imageVideoBefore == null) {
                break missingId;
            }

            id = R.id.imgBack;
            FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            // These three lookups differ only in their ids, and each resolves to whatever element
            // carries that id.
            id = R.id.lineVideo;
            View lineVideo = ViewBindings.findChildViewById(rootView, id);
            if (lineVideo == null) {
                break missingId;
            }

            id = R.id.lineVideoCenter;
            View lineVideoCenter = ViewBindings.findChildViewById(rootView, id);
            if (lineVideoCenter == null) {
                break missingId;
            }

            id = R.id.lineVideoLeft;
            View lineVideoLeft = ViewBindings.findChildViewById(rootView, id);
            if (lineVideoLeft == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The constructor arguments must follow the field order. The three View and three
            // AppCompatImageView arguments share types, so a swap would still compile but bind the
            // wrong views.
            return new ProcessGenAiVideoBinding((RelativeLayout) rootView, bgBlur, btnNotify,
                    imageVideoAfter, imageVideoBefore, imgBack, lineVideo, lineVideoCenter, lineVideoLeft,
                    progressBar);
        }
        // Converts the failing numeric id to its package:id/entry name for the message. For
        // example, a missing progressBar yields a name ending in id/progressBar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
