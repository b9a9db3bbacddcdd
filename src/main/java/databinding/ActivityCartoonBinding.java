/*
 * Holds twelve views of CartoonActivity's screen as public final fields, each set once in the
 * constructor. getRoot hands back the ConstraintLayout root. There is no inflate or bind here: the
 * class stores whatever views it is given and does no lookup of its own.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import mobi.miveza.dalnotro.ui.view.ImageBeforeAfterSlider;
import mobi.miveza.dalnotro.ui.view.ViewAIToolSave;
import mobi.miveza.dalnotro.ui.view.ViewAiToolExpand;

/**
 * The views of activity_cartoon (CartoonActivity). The screen inflates the layout and looks the
 * views up itself, then hands them to the public constructor.
 */
public final class ActivityCartoonBinding implements ViewBinding {
    /**
     * root is public here, so callers can reach it directly as well as through getRoot.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout adViewContainer;
    @NonNull
    public final FrameLayout flCartoonPreview;
    @NonNull
    public final FrameLayout flFakeNavigation;
    @NonNull
    public final ImageBeforeAfterSlider ibasCartoonPreview;
    @NonNull
    public final FrameLayout imgBack;
    @NonNull
    public final ImageView imgCartoonPreview;
    @NonNull
    public final ViewAIToolSave llAiToolSave;
    @NonNull
    public final RecyclerView rvCartoonStyle;
    @NonNull
    public final FrameLayout statusBar;
    @NonNull
    public final TextView tvLoadingAds;
    @NonNull
    public final ViewAiToolExpand viewAiToolExpand;

    /**
     * Arguments follow the field order, with the root first. adViewContainer, flCartoonPreview,
     * flFakeNavigation, imgBack and statusBar are all FrameLayout, so passing two of them in
     * swapped order still compiles and binds the wrong views.
     */
    public ActivityCartoonBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout adViewContainer,
            @NonNull FrameLayout flCartoonPreview, @NonNull FrameLayout flFakeNavigation,
            @NonNull ImageBeforeAfterSlider ibasCartoonPreview, @NonNull FrameLayout imgBack,
            @NonNull ImageView imgCartoonPreview, @NonNull ViewAIToolSave llAiToolSave,
            @NonNull RecyclerView rvCartoonStyle, @NonNull FrameLayout statusBar,
            @NonNull TextView tvLoadingAds, @NonNull ViewAiToolExpand viewAiToolExpand) {
        this.root = root;
        this.adViewContainer = adViewContainer;
        this.flCartoonPreview = flCartoonPreview;
        this.flFakeNavigation = flFakeNavigation;
        this.ibasCartoonPreview = ibasCartoonPreview;
        this.imgBack = imgBack;
        this.imgCartoonPreview = imgCartoonPreview;
        this.llAiToolSave = llAiToolSave;
        this.rvCartoonStyle = rvCartoonStyle;
        this.statusBar = statusBar;
        this.tvLoadingAds = tvLoadingAds;
        this.viewAiToolExpand = viewAiToolExpand;
    }

    /**
     * Returns the root typed as View. ActivityCartoonStyleBinding's getRoot, by contrast, returns
     * ConstraintLayout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
