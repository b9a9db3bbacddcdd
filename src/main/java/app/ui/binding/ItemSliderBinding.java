/*
 * Binds the item_slider layout, rooted at a ConstraintLayout, to a holder exposing thirty-nine
 * typed child views. These include two nested ConstraintLayouts, a custom ItemBeforeAfterSlide,
 * three ImageView radio markers and a set of TextViewApp labels for week, month and yearly names
 * and prices. Instances come from inflate followed by bind, or from bind alone on an existing
 * tree. bind walks the ids in field order and breaks to one error path at the first absent id, so
 * an instance exists only when every child was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.ItemBeforeAfterSlide;

public final class ItemSliderBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the view it is given to ConstraintLayout, so the layout root
     * must be of that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The first id checked in bind, so a tree without it reports banner no matter which other
     * views are also absent.
     */
    @NonNull
    public final RelativeLayout banner;

    @NonNull
    public final FrameLayout flBefore;

    @NonNull
    public final FrameLayout flPremiumYear;

    @NonNull
    public final LinearLayout flShadowContainer;

    /**
     * Custom ItemBeforeAfterSlide view; this class only finds it and does no setup on it.
     */
    @NonNull
    public final ItemBeforeAfterSlide ibasView;

    @NonNull
    public final ImageView imageView12;

    @NonNull
    public final FrameLayout imgBack;

    /**
     * Six banner images are bound as separate fields: imgPremiumBanner, 2 and 3, plus the A, A2
     * and A3 set. All six must be present for bind to succeed.
     */
    @NonNull
    public final ImageView imgPremiumBanner;

    @NonNull
    public final ImageView imgPremiumBanner2;

    @NonNull
    public final ImageView imgPremiumBanner3;

    @NonNull
    public final ImageView imgPremiumBannerA;

    @NonNull
    public final ImageView imgPremiumBannerA2;

    @NonNull
    public final ImageView imgPremiumBannerA3;

    @NonNull
    public final ImageView imgSave;

    /**
     * itemSliderPremium and itemSliderPreview are ConstraintLayouts nested under the root
     * ConstraintLayout. Their own children are still looked up from the root, not from these
     * containers.
     */
    @NonNull
    public final ConstraintLayout itemSliderPremium;

    @NonNull
    public final ConstraintLayout itemSliderPreview;

    @NonNull
    public final LinearLayout llLibraryHeader;

    @NonNull
    public final LinearLayout llPremiumMonth;

    @NonNull
    public final LinearLayout llPremiumWeek;

    @NonNull
    public final LinearLayout llPremiumYear;

    /**
     * The three radio markers are plain ImageViews, so this binding offers no checked state; any
     * selection display has to go through image-view calls on them.
     */
    @NonNull
    public final ImageView radioButtonMonth;

    @NonNull
    public final ImageView radioButtonWeek;

    @NonNull
    public final ImageView radioButtonYear;

    /**
     * Looked up only within this layout's tree, so a statusBar id in another layout does not
     * affect this binding.
     */
    @NonNull
    public final FrameLayout statusBar;

    @NonNull
    public final TextViewApp textView12;

    @NonNull
    public final TextViewApp textView15;

    @NonNull
    public final TextViewApp tvAllPhoto;

    @NonNull
    public final TextViewApp tvBuyPremium;

    @NonNull
    public final TextViewApp tvPolicy;

    @NonNull
    public final TextViewApp tvPremiumAiPhotoPro;

    /**
     * Week, month and yearly plans each have a name label and a price label bound as separate
     * TextViewApp fields, six in all.
     */
    @NonNull
    public final TextViewApp tvPremiumMonthName;

    @NonNull
    public final TextViewApp tvPremiumMonthPrice;

    @NonNull
    public final TextViewApp tvPremiumRestore;

    @NonNull
    public final TextViewApp tvPremiumWeekName;

    @NonNull
    public final TextViewApp tvPremiumWeekPrice;

    @NonNull
    public final TextViewApp tvPremiumYearlyName;

    @NonNull
    public final TextViewApp tvPremiumYearlyPrice;

    @NonNull
    public final TextViewApp tvSave;

    @NonNull
    public final TextViewApp tvTerms;

    /**
     * Takes the root plus thirty-nine children in the order bind finds them. Every argument is
     * non-null because bind calls this only after all checks pass.
     */
    private ItemSliderBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout banner,
            @NonNull FrameLayout flBefore, @NonNull FrameLayout flPremiumYear,
            @NonNull LinearLayout flShadowContainer, @NonNull ItemBeforeAfterSlide ibasView,
            @NonNull ImageView imageView12, @NonNull FrameLayout imgBack,
            @NonNull ImageView imgPremiumBanner, @NonNull ImageView imgPremiumBanner2,
            @NonNull ImageView imgPremiumBanner3, @NonNull ImageView imgPremiumBannerA,
            @NonNull ImageView imgPremiumBannerA2, @NonNull ImageView imgPremiumBannerA3,
            @NonNull ImageView imgSave, @NonNull ConstraintLayout itemSliderPremium,
            @NonNull ConstraintLayout itemSliderPreview, @NonNull LinearLayout llLibraryHeader,
            @NonNull LinearLayout llPremiumMonth, @NonNull LinearLayout llPremiumWeek,
            @NonNull LinearLayout llPremiumYear, @NonNull ImageView radioButtonMonth,
            @NonNull ImageView radioButtonWeek, @NonNull ImageView radioButtonYear,
            @NonNull FrameLayout statusBar, @NonNull TextViewApp textView12,
            @NonNull TextViewApp textView15, @NonNull TextViewApp tvAllPhoto,
            @NonNull TextViewApp tvBuyPremium, @NonNull TextViewApp tvPolicy,
            @NonNull TextViewApp tvPremiumAiPhotoPro, @NonNull TextViewApp tvPremiumMonthName,
            @NonNull TextViewApp tvPremiumMonthPrice, @NonNull TextViewApp tvPremiumRestore,
            @NonNull TextViewApp tvPremiumWeekName, @NonNull TextViewApp tvPremiumWeekPrice,
            @NonNull TextViewApp tvPremiumYearlyName, @NonNull TextViewApp tvPremiumYearlyPrice,
            @NonNull TextViewApp tvSave, @NonNull TextViewApp tvTerms) {
        // Only stores references and changes no view, so the bound views keep whatever state
        // inflation or earlier use gave them.
        this.rootView = rootView;
        this.banner = banner;
        this.flBefore = flBefore;
        this.flPremiumYear = flPremiumYear;
        this.flShadowContainer = flShadowContainer;
        this.ibasView = ibasView;
        this.imageView12 = imageView12;
        this.imgBack = imgBack;
        this.imgPremiumBanner = imgPremiumBanner;
        this.imgPremiumBanner2 = imgPremiumBanner2;
        this.imgPremiumBanner3 = imgPremiumBanner3;
        this.imgPremiumBannerA = imgPremiumBannerA;
        this.imgPremiumBannerA2 = imgPremiumBannerA2;
        this.imgPremiumBannerA3 = imgPremiumBannerA3;
        this.imgSave = imgSave;
        this.itemSliderPremium = itemSliderPremium;
        this.itemSliderPreview = itemSliderPreview;
        this.llLibraryHeader = llLibraryHeader;
        this.llPremiumMonth = llPremiumMonth;
        this.llPremiumWeek = llPremiumWeek;
        this.llPremiumYear = llPremiumYear;
        this.radioButtonMonth = radioButtonMonth;
        this.radioButtonWeek = radioButtonWeek;
        this.radioButtonYear = radioButtonYear;
        this.statusBar = statusBar;
        this.textView12 = textView12;
        this.textView15 = textView15;
        this.tvAllPhoto = tvAllPhoto;
        this.tvBuyPremium = tvBuyPremium;
        this.tvPolicy = tvPolicy;
        this.tvPremiumAiPhotoPro = tvPremiumAiPhotoPro;
        this.tvPremiumMonthName = tvPremiumMonthName;
        this.tvPremiumMonthPrice = tvPremiumMonthPrice;
        this.tvPremiumRestore = tvPremiumRestore;
        this.tvPremiumWeekName = tvPremiumWeekName;
        this.tvPremiumWeekPrice = tvPremiumWeekPrice;
        this.tvPremiumYearlyName = tvPremiumYearlyName;
        this.tvPremiumYearlyPrice = tvPremiumYearlyPrice;
        this.tvSave = tvSave;
        this.tvTerms = tvTerms;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view bind received; after an attached inflate it is the child added to
        // parent, not parent itself.
        return rootView;
    }

    /**
     * The only inflate entry point in this class, with no one-argument overload, so callers
     * without a parent pass null and false.
     */
    @NonNull
    public static ItemSliderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, using parent only for layout params. That way the
        // call returns the item root rather than parent, and bind receives the item root.
        View root = inflater.inflate(R.layout.item_slider, parent, false);
        if (attachToParent) {
            // Manual attach; attachToParent true with a null parent throws NullPointerException
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs one tree search for each of thirty-nine ids, so binding once and reusing the holder
     * avoids repeating that work.
     */
    @NonNull
    public static ItemSliderBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.banner;
            // findChildViewById searches the views under rootView and returns null when none
            // carries the id. If a view of another class has this id, the assignment throws
            // ClassCastException instead of taking the break.
            RelativeLayout banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.flBefore;
            FrameLayout flBefore = ViewBindings.findChildViewById(rootView, id);
            if (flBefore == null) {
                break missingId;
            }

            id = R.id.flPremiumYear;
            FrameLayout flPremiumYear = ViewBindings.findChildViewById(rootView, id);
            if (flPremiumYear == null) {
                break missingId;
            }

            // Uses the snake_case id fl_shadow_container, while the local and field are named
            // flShadowContainer. Renaming this id in the layout means changing this lookup, not
            // just the field.
            id = R.id.fl_shadow_container;
            LinearLayout flShadowContainer = ViewBindings.findChildViewById(rootView, id);
            if (flShadowContainer == null) {
                break missingId;
            }

            id = R.id.ibasView;
            ItemBeforeAfterSlide ibasView = ViewBindings.findChildViewById(rootView, id);
            if (ibasView == null) {
                break missingId;
            }

            id = R.id.imageView12;
            ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
            if (imageView12 == null) {
                break missingId;
            }

            id = R.id.imgBack;
            FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            // The banner images are checked in the order plain, 2, 3, then A, A2, A3, and the
            // first absent one in that order is the one reported.
            id = R.id.imgPremiumBanner;
            ImageView imgPremiumBanner = ViewBindings.findChildViewById(rootView, id);
            if (imgPremiumBanner == null) {
                break missingId;
            }

            id = R.id.imgPremiumBanner2;
            ImageView imgPremiumBanner2 = ViewBindings.findChildViewById(rootView, id);
            if (imgPremiumBanner2 == null) {
                break missingId;
            }

            id = R.id.imgPremiumBanner3;
            ImageView imgPremiumBanner3 = ViewBindings.findChildViewById(rootView, id);
            if (imgPremiumBanner3 == null) {
                break missingId;
            }

            id = R.id.imgPremiumBannerA;
            ImageView imgPremiumBannerA = ViewBindings.findChildViewById(rootView, id);
            if (imgPremiumBannerA == null) {
                break missingId;
            }

            id = R.id.imgPremiumBannerA2;
            ImageView imgPremiumBannerA2 = ViewBindings.findChildViewById(rootView, id);
            if (imgPremiumBannerA2 == null) {
                break missingId;
            }

            id = R.id.imgPremiumBannerA3;
            ImageView imgPremiumBannerA3 = ViewBindings.findChildViewById(rootView, id);
            if (imgPremiumBannerA3 == null) {
                break missingId;
            }

            id = R.id.imgSave;
            ImageView imgSave = ViewBindings.findChildViewById(rootView, id);
            if (imgSave == null) {
                break missingId;
            }

            // Nested containers are looked up like any other id. A view that belongs inside one of
            // them is still found if it sits elsewhere under the root, because every lookup
            // searches from the root.
            id = R.id.itemSliderPremium;
            ConstraintLayout itemSliderPremium = ViewBindings.findChildViewById(rootView, id);
            if (itemSliderPremium == null) {
                break missingId;
            }

            id = R.id.itemSliderPreview;
            ConstraintLayout itemSliderPreview = ViewBindings.findChildViewById(rootView, id);
            if (itemSliderPreview == null) {
                break missingId;
            }

            id = R.id.llLibraryHeader;
            LinearLayout llLibraryHeader = ViewBindings.findChildViewById(rootView, id);
            if (llLibraryHeader == null) {
                break missingId;
            }

            id = R.id.llPremiumMonth;
            LinearLayout llPremiumMonth = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumMonth == null) {
                break missingId;
            }

            id = R.id.llPremiumWeek;
            LinearLayout llPremiumWeek = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumWeek == null) {
                break missingId;
            }

            id = R.id.llPremiumYear;
            LinearLayout llPremiumYear = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumYear == null) {
                break missingId;
            }

            // Radio markers are checked in the order month, week, year, so if all three are absent
            // the error names radioButtonMonth.
            id = R.id.radioButtonMonth;
            ImageView radioButtonMonth = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonMonth == null) {
                break missingId;
            }

            id = R.id.radioButtonWeek;
            ImageView radioButtonWeek = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonWeek == null) {
                break missingId;
            }

            id = R.id.radioButtonYear;
            ImageView radioButtonYear = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonYear == null) {
                break missingId;
            }

            id = R.id.statusBar;
            FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.textView12;
            TextViewApp textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.textView15;
            TextViewApp textView15 = ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = R.id.tvAllPhoto;
            TextViewApp tvAllPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvAllPhoto == null) {
                break missingId;
            }

            id = R.id.tvBuyPremium;
            TextViewApp tvBuyPremium = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyPremium == null) {
                break missingId;
            }

            id = R.id.tvPolicy;
            TextViewApp tvPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicy == null) {
                break missingId;
            }

            id = R.id.tvPremiumAiPhotoPro;
            TextViewApp tvPremiumAiPhotoPro = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumAiPhotoPro == null) {
                break missingId;
            }

            // Plan labels are checked in field order. For example, if only tvPremiumWeekPrice and
            // tvTerms are absent, the block breaks at tvPremiumWeekPrice and tvTerms is never
            // examined.
            id = R.id.tvPremiumMonthName;
            TextViewApp tvPremiumMonthName = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumMonthName == null) {
                break missingId;
            }

            id = R.id.tvPremiumMonthPrice;
            TextViewApp tvPremiumMonthPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumMonthPrice == null) {
                break missingId;
            }

            id = R.id.tvPremiumRestore;
            TextViewApp tvPremiumRestore = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumRestore == null) {
                break missingId;
            }

            id = R.id.tvPremiumWeekName;
            TextViewApp tvPremiumWeekName = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumWeekName == null) {
                break missingId;
            }

            id = R.id.tvPremiumWeekPrice;
            TextViewApp tvPremiumWeekPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumWeekPrice == null) {
                break missingId;
            }

            id = R.id.tvPremiumYearlyName;
            TextViewApp tvPremiumYearlyName = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumYearlyName == null) {
                break missingId;
            }

            id = R.id.tvPremiumYearlyPrice;
            TextViewApp tvPremiumYearlyPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumYearlyPrice == null) {
                break missingId;
            }

            id = R.id.tvSave;
            TextViewApp tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tvTerms;
            TextViewApp tvTerms = ViewBindings.findChildViewById(rootView, id);
            if (tvTerms == null) {
                break missingId;
            }

            // Reached only after all thirty-nine lookups succeed, and the cast to ConstraintLayout
            // is the last check. Argument order must match the constructor exactly, because many
            // parameters share a type and a swapped pair would still compile but bind the wrong
            // views.
            return new ItemSliderBinding((ConstraintLayout) rootView, banner, flBefore,
                    flPremiumYear, flShadowContainer, ibasView, imageView12, imgBack,
                    imgPremiumBanner, imgPremiumBanner2, imgPremiumBanner3, imgPremiumBannerA,
                    imgPremiumBannerA2, imgPremiumBannerA3, imgSave, itemSliderPremium,
                    itemSliderPreview, llLibraryHeader, llPremiumMonth, llPremiumWeek, llPremiumYear,
                    radioButtonMonth, radioButtonWeek, radioButtonYear, statusBar, textView12,
                    textView15, tvAllPhoto, tvBuyPremium, tvPolicy, tvPremiumAiPhotoPro,
                    tvPremiumMonthName, tvPremiumMonthPrice, tvPremiumRestore, tvPremiumWeekName,
                    tvPremiumWeekPrice, tvPremiumYearlyName, tvPremiumYearlyPrice, tvSave, tvTerms);
        }
        // Turns the id left by the break into package:id/name form; for example, when tvSave is
        // the first absent view, the message ends with id/tvSave.
        String missingId = rootView.getResources().getResourceName(id);
        // An absent view is reported as a NullPointerException, so callers catching by type must
        // catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
