/*
 * Exposes typed references to a LinearLayout-rooted view tree of seventeen named views, covering
 * week, year and lifetime frames, rows and text. There are no inflate methods, so the tree must
 * already exist, and bind is the only way to get a holder. bind looks up sixteen required children
 * in a fixed order and takes the root itself as container. It builds the holder only when all of
 * them are present. A missing child ends the lookups and is reported as a NullPointerException
 * carrying that id's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class PremiumPlansBinding implements ViewBinding {
    /**
     * Root LinearLayout returned by getRoot; container refers to the same object.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextViewApp bestSale;

    @NonNull
    public final FrameLayout flPremiumLifetime;

    @NonNull
    public final FrameLayout flPremiumWeek;

    @NonNull
    public final FrameLayout flPremiumYear;

    @NonNull
    public final LinearLayout llPremiumLifetime;

    /**
     * Not resolved by id: bind assigns the root view, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout llPremiumWeek;

    @NonNull
    public final LinearLayout llPremiumYear;

    @NonNull
    public final TextViewApp tvPremiumLifetimeName;

    @NonNull
    public final TextViewApp tvPremiumLifetimePrice;

    @NonNull
    public final TextViewApp tvPremiumWeekName;

    @NonNull
    public final TextViewApp tvPremiumWeekPrice;

    @NonNull
    public final TextViewApp tvPremiumWeekToYear;

    @NonNull
    public final TextViewApp tvPremiumYearlyName;

    @NonNull
    public final TextViewApp tvPremiumYearlyPrice;

    @NonNull
    public final TextViewApp tvWeekTrialEndThen;

    /**
     * Typed as a plain View, so a view of any class with the id viewWeekLine satisfies the lookup.
     */
    @NonNull
    public final View viewWeekLine;

    /**
     * Private, and bind is its only caller, so every argument has already been null-checked.
     */
    private PremiumPlansBinding(@NonNull LinearLayout rootView, @NonNull TextViewApp bestSale,
            @NonNull FrameLayout flPremiumLifetime, @NonNull FrameLayout flPremiumWeek,
            @NonNull FrameLayout flPremiumYear, @NonNull LinearLayout llPremiumLifetime,
            @NonNull LinearLayout container,
            @NonNull LinearLayout llPremiumWeek, @NonNull LinearLayout llPremiumYear,
            @NonNull TextViewApp tvPremiumLifetimeName,
            @NonNull TextViewApp tvPremiumLifetimePrice, @NonNull TextViewApp tvPremiumWeekName,
            @NonNull TextViewApp tvPremiumWeekPrice, @NonNull TextViewApp tvPremiumWeekToYear,
            @NonNull TextViewApp tvPremiumYearlyName, @NonNull TextViewApp tvPremiumYearlyPrice,
            @NonNull TextViewApp tvWeekTrialEndThen, @NonNull View viewWeekLine) {
        this.rootView = rootView;
        this.bestSale = bestSale;
        this.flPremiumLifetime = flPremiumLifetime;
        this.flPremiumWeek = flPremiumWeek;
        this.flPremiumYear = flPremiumYear;
        this.llPremiumLifetime = llPremiumLifetime;
        this.container = container;
        this.llPremiumWeek = llPremiumWeek;
        this.llPremiumYear = llPremiumYear;
        this.tvPremiumLifetimeName = tvPremiumLifetimeName;
        this.tvPremiumLifetimePrice = tvPremiumLifetimePrice;
        this.tvPremiumWeekName = tvPremiumWeekName;
        this.tvPremiumWeekPrice = tvPremiumWeekPrice;
        this.tvPremiumWeekToYear = tvPremiumWeekToYear;
        this.tvPremiumYearlyName = tvPremiumYearlyName;
        this.tvPremiumYearlyPrice = tvPremiumYearlyPrice;
        this.tvWeekTrialEndThen = tvWeekTrialEndThen;
        this.viewWeekLine = viewWeekLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Takes a view tree the caller has already inflated. rootView must be a LinearLayout, and all
     * sixteen ids must exist among its descendants.
     */
    @NonNull
    public static PremiumPlansBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // A break leaves id holding the first id whose view was not found. Lookups run from
        // bestSale to viewWeekLine, so if flPremiumYear and tvWeekTrialEndThen were both absent,
        // the message would name flPremiumYear.
        missingId: {
            id = R.id.bestSale;
            // Searches the views below rootView and returns null when none has this id.
            TextViewApp bestSale = ViewBindings.findChildViewById(rootView, id);
            if (bestSale == null) {
                break missingId;
            }

            id = R.id.flPremiumLifetime;
            FrameLayout flPremiumLifetime = ViewBindings.findChildViewById(rootView, id);
            if (flPremiumLifetime == null) {
                break missingId;
            }

            id = R.id.flPremiumWeek;
            FrameLayout flPremiumWeek = ViewBindings.findChildViewById(rootView, id);
            if (flPremiumWeek == null) {
                break missingId;
            }

            id = R.id.flPremiumYear;
            FrameLayout flPremiumYear = ViewBindings.findChildViewById(rootView, id);
            if (flPremiumYear == null) {
                break missingId;
            }

            id = R.id.llPremiumLifetime;
            LinearLayout llPremiumLifetime = ViewBindings.findChildViewById(rootView, id);
            if (llPremiumLifetime == null) {
                break missingId;
            }

            // The cast comes after the first five lookups. With a root that is not a LinearLayout,
            // a view missing among bestSale through llPremiumLifetime is still reported first;
            // otherwise this line throws ClassCastException before the remaining checks run.
            LinearLayout container = (LinearLayout) rootView;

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

            id = R.id.tvPremiumLifetimeName;
            TextViewApp tvPremiumLifetimeName = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumLifetimeName == null) {
                break missingId;
            }

            id = R.id.tvPremiumLifetimePrice;
            TextViewApp tvPremiumLifetimePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumLifetimePrice == null) {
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

            id = R.id.tvPremiumWeekToYear;
            TextViewApp tvPremiumWeekToYear = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumWeekToYear == null) {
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

            id = R.id.tvWeekTrialEndThen;
            TextViewApp tvWeekTrialEndThen = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekTrialEndThen == null) {
                break missingId;
            }

            id = R.id.viewWeekLine;
            // Because the lookup is generic, the declared type View accepts whatever view carries
            // this id.
            View viewWeekLine = ViewBindings.findChildViewById(rootView, id);
            if (viewWeekLine == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups returned non-null views.
            return new PremiumPlansBinding((LinearLayout) rootView, bestSale, flPremiumLifetime,
                    flPremiumWeek, flPremiumYear, llPremiumLifetime, container, llPremiumWeek,
                    llPremiumYear, tvPremiumLifetimeName, tvPremiumLifetimePrice,
                    tvPremiumWeekName, tvPremiumWeekPrice, tvPremiumWeekToYear, tvPremiumYearlyName,
                    tvPremiumYearlyPrice, tvWeekTrialEndThen, viewWeekLine);
        }
        // getResourceName gives the full package:type/name of the numeric id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
