/*
 * Exposes the views of the activity_library_ver_2 layout as typed, non-null public fields on one
 * object. Screens create it through either inflate overload, both of which end in bind, or call
 * bind on a root they already hold. bind looks up every required child by id in a fixed order. It
 * stops at the first absent child and throws a NullPointerException naming it; otherwise it passes
 * the root, cast to ConstraintLayout, and all children to the private constructor. The instance
 * stores references only and keeps no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

/**
 * View Binding cho màn hình Library Version 2
 */
public final class LibraryVer2Binding implements ViewBinding {
    /**
     * Top-level view returned by getRoot. bind casts the given root to ConstraintLayout, so the
     * layout must use one at the top or binding ends in ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    // Ad containers
    @NonNull
    public final FrameLayout adViewContainer;

    // Main layouts
    @NonNull
    public final LinearLayout applyAnimation;
    @NonNull
    public final LinearLayout llLibraryHeader;
    @NonNull
    public final LinearLayout llCategoryContent;
    @NonNull
    public final RelativeLayout itemContent;

    // ViewPager and Tabs
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final TabLayout tabLayout;

    // Buttons and images
    @NonNull
    public final AppCompatImageView btnCamera;
    /**
     * Typed FrameLayout, so the view with id imgBack must be a FrameLayout or a subclass; a
     * different class makes bind throw ClassCastException when it assigns the lookup result.
     */
    @NonNull
    public final FrameLayout imgBack;
    /**
     * Filled from the view with id ivQuestion, not an id named questionIcon, so layout edits must
     * keep the ivQuestion id.
     */
    @NonNull
    public final AppCompatImageView questionIcon;
    @NonNull
    public final AppCompatImageView imgMultiplePro;

    // Category RecyclerView
    @NonNull
    public final RecyclerView rvCategory;

    // Photo RecyclerView
    @NonNull
    public final RecyclerView rvChoosePhotos;

    // Text views
    @NonNull
    public final TextViewApp tvLibraryHeader;
    @NonNull
    public final TextViewApp tvLoadingAd;

    // Multiple selection UI
    @NonNull
    public final LinearLayout llMultiple;
    @NonNull
    public final LinearLayout itemMultiple;
    /**
     * Typed FrameLayout, like imgBack; the layout view with this id must match that class for bind
     * to succeed.
     */
    @NonNull
    public final FrameLayout btnProcessMultiple;
    @NonNull
    public final TextViewApp tvCancelMultiple;
    @NonNull
    public final TextViewApp tvEditInBulk;
    @NonNull
    public final TextViewApp tvMultiple;
    @NonNull
    public final TextViewApp tvMultipleImport;
    @NonNull
    public final TextViewApp tvMultiplePro;

    // Multiple photo selection
    @NonNull
    public final LinearLayout flMultiple;
    @NonNull
    public final LinearLayout bottomMultiplePhoto;
    @NonNull
    public final LinearLayout itemMultiplePhoto;

    // Loading
    @NonNull
    public final LinearLayout llLoadingPhoto;
    /**
     * One of two progress bars held here; the other, progressBar2, is declared at the end of the
     * class.
     */
    @NonNull
    public final ProgressBar pgLoadMore;

    // Status bar
    @NonNull
    public final FrameLayout statusBar;

    /**
     * Parameters follow the same order as the lookups in bind, not the field order above. Many
     * share a type (several LinearLayout and TextViewApp views), so a swapped argument would still
     * compile; keep both lists aligned by name.
     */
    private LibraryVer2Binding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adViewContainer,
            @NonNull LinearLayout applyAnimation,
            @NonNull LinearLayout bottomMultiplePhoto,
            @NonNull AppCompatImageView btnCamera,
            @NonNull FrameLayout btnProcessMultiple,
            @NonNull View fakeItemMultiplePhoto,
            @NonNull LinearLayout flMultiple,
            @NonNull FrameLayout imgBack,
            @NonNull AppCompatImageView imgMultiplePro,
            @NonNull RelativeLayout itemContent,
            @NonNull LinearLayout itemMultiple,
            @NonNull LinearLayout itemMultiplePhoto,
            @NonNull AppCompatImageView questionIcon,
            @NonNull LinearLayout llCategoryContent,
            @NonNull LinearLayout llLibraryHeader,
            @NonNull LinearLayout llLoadingPhoto,
            @NonNull LinearLayout llMultiple,
            @NonNull ProgressBar pgLoadMore,
            @NonNull ProgressBar progressBar2,
            @NonNull RecyclerView rvCategory,
            @NonNull RecyclerView rvChoosePhotos,
            @NonNull FrameLayout statusBar,
            @NonNull TabLayout tabLayout,
            @NonNull TextViewApp tvCancelMultiple,
            @NonNull TextViewApp tvEditInBulk,
            @NonNull TextViewApp tvLibraryHeader,
            @NonNull TextViewApp tvLoadingAd,
            @NonNull TextViewApp tvMultiple,
            @NonNull TextViewApp tvMultipleImport,
            @NonNull TextViewApp tvMultiplePro,
            @NonNull ViewPager2 viewPager) {
        // Every parameter is copied into its field, including the two declared after bind. None is
        // checked here because bind has already rejected missing views.
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.applyAnimation = applyAnimation;
        this.bottomMultiplePhoto = bottomMultiplePhoto;
        this.btnCamera = btnCamera;
        this.btnProcessMultiple = btnProcessMultiple;
        this.fakeItemMultiplePhoto = fakeItemMultiplePhoto;
        this.flMultiple = flMultiple;
        this.imgBack = imgBack;
        this.imgMultiplePro = imgMultiplePro;
        this.itemContent = itemContent;
        this.itemMultiple = itemMultiple;
        this.itemMultiplePhoto = itemMultiplePhoto;
        this.questionIcon = questionIcon;
        this.llCategoryContent = llCategoryContent;
        this.llLibraryHeader = llLibraryHeader;
        this.llLoadingPhoto = llLoadingPhoto;
        this.llMultiple = llMultiple;
        this.pgLoadMore = pgLoadMore;
        this.progressBar2 = progressBar2;
        this.rvCategory = rvCategory;
        this.rvChoosePhotos = rvChoosePhotos;
        this.statusBar = statusBar;
        this.tabLayout = tabLayout;
        this.tvCancelMultiple = tvCancelMultiple;
        this.tvEditInBulk = tvEditInBulk;
        this.tvLibraryHeader = tvLibraryHeader;
        this.tvLoadingAd = tvLoadingAd;
        this.tvMultiple = tvMultiple;
        this.tvMultipleImport = tvMultipleImport;
        this.tvMultiplePro = tvMultiplePro;
        this.viewPager = viewPager;
    }

    /**
     * Narrows the return type to ConstraintLayout so callers get the typed root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Overload for a standalone root: it passes a null parent with attachToParent false, so
     * addView is never reached and the inflated layout gets no parent layout params.
     */
    @NonNull
    public static LibraryVer2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and then adds the view manually, so the returned root is always
     * the layout's own top view, which bind needs, while a non-null parent still supplies layout
     * params. A true attachToParent with a null parent reaches addView on null and throws
     * NullPointerException.
     */
    @NonNull
    public static LibraryVer2Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_library_ver_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before every lookup so that a break out of missingId leaves it holding the
     * failing id, which the throw below names. Lookups run in a fixed order and stop at the first
     * miss: with adViewContainer present but applyAnimation absent, nothing after applyAnimation
     * is searched and the message names applyAnimation. findChildViewById returns an unchecked
     * generic type, so a view of the wrong class surfaces as ClassCastException at the assignment,
     * not as a missing view.
     */
    @NonNull
    public static LibraryVer2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.adViewContainer;
            FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adViewContainer == null) {
                break missingId;
            }

            id = R.id.applyAnimation;
            LinearLayout applyAnimation = ViewBindings.findChildViewById(rootView, id);
            if (applyAnimation == null) {
                break missingId;
            }

            id = R.id.bottomMultiplePhoto;
            LinearLayout bottomMultiplePhoto = ViewBindings.findChildViewById(rootView, id);
            if (bottomMultiplePhoto == null) {
                break missingId;
            }

            id = R.id.btnCamera;
            AppCompatImageView btnCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnCamera == null) {
                break missingId;
            }

            id = R.id.btnProcessMultiple;
            FrameLayout btnProcessMultiple = ViewBindings.findChildViewById(rootView, id);
            if (btnProcessMultiple == null) {
                break missingId;
            }

            // Declared as plain View, so any view class with this id satisfies the lookup; only
            // its presence is checked.
            id = R.id.fakeItemMultiplePhoto;
            View fakeItemMultiplePhoto = ViewBindings.findChildViewById(rootView, id);
            if (fakeItemMultiplePhoto == null) {
                break missingId;
            }

            id = R.id.flMultiple;
            LinearLayout flMultiple = ViewBindings.findChildViewById(rootView, id);
            if (flMultiple == null) {
                break missingId;
            }

            id = R.id.imgBack;
            FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.imgMultiplePro;
            AppCompatImageView imgMultiplePro = ViewBindings.findChildViewById(rootView, id);
            if (imgMultiplePro == null) {
                break missingId;
            }

            id = R.id.itemContent;
            RelativeLayout itemContent = ViewBindings.findChildViewById(rootView, id);
            if (itemContent == null) {
                break missingId;
            }

            id = R.id.itemMultiple;
            LinearLayout itemMultiple = ViewBindings.findChildViewById(rootView, id);
            if (itemMultiple == null) {
                break missingId;
            }

            id = R.id.itemMultiplePhoto;
            LinearLayout itemMultiplePhoto = ViewBindings.findChildViewById(rootView, id);
            if (itemMultiplePhoto == null) {
                break missingId;
            }

            // The id is ivQuestion while the local and the field are named questionIcon, so the
            // failure message reports ivQuestion.
            id = R.id.ivQuestion;
            AppCompatImageView questionIcon = ViewBindings.findChildViewById(rootView, id);
            if (questionIcon == null) {
                break missingId;
            }

            id = R.id.llCategoryContent;
            LinearLayout llCategoryContent = ViewBindings.findChildViewById(rootView, id);
            if (llCategoryContent == null) {
                break missingId;
            }

            id = R.id.llLibraryHeader;
            LinearLayout llLibraryHeader = ViewBindings.findChildViewById(rootView, id);
            if (llLibraryHeader == null) {
                break missingId;
            }

            id = R.id.llLoadingPhoto;
            LinearLayout llLoadingPhoto = ViewBindings.findChildViewById(rootView, id);
            if (llLoadingPhoto == null) {
                break missingId;
            }

            id = R.id.llMultiple;
            LinearLayout llMultiple = ViewBindings.findChildViewById(rootView, id);
            if (llMultiple == null) {
                break missingId;
            }

            id = R.id.pgLoadMore;
            ProgressBar pgLoadMore = ViewBindings.findChildViewById(rootView, id);
            if (pgLoadMore == null) {
                break missingId;
            }

            // Required like the others even though its field sits at the bottom of the class; its
            // absence also aborts binding.
            id = R.id.progressBar2;
            ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar2 == null) {
                break missingId;
            }

            id = R.id.rvCategory;
            RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
            if (rvCategory == null) {
                break missingId;
            }

            id = R.id.rvChoosePhotos;
            RecyclerView rvChoosePhotos = ViewBindings.findChildViewById(rootView, id);
            if (rvChoosePhotos == null) {
                break missingId;
            }

            id = R.id.statusBar;
            FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tvCancelMultiple;
            TextViewApp tvCancelMultiple = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelMultiple == null) {
                break missingId;
            }

            id = R.id.tvEditInBulk;
            TextViewApp tvEditInBulk = ViewBindings.findChildViewById(rootView, id);
            if (tvEditInBulk == null) {
                break missingId;
            }

            id = R.id.tvLibraryHeader;
            TextViewApp tvLibraryHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvLibraryHeader == null) {
                break missingId;
            }

            id = R.id.tvLoadingAd;
            TextViewApp tvLoadingAd = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadingAd == null) {
                break missingId;
            }

            id = R.id.tvMultiple;
            TextViewApp tvMultiple = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiple == null) {
                break missingId;
            }

            id = R.id.tvMultipleImport;
            TextViewApp tvMultipleImport = ViewBindings.findChildViewById(rootView, id);
            if (tvMultipleImport == null) {
                break missingId;
            }

            id = R.id.tvMultiplePro;
            TextViewApp tvMultiplePro = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiplePro == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Arguments must stay in the constructor's parameter order; because many neighbours
            // share a type, a misplaced one would compile yet bind the wrong view.
            return new LibraryVer2Binding((ConstraintLayout) rootView, adViewContainer, applyAnimation,
                    bottomMultiplePhoto, btnCamera, btnProcessMultiple, fakeItemMultiplePhoto, flMultiple,
                    imgBack, imgMultiplePro, itemContent, itemMultiple, itemMultiplePhoto, questionIcon,
                    llCategoryContent, llLibraryHeader, llLoadingPhoto, llMultiple, pgLoadMore,
                    progressBar2, rvCategory, rvChoosePhotos, statusBar, tabLayout, tvCancelMultiple,
                    tvEditInBulk, tvLibraryHeader, tvLoadingAd, tvMultiple, tvMultipleImport,
                    tvMultiplePro, viewPager);
        }
        // Only reachable via break, so id is the first missing id, and getResourceName turns it
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
    }

    /**
     * Assigned in the constructor like every other final field. Java lets final instance fields be
     * declared anywhere in the class body, so placing it after bind changes nothing.
     */
    @NonNull
    public final View fakeItemMultiplePhoto;
    /**
     * Second ProgressBar besides pgLoadMore, filled from the id progressBar2.
     */
    @NonNull
    public final ProgressBar progressBar2;
}
