/*
 * Binds the activity_sale_noel layout, a RelativeLayout root, to two image views and seven text
 * views, including four countdown digits and three price labels. The inflate overloads inflate,
 * optionally attach, and call bind. bind maps each layout id to a differently named field, checks
 * them in a fixed order, and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class SaleNoelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgClaim;

  @NonNull
  public final ImageView imgClose;

  /**
   * The four digit fields are read from ids time1 to time4 in that order, so timeDigit1 is the
   * view with id time1.
   */
  @NonNull
  public final TextViewApp timeDigit1;

  @NonNull
  public final TextViewApp timeDigit2;

  @NonNull
  public final TextViewApp timeDigit3;

  @NonNull
  public final TextViewApp timeDigit4;

  @NonNull
  public final TextViewApp tvPrice;

  @NonNull
  public final TextViewApp tvPriceYear;

  @NonNull
  public final TextViewApp tvPriceYearOld;

  private SaleNoelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgClaim,
      @NonNull ImageView imgClose, @NonNull TextViewApp timeDigit1,
      @NonNull TextViewApp timeDigit2, @NonNull TextViewApp timeDigit3,
      @NonNull TextViewApp timeDigit4, @NonNull TextViewApp tvPrice,
      @NonNull TextViewApp tvPriceYear, @NonNull TextViewApp tvPriceYearOld) {
    this.rootView = rootView;
    this.imgClaim = imgClaim;
    this.imgClose = imgClose;
    this.timeDigit1 = timeDigit1;
    this.timeDigit2 = timeDigit2;
    this.timeDigit3 = timeDigit3;
    this.timeDigit4 = timeDigit4;
    this.tvPrice = tvPrice;
    this.tvPriceYear = tvPriceYear;
    this.tvPriceYearOld = tvPriceYearOld;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleNoelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleNoelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, the parent must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.activity_sale_noel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleNoelBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the error below can name the missing view.
    int id;
    missingId: {
      // Field names here do not match layout ids: imgClaim comes from claimItNow and imgClose from
      // close; renaming a layout id means changing the R.id reference in this method.
      id = R.id.claimItNow;
      ImageView imgClaim = ViewBindings.findChildViewById(rootView, id);
      if (imgClaim == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.time1;
      TextViewApp timeDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (timeDigit1 == null) {
        break missingId;
      }

      id = R.id.time2;
      TextViewApp timeDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (timeDigit2 == null) {
        break missingId;
      }

      id = R.id.time3;
      TextViewApp timeDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (timeDigit3 == null) {
        break missingId;
      }

      id = R.id.time4;
      TextViewApp timeDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (timeDigit4 == null) {
        break missingId;
      }

      // tvPrice, tvPriceYear and tvPriceYearOld come from tvPriceContent, tvPriceContentYear and
      // tvPriceContentYearOld. R.id constants are app-wide, so tvPriceContent is the same id
      // constant that FreeTrialBinding uses, resolved here within this layout's tree.
      id = R.id.tvPriceContent;
      TextViewApp tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceContentYear;
      TextViewApp tvPriceYear = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceYear == null) {
        break missingId;
      }

      id = R.id.tvPriceContentYearOld;
      TextViewApp tvPriceYearOld = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceYearOld == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all nine lookups succeed; a different root
      // type throws ClassCastException here.
      return new SaleNoelBinding((RelativeLayout) rootView, imgClaim, imgClose, timeDigit1,
          timeDigit2, timeDigit3, timeDigit4, tvPrice, tvPriceYear, tvPriceYearOld);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
