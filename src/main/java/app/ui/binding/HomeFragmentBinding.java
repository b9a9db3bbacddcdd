/*
 * Gives typed access to the views of an already inflated layout whose root is a NestedScrollView.
 * The layout has fourteen required descendants, and the root itself is exposed a second time as
 * scrollView. The class has no inflate method, so callers inflate the layout themselves and pass
 * its root to bind. bind finds each descendant by resource id in a fixed order and stops at the
 * first one that is absent, throwing a NullPointerException that names its id. When every lookup
 * succeeds, bind passes the views to the private constructor, which stores them in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.viewpagerdotsindicator.DotsIndicator;

public final class HomeFragmentBinding implements ViewBinding {

    /**
     * Kept private and reached through getRoot. The public scrollView field holds the same object.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ImageView btnAIAvatarMore;

    @NonNull
    public final ImageView btnDeforumMore;

    @NonNull
    public final LinearLayout btnTryItNow;

    @NonNull
    public final FrameLayout cvBanner;

    @NonNull
    public final DotsIndicator dotsIndicator;

    @NonNull
    public final LinearLayout llAIDeforum;

    @NonNull
    public final LinearLayout llAIVideo;

    @NonNull
    public final TextViewApp recentlySeeAll;

    @NonNull
    public final RecyclerView rvAIVideo;

    @NonNull
    public final RecyclerView rvDeforum;

    @NonNull
    public final RecyclerView rvLastCreate;

    /**
     * Not looked up by id. bind fills it with the root view, so this field and getRoot return the
     * same NestedScrollView.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout tryMoreStyle;

    @NonNull
    public final TextViewApp tvAIAvatar;

    @NonNull
    public final ViewPager2 videoSliderBanner;

    /**
     * Private, so instances come only from bind, which passes a view only after its lookup
     * returned non-null.
     */
    private HomeFragmentBinding(@NonNull NestedScrollView rootView, @NonNull ImageView btnAIAvatarMore,
            @NonNull ImageView btnDeforumMore, @NonNull LinearLayout btnTryItNow,
            @NonNull FrameLayout cvBanner, @NonNull DotsIndicator dotsIndicator,
            @NonNull LinearLayout llAIDeforum, @NonNull LinearLayout llAIVideo,
            @NonNull TextViewApp recentlySeeAll, @NonNull RecyclerView rvAIVideo,
            @NonNull RecyclerView rvDeforum, @NonNull RecyclerView rvLastCreate,
            @NonNull NestedScrollView scrollView, @NonNull LinearLayout tryMoreStyle,
            @NonNull TextViewApp tvAIAvatar, @NonNull ViewPager2 videoSliderBanner) {
        this.rootView = rootView;
        this.btnAIAvatarMore = btnAIAvatarMore;
        this.btnDeforumMore = btnDeforumMore;
        this.btnTryItNow = btnTryItNow;
        this.cvBanner = cvBanner;
        this.dotsIndicator = dotsIndicator;
        this.llAIDeforum = llAIDeforum;
        this.llAIVideo = llAIVideo;
        this.recentlySeeAll = recentlySeeAll;
        this.rvAIVideo = rvAIVideo;
        this.rvDeforum = rvDeforum;
        this.rvLastCreate = rvLastCreate;
        this.scrollView = scrollView;
        this.tryMoreStyle = tryMoreStyle;
        this.tvAIAvatar = tvAIAvatar;
        this.videoSliderBanner = videoSliderBanner;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFragmentBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it still holds the id of the view that was
        // not found.
        int id;
        // The labeled block gives every failed lookup one shared exit: a null result breaks to the
        // exception after the block instead of repeating the error code for each view.
        missingId: {
            id = R.id.btnAIAvatarMore;
            ImageView btnAIAvatarMore = ViewBindings.findChildViewById(rootView, id);
            if (btnAIAvatarMore == null) {
                break missingId;
            }

            id = R.id.btnDeforumMore;
            ImageView btnDeforumMore = ViewBindings.findChildViewById(rootView, id);
            if (btnDeforumMore == null) {
                break missingId;
            }

            id = R.id.btnTryItNow;
            LinearLayout btnTryItNow = ViewBindings.findChildViewById(rootView, id);
            if (btnTryItNow == null) {
                break missingId;
            }

            id = R.id.cvBanner;
            FrameLayout cvBanner = ViewBindings.findChildViewById(rootView, id);
            if (cvBanner == null) {
                break missingId;
            }

            id = R.id.dotsIndicator;
            DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (dotsIndicator == null) {
                break missingId;
            }

            id = R.id.llAIDeforum;
            LinearLayout llAIDeforum = ViewBindings.findChildViewById(rootView, id);
            if (llAIDeforum == null) {
                break missingId;
            }

            // The resource id here is llAIVIdeo, whose case differs from the field name llAIVideo.
            // The lookup must match the id exactly as the layout declares it.
            id = R.id.llAIVIdeo;
            LinearLayout llAIVideo = ViewBindings.findChildViewById(rootView, id);
            if (llAIVideo == null) {
                break missingId;
            }

            id = R.id.recentlySeeAll;
            TextViewApp recentlySeeAll = ViewBindings.findChildViewById(rootView, id);
            if (recentlySeeAll == null) {
                break missingId;
            }

            id = R.id.rvAIVideo;
            RecyclerView rvAIVideo = ViewBindings.findChildViewById(rootView, id);
            if (rvAIVideo == null) {
                break missingId;
            }

            id = R.id.rvDeforum;
            RecyclerView rvDeforum = ViewBindings.findChildViewById(rootView, id);
            if (rvDeforum == null) {
                break missingId;
            }

            id = R.id.rvLastCreate;
            RecyclerView rvLastCreate = ViewBindings.findChildViewById(rootView, id);
            if (rvLastCreate == null) {
                break missingId;
            }

            // A plain cast with no lookup or null check, because this view is the root that was
            // passed in.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            id = R.id.tryMoreStyle;
            LinearLayout tryMoreStyle = ViewBindings.findChildViewById(rootView, id);
            if (tryMoreStyle == null) {
                break missingId;
            }

            id = R.id.tvAIAvatar;
            TextViewApp tvAIAvatar = ViewBindings.findChildViewById(rootView, id);
            if (tvAIAvatar == null) {
                break missingId;
            }

            id = R.id.videoSliderBanner;
            ViewPager2 videoSliderBanner = ViewBindings.findChildViewById(rootView, id);
            if (videoSliderBanner == null) {
                break missingId;
            }

            // Arguments must stay in constructor order. Several share a type, such as the three
            // RecyclerView values, so swapping two of them would still compile but bind the wrong
            // views.
            return new HomeFragmentBinding((NestedScrollView) rootView, btnAIAvatarMore, btnDeforumMore,
                    btnTryItNow, cvBanner, dotsIndicator, llAIDeforum, llAIVideo, recentlySeeAll, rvAIVideo,
                    rvDeforum, rvLastCreate, scrollView, tryMoreStyle, tvAIAvatar, videoSliderBanner);
        }
        // Turns the numeric id left by the failed lookup into its resource name, in the form
        // package:id/entry. For example, a missing dotsIndicator produces a message ending in
        // id/dotsIndicator.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here makes a layout without a required view fail at bind time, not later at the
        // first use of a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
