/*
 * Wraps an already-inflated view tree in typed references to its views. bind takes the tree's
 * root, finds each required child by id in a fixed order, and hands them to the private
 * constructor. There is no inflate method, so the caller must obtain the view tree itself and pass
 * its root, which must be a LinearLayoutCompat.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class BottomCropBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, typed as LinearLayoutCompat and exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootLayout;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final LinearLayout btnDone;

  @NonNull
  public final LinearLayout btnGenerate;

  @NonNull
  public final ImageView imgWatchAd;

  @NonNull
  public final LinearLayout ratio11Btn;

  @NonNull
  public final LinearLayout ratio169Btn;

  @NonNull
  public final LinearLayout ratio34Btn;

  @NonNull
  public final LinearLayout ratio43Btn;

  @NonNull
  public final LinearLayout ratio45Btn;

  @NonNull
  public final LinearLayout ratio54Btn;

  @NonNull
  public final LinearLayout ratio916Btn;

  @NonNull
  public final TextViewApp tvLoadingAd;

  @NonNull
  public final TextViewApp tvMultiplePro;

  @NonNull
  public final TextViewApp tvWatchAd;

  @NonNull
  public final LinearLayout viewPremium;

  /**
   * Private, so bind is the only way to get an instance, and every argument is already non-null
   * when this runs.
   */
  private BottomCropBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull FrameLayout adViewContainer, @NonNull LinearLayout btnDone,
      @NonNull LinearLayout btnGenerate, @NonNull ImageView imgWatchAd,
      @NonNull LinearLayout ratio11Btn, @NonNull LinearLayout ratio169Btn,
      @NonNull LinearLayout ratio34Btn, @NonNull LinearLayout ratio43Btn,
      @NonNull LinearLayout ratio45Btn, @NonNull LinearLayout ratio54Btn,
      @NonNull LinearLayout ratio916Btn, @NonNull TextViewApp tvLoadingAd,
      @NonNull TextViewApp tvMultiplePro, @NonNull TextViewApp tvWatchAd,
      @NonNull LinearLayout viewPremium) {
    this.rootLayout = rootLayout;
    this.adViewContainer = adViewContainer;
    this.btnDone = btnDone;
    this.btnGenerate = btnGenerate;
    this.imgWatchAd = imgWatchAd;
    this.ratio11Btn = ratio11Btn;
    this.ratio169Btn = ratio169Btn;
    this.ratio34Btn = ratio34Btn;
    this.ratio43Btn = ratio43Btn;
    this.ratio45Btn = ratio45Btn;
    this.ratio54Btn = ratio54Btn;
    this.ratio916Btn = ratio916Btn;
    this.tvLoadingAd = tvLoadingAd;
    this.tvMultiplePro = tvMultiplePro;
    this.tvWatchAd = tvWatchAd;
    this.viewPremium = viewPremium;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  /**
   * Accepts any view whose descendants carry all fifteen ids below; the search covers rootView's
   * children, not rootView itself.
   */
  @NonNull
  public static BottomCropBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Any null lookup breaks here to the throw below, and only a complete set of views reaches the
    // return. The first absent id in this order is therefore the one reported.
    missingId: {
      id = R.id.adViewContainer;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, R.id.adViewContainer);
      if (adViewContainer == null) {
        break missingId;
      }

      // The id is btn_done while the field is btnDone; the ratio ids below likewise end in a
      // lowercase btn, for example ratio11btn feeds ratio11Btn.
      id = R.id.btn_done;
      LinearLayout btnDone = ViewBindings.findChildViewById(rootView, R.id.btn_done);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnGenerate;
      LinearLayout btnGenerate = ViewBindings.findChildViewById(rootView, R.id.btnGenerate);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.imgWatchAd;
      ImageView imgWatchAd = ViewBindings.findChildViewById(rootView, R.id.imgWatchAd);
      if (imgWatchAd == null) {
        break missingId;
      }

      id = R.id.ratio11btn;
      LinearLayout ratio11Btn = ViewBindings.findChildViewById(rootView, R.id.ratio11btn);
      if (ratio11Btn == null) {
        break missingId;
      }

      id = R.id.ratio169btn;
      LinearLayout ratio169Btn = ViewBindings.findChildViewById(rootView, R.id.ratio169btn);
      if (ratio169Btn == null) {
        break missingId;
      }

      id = R.id.ratio34btn;
      LinearLayout ratio34Btn = ViewBindings.findChildViewById(rootView, R.id.ratio34btn);
      if (ratio34Btn == null) {
        break missingId;
      }

      id = R.id.ratio43btn;
      LinearLayout ratio43Btn = ViewBindings.findChildViewById(rootView, R.id.ratio43btn);
      if (ratio43Btn == null) {
        break missingId;
      }

      id = R.id.ratio45btn;
      LinearLayout ratio45Btn = ViewBindings.findChildViewById(rootView, R.id.ratio45btn);
      if (ratio45Btn == null) {
        break missingId;
      }

      id = R.id.ratio54btn;
      LinearLayout ratio54Btn = ViewBindings.findChildViewById(rootView, R.id.ratio54btn);
      if (ratio54Btn == null) {
        break missingId;
      }

      id = R.id.ratio916btn;
      LinearLayout ratio916Btn = ViewBindings.findChildViewById(rootView, R.id.ratio916btn);
      if (ratio916Btn == null) {
        break missingId;
      }

      id = R.id.tvLoadingAd;
      TextViewApp tvLoadingAd = ViewBindings.findChildViewById(rootView, R.id.tvLoadingAd);
      if (tvLoadingAd == null) {
        break missingId;
      }

      id = R.id.tvMultiplePro;
      TextViewApp tvMultiplePro = ViewBindings.findChildViewById(rootView, R.id.tvMultiplePro);
      if (tvMultiplePro == null) {
        break missingId;
      }

      id = R.id.tvWatchAd;
      TextViewApp tvWatchAd = ViewBindings.findChildViewById(rootView, R.id.tvWatchAd);
      if (tvWatchAd == null) {
        break missingId;
      }

      id = R.id.viewPremium;
      LinearLayout viewPremium = ViewBindings.findChildViewById(rootView, R.id.viewPremium);
      if (viewPremium == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat, even when
      // every child was found.
      return new BottomCropBinding((LinearLayoutCompat) rootView, adViewContainer, btnDone,
          btnGenerate, imgWatchAd, ratio11Btn, ratio169Btn, ratio34Btn, ratio43Btn, ratio45Btn,
          ratio54Btn, ratio916Btn, tvLoadingAd, tvMultiplePro, tvWatchAd, viewPremium);
    }
    // Resolves the id whose lookup returned null into its resource name; for a missing tvWatchAd
    // the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
