/*
 * Holds twelve views of CartoonResultActivity's screen as public final fields, each set once in
 * the constructor. getRoot returns rootView. Like ActivityCartoonBinding it has no inflate or bind
 * and performs no lookups; it stores exactly what the caller passes.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import mobi.miveza.dalnotro.ui.view.ViewAIToolSave;
import mobi.miveza.dalnotro.ui.view.ViewAiToolExpand;

/**
 * The views of activity_cartoon_result (CartoonResultActivity). The screen inflates the layout
 * and looks the views up itself, then hands them to the public constructor.
 */
public final class ActivityCartoonResultBinding implements ViewBinding {
    /**
     * rootView is public, unlike in ActivityCartoonStyleBinding, so callers can use it directly as
     * well as through getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout adViewContainer;
    @NonNull
    public final FrameLayout flCartoonPreview;
    @NonNull
    public final FrameLayout imgBack;
    /**
     * imgCartoonAfter and imgCartoonBefore share the RoundedImageView type. Only the constructor's
     * argument order tells them apart.
     */
    @NonNull
    public final RoundedImageView imgCartoonAfter;
    @NonNull
    public final RoundedImageView imgCartoonBefore;
    @NonNull
    public final ImageView imgFlipback;
    @NonNull
    public final ViewAIToolSave llAiToolSave;
    @NonNull
    public final LinearLayout llMainTool2;
    @NonNull
    public final RecyclerView rvCartoonStyle;
    @NonNull
    public final FrameLayout statusBar;
    @NonNull
    public final ViewAiToolExpand viewAiToolExpand;

    /**
     * Arguments follow the field order. adViewContainer, flCartoonPreview, imgBack and statusBar
     * are all FrameLayout, and the two RoundedImageViews match as well, so a swapped pair compiles
     * and binds the wrong views.
     */
    public ActivityCartoonResultBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adViewContainer,
            @NonNull FrameLayout flCartoonPreview, @NonNull FrameLayout imgBack,
            @NonNull RoundedImageView imgCartoonAfter, @NonNull RoundedImageView imgCartoonBefore,
            @NonNull ImageView imgFlipback, @NonNull ViewAIToolSave llAiToolSave,
            @NonNull LinearLayout llMainTool2, @NonNull RecyclerView rvCartoonStyle,
            @NonNull FrameLayout statusBar, @NonNull ViewAiToolExpand viewAiToolExpand) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.flCartoonPreview = flCartoonPreview;
        this.imgBack = imgBack;
        this.imgCartoonAfter = imgCartoonAfter;
        this.imgCartoonBefore = imgCartoonBefore;
        this.imgFlipback = imgFlipback;
        this.llAiToolSave = llAiToolSave;
        this.llMainTool2 = llMainTool2;
        this.rvCartoonStyle = rvCartoonStyle;
        this.statusBar = statusBar;
        this.viewAiToolExpand = viewAiToolExpand;
    }

    /**
     * Returns rootView typed as View, which is what the ViewBinding interface requires.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
