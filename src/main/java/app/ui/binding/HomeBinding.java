/*
 * Binds the home screen layout to typed view references. inflate turns the activity_home2 layout
 * into a view tree and passes its root to bind. bind looks up each required child by id, wraps
 * included sub-layouts in their own binding classes, and stores everything in final fields through
 * the private constructor. Lookups run in a fixed order inside a labeled block, and the first id
 * with no view stops the search and is reported by resource name in a NullPointerException. The
 * constructor is called only after every lookup succeeds, so each public field of a built instance
 * is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class HomeBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed only through getRoot. bind gets it by
     * casting the view it was given, so the layout's top element must be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field holds the view that bind found under the root with the R.id of the same
     * name, and bind checks it is non-null before construction. The fields are final, so a binding
     * never points at a different view later.
     */
    @NonNull
    public final FrameLayout adViewContainer;

    @NonNull
    public final FrameLayout adViewContainer2;

    /**
     * This is not a view but the binding of the view with id bottomBar, built by
     * BottomMenuBinding.bind. That sub-layout's own views are reached through this object, not as
     * fields of this class.
     */
    @NonNull
    public final BottomMenuBinding bottomBar;

    @NonNull
    public final FrameLayout bottomLine;

    @NonNull
    public final TextViewApp btnAIAvatarMore;

    @NonNull
    public final TextViewApp btnAIFilterMore;

    @NonNull
    public final TextViewApp btnAIHairColorMore;

    @NonNull
    public final TextViewApp btnWelriLinCartoon;

    @NonNull
    public final TextViewApp btnEnhanceNow;

    @NonNull
    public final ConstraintLayout clEnhance;

    @NonNull
    public final LinearLayout header;

    /**
     * itemAIFilter and itemAIHeadshot are two separate CategoryPagerBinding instances, each built
     * from a different view found by its own id.
     */
    @NonNull
    public final CategoryPagerBinding itemAIFilter;

    @NonNull
    public final LinearLayout itemAIHair;

    @NonNull
    public final CategoryPagerBinding itemAIHeadshot;

    /**
     * Binding built by HomeFragmentBinding.bind from the view with id itemAIVideo, not a plain
     * view.
     */
    @NonNull
    public final HomeFragmentBinding itemAIVideo;

    @NonNull
    public final FrameLayout itemFree;

    /**
     * Binding built by SettingsFragmentBinding.bind from the view with id itemProfile, not a plain
     * view.
     */
    @NonNull
    public final SettingsFragmentBinding itemProfile;

    @NonNull
    public final LinearLayout llAIAvatar;

    @NonNull
    public final LinearLayout llAIFilter;

    @NonNull
    public final LinearLayout llWelriLinCartoon;

    @NonNull
    public final LinearLayout llHomePremium;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final LinearLayout llToolEnhance;

    @NonNull
    public final LottieAnimationView lottieEnhance;

    /**
     * Child ConstraintLayout found by R.id.root. It is a different view from rootView, which is
     * what getRoot returns, so the two are easy to confuse.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView rvAIAvatar;

    @NonNull
    public final RecyclerView rvAIAvatar2;

    @NonNull
    public final RecyclerView rvAIHairColor;

    @NonNull
    public final RecyclerView rvWelriLinCartoon;

    @NonNull
    public final RecyclerView rvToolEnhance;

    @NonNull
    public final FrameLayout statusBar;

    @NonNull
    public final ScrollView svHome;

    @NonNull
    public final TextViewApp tvAIAvatar;

    @NonNull
    public final TextViewApp tvAIAvatar2;

    @NonNull
    public final TextViewApp tvAIHairColor;

    @NonNull
    public final TextViewApp tvWelriLinCartoon;

    @NonNull
    public final TextViewApp tvLoadingAds;

    @NonNull
    public final TextViewApp tvLoadingAds2;

    @NonNull
    public final TextViewApp tvResultHeader;

    @NonNull
    public final TextViewApp tvTitle;

    @NonNull
    public final LinearLayout viewFeatures;

    /**
     * Private, so bind is the only way to build an instance; it only stores its arguments. Their
     * order must match the call in bind argument for argument, since many neighbouring parameters
     * share a type and a swap would still compile.
     */
    private HomeBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adViewContainer,
            @NonNull FrameLayout adViewContainer2, @NonNull BottomMenuBinding bottomBar,
            @NonNull FrameLayout bottomLine, @NonNull TextViewApp btnAIAvatarMore,
            @NonNull TextViewApp btnAIFilterMore, @NonNull TextViewApp btnAIHairColorMore,
            @NonNull TextViewApp btnWelriLinCartoon, @NonNull TextViewApp btnEnhanceNow,
            @NonNull ConstraintLayout clEnhance, @NonNull LinearLayout header,
            @NonNull CategoryPagerBinding itemAIFilter, @NonNull LinearLayout itemAIHair,
            @NonNull CategoryPagerBinding itemAIHeadshot, @NonNull HomeFragmentBinding itemAIVideo,
            @NonNull FrameLayout itemFree, @NonNull SettingsFragmentBinding itemProfile,
            @NonNull LinearLayout llAIAvatar, @NonNull LinearLayout llAIFilter,
            @NonNull LinearLayout llWelriLinCartoon, @NonNull LinearLayout llHomePremium,
            @NonNull LinearLayout llTitle, @NonNull LinearLayout llToolEnhance,
            @NonNull LottieAnimationView lottieEnhance, @NonNull ConstraintLayout root,
            @NonNull RecyclerView rvAIAvatar, @NonNull RecyclerView rvAIAvatar2,
            @NonNull RecyclerView rvAIHairColor, @NonNull RecyclerView rvWelriLinCartoon,
            @NonNull RecyclerView rvToolEnhance, @NonNull FrameLayout statusBar,
            @NonNull ScrollView svHome, @NonNull TextViewApp tvAIAvatar,
            @NonNull TextViewApp tvAIAvatar2, @NonNull TextViewApp tvAIHairColor,
            @NonNull TextViewApp tvWelriLinCartoon, @NonNull TextViewApp tvLoadingAds,
            @NonNull TextViewApp tvLoadingAds2, @NonNull TextViewApp tvResultHeader,
            @NonNull TextViewApp tvTitle, @NonNull LinearLayout viewFeatures) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.adViewContainer2 = adViewContainer2;
        this.bottomBar = bottomBar;
        this.bottomLine = bottomLine;
        this.btnAIAvatarMore = btnAIAvatarMore;
        this.btnAIFilterMore = btnAIFilterMore;
        this.btnAIHairColorMore = btnAIHairColorMore;
        this.btnWelriLinCartoon = btnWelriLinCartoon;
        this.btnEnhanceNow = btnEnhanceNow;
        this.clEnhance = clEnhance;
        this.header = header;
        this.itemAIFilter = itemAIFilter;
        this.itemAIHair = itemAIHair;
        this.itemAIHeadshot = itemAIHeadshot;
        this.itemAIVideo = itemAIVideo;
        this.itemFree = itemFree;
        this.itemProfile = itemProfile;
        this.llAIAvatar = llAIAvatar;
        this.llAIFilter = llAIFilter;
        this.llWelriLinCartoon = llWelriLinCartoon;
        this.llHomePremium = llHomePremium;
        this.llTitle = llTitle;
        this.llToolEnhance = llToolEnhance;
        this.lottieEnhance = lottieEnhance;
        this.root = root;
        this.rvAIAvatar = rvAIAvatar;
        this.rvAIAvatar2 = rvAIAvatar2;
        this.rvAIHairColor = rvAIHairColor;
        this.rvWelriLinCartoon = rvWelriLinCartoon;
        this.rvToolEnhance = rvToolEnhance;
        this.statusBar = statusBar;
        this.svHome = svHome;
        this.tvAIAvatar = tvAIAvatar;
        this.tvAIAvatar2 = tvAIAvatar2;
        this.tvAIHairColor = tvAIHairColor;
        this.tvWelriLinCartoon = tvWelriLinCartoon;
        this.tvLoadingAds = tvLoadingAds;
        this.tvLoadingAds2 = tvLoadingAds2;
        this.tvResultHeader = tvResultHeader;
        this.tvTitle = tvTitle;
        this.viewFeatures = viewFeatures;
    }

    /**
     * Returns the top-level RelativeLayout that all the fields sit under, the same object on every
     * call.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent: the tree is built detached and nothing is added anywhere, so the
     * caller attaches getRoot() itself if needed.
     */
    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it. parent may be null only when attachToParent is false,
     * because attaching calls parent.addView.
     */
    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, even when a parent is given. The parent is passed
        // only so the inflater can build the root's layout params, and the inflater then returns
        // the layout's own root rather than the parent, which is the view bind needs.
        View root = inflater.inflate(R.layout.activity_home2, parent, false);
        // Attaching is done by hand after inflating, so the binding's root is the very view added
        // to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // A layout missing a required id fails here with the exception from bind, after the view
        // may already have been added to parent.
        return bind(root);
    }

    /**
     * Builds a binding over an already inflated view tree. It throws ClassCastException if
     * rootView is not a RelativeLayout or a found view is not of its field's type. It throws
     * NullPointerException if any id has no view under rootView.
     */
    @NonNull
    public static HomeBinding bind(@NonNull View rootView) {
        // Leaving the block means the view with the current id was not found.
        int id;
        // id always holds the last id tried, so after a break it names the missing view. Lookups
        // run top to bottom, so when several views are missing only the first in this order is
        // reported: with both adViewContainer and tvTitle absent, the message names
        // adViewContainer.
        missingId: {
            id = R.id.adViewContainer;
            FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adViewContainer == null) {
                break missingId;
            }

            id = R.id.adViewContainer2;
            FrameLayout adViewContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (adViewContainer2 == null) {
                break missingId;
            }

            id = R.id.bottomBar;
            // Looked up as a plain View because only the binding built from it is stored, not the
            // view itself; the same holds for itemAIFilter, itemAIHeadshot, itemAIVideo and
            // itemProfile.
            View bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }
            // The sub-layout is bound right after its lookup, so an error inside
            // BottomMenuBinding.bind is thrown before any later id here is checked.
            BottomMenuBinding binding_bottomBar = BottomMenuBinding.bind(bottomBar);

            id = R.id.bottomLine;
            FrameLayout bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.btnAIAvatarMore;
            TextViewApp btnAIAvatarMore = ViewBindings.findChildViewById(rootView, id);
            if (btnAIAvatarMore == null) {
                break missingId;
            }

            id = R.id.btnAIFilterMore;
            TextViewApp btnAIFilterMore = ViewBindings.findChildViewById(rootView, id);
            if (btnAIFilterMore == null) {
                break missingId;
            }

            id = R.id.btnAIHairColorMore;
            TextViewApp btnAIHairColorMore = ViewBindings.findChildViewById(rootView, id);
            if (btnAIHairColorMore == null) {
                break missingId;
            }

            id = R.id.btnWelriLinCartoon;
            TextViewApp btnWelriLinCartoon = ViewBindings.findChildViewById(rootView, id);
            if (btnWelriLinCartoon == null) {
                break missingId;
            }

            id = R.id.btnEnhanceNow;
            TextViewApp btnEnhanceNow = ViewBindings.findChildViewById(rootView, id);
            if (btnEnhanceNow == null) {
                break missingId;
            }

            id = R.id.clEnhance;
            ConstraintLayout clEnhance = ViewBindings.findChildViewById(rootView, id);
            if (clEnhance == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.itemAIFilter;
            View itemAIFilter = ViewBindings.findChildViewById(rootView, id);
            if (itemAIFilter == null) {
                break missingId;
            }
            CategoryPagerBinding binding_itemAIFilter = CategoryPagerBinding.bind(itemAIFilter);

            id = R.id.itemAIHair;
            LinearLayout itemAIHair = ViewBindings.findChildViewById(rootView, id);
            if (itemAIHair == null) {
                break missingId;
            }

            id = R.id.itemAIHeadshot;
            View itemAIHeadshot = ViewBindings.findChildViewById(rootView, id);
            if (itemAIHeadshot == null) {
                break missingId;
            }
            CategoryPagerBinding binding_itemAIHeadshot = CategoryPagerBinding.bind(itemAIHeadshot);

            id = R.id.itemAIVideo;
            View itemAIVideo = ViewBindings.findChildViewById(rootView, id);
            if (itemAIVideo == null) {
                break missingId;
            }
            HomeFragmentBinding binding_itemAIVideo = HomeFragmentBinding.bind(itemAIVideo);

            id = R.id.itemFree;
            FrameLayout itemFree = ViewBindings.findChildViewById(rootView, id);
            if (itemFree == null) {
                break missingId;
            }

            id = R.id.itemProfile;
            View itemProfile = ViewBindings.findChildViewById(rootView, id);
            if (itemProfile == null) {
                break missingId;
            }
            SettingsFragmentBinding binding_itemProfile = SettingsFragmentBinding.bind(itemProfile);

            id = R.id.llAIAvatar;
            LinearLayout llAIAvatar = ViewBindings.findChildViewById(rootView, id);
            if (llAIAvatar == null) {
                break missingId;
            }

            id = R.id.llAIFilter;
            LinearLayout llAIFilter = ViewBindings.findChildViewById(rootView, id);
            if (llAIFilter == null) {
                break missingId;
            }

            id = R.id.llWelriLinCartoon;
            LinearLayout llWelriLinCartoon = ViewBindings.findChildViewById(rootView, id);
            if (llWelriLinCartoon == null) {
                break missingId;
            }

            id = R.id.llHomePremium;
            LinearLayout llHomePremium = ViewBindings.findChildViewById(rootView, id);
            if (llHomePremium == null) {
                break missingId;
            }

            id = R.id.llTitle;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.llToolEnhance;
            LinearLayout llToolEnhance = ViewBindings.findChildViewById(rootView, id);
            if (llToolEnhance == null) {
                break missingId;
            }

            id = R.id.lottieEnhance;
            LottieAnimationView lottieEnhance = ViewBindings.findChildViewById(rootView, id);
            if (lottieEnhance == null) {
                break missingId;
            }

            id = R.id.root;
            ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
            if (root == null) {
                break missingId;
            }

            id = R.id.rvAIAvatar;
            RecyclerView rvAIAvatar = ViewBindings.findChildViewById(rootView, id);
            if (rvAIAvatar == null) {
                break missingId;
            }

            id = R.id.rvAIAvatar2;
            RecyclerView rvAIAvatar2 = ViewBindings.findChildViewById(rootView, id);
            if (rvAIAvatar2 == null) {
                break missingId;
            }

            id = R.id.rvAIHairColor;
            RecyclerView rvAIHairColor = ViewBindings.findChildViewById(rootView, id);
            if (rvAIHairColor == null) {
                break missingId;
            }

            id = R.id.rvWelriLinCartoon;
            RecyclerView rvWelriLinCartoon = ViewBindings.findChildViewById(rootView, id);
            if (rvWelriLinCartoon == null) {
                break missingId;
            }

            id = R.id.rvToolEnhance;
            RecyclerView rvToolEnhance = ViewBindings.findChildViewById(rootView, id);
            if (rvToolEnhance == null) {
                break missingId;
            }

            id = R.id.statusBar;
            FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.svHome;
            ScrollView svHome = ViewBindings.findChildViewById(rootView, id);
            if (svHome == null) {
                break missingId;
            }

            id = R.id.tvAIAvatar;
            TextViewApp tvAIAvatar = ViewBindings.findChildViewById(rootView, id);
            if (tvAIAvatar == null) {
                break missingId;
            }

            id = R.id.tvAIAvatar2;
            TextViewApp tvAIAvatar2 = ViewBindings.findChildViewById(rootView, id);
            if (tvAIAvatar2 == null) {
                break missingId;
            }

            id = R.id.tvAIHairColor;
            TextViewApp tvAIHairColor = ViewBindings.findChildViewById(rootView, id);
            if (tvAIHairColor == null) {
                break missingId;
            }

            id = R.id.tvWelriLinCartoon;
            TextViewApp tvWelriLinCartoon = ViewBindings.findChildViewById(rootView, id);
            if (tvWelriLinCartoon == null) {
                break missingId;
            }

            id = R.id.tvLoadingAds;
            TextViewApp tvLoadingAds = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadingAds == null) {
                break missingId;
            }

            id = R.id.tvLoadingAds2;
            TextViewApp tvLoadingAds2 = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadingAds2 == null) {
                break missingId;
            }

            id = R.id.tvResultHeader;
            TextViewApp tvResultHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvResultHeader == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextViewApp tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewFeatures;
            LinearLayout viewFeatures = ViewBindings.findChildViewById(rootView, id);
            if (viewFeatures == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. The cast of rootView happens only
            // here, after all lookups, so a wrong root type shows up as ClassCastException only
            // for layouts whose ids are all present.
            return new HomeBinding((RelativeLayout) rootView, adViewContainer, adViewContainer2,
                    binding_bottomBar, bottomLine, btnAIAvatarMore, btnAIFilterMore,
                    btnAIHairColorMore, btnWelriLinCartoon, btnEnhanceNow, clEnhance, header,
                    binding_itemAIFilter, itemAIHair, binding_itemAIHeadshot, binding_itemAIVideo,
                    itemFree, binding_itemProfile, llAIAvatar, llAIFilter, llWelriLinCartoon,
                    llHomePremium, llTitle, llToolEnhance, lottieEnhance, root, rvAIAvatar,
                    rvAIAvatar2, rvAIHairColor, rvWelriLinCartoon, rvToolEnhance, statusBar,
                    svHome, tvAIAvatar, tvAIAvatar2, tvAIHairColor, tvWelriLinCartoon,
                    tvLoadingAds, tvLoadingAds2, tvResultHeader, tvTitle, viewFeatures);
        }
        // Turns the numeric id into its full resource name, in package:type/entry form, so the
        // message names the view instead of a bare number. getResourceName throws
        // Resources.NotFoundException instead if rootView's resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked exception, so callers need no throws clause, and a layout out of
        // step with this binding fails at bind time rather than on first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
