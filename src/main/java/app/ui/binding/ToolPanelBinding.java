/*
 * Binds a horizontally scrolling panel of seven tool entries, each made of a container, an icon
 * and a label, to typed fields. Unlike the other bindings it has no inflate method: the caller
 * supplies an already built view tree to bind. bind looks up all twenty-one children in a fixed
 * order and builds the binding only when every one is present. The first child not found raises a
 * NullPointerException naming its resource id, and no partial binding is ever returned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class ToolPanelBinding implements ViewBinding {
  /**
   * The root scroll view, exposed only through getRoot.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * The seven LinearLayout containers, one per tool, checked first during bind.
   */
  @NonNull
  public final LinearLayout cvBrighten;

  @NonNull
  public final LinearLayout cvCartoon;

  @NonNull
  public final LinearLayout cvColorize;

  @NonNull
  public final LinearLayout cvDehaze;

  @NonNull
  public final LinearLayout cvDescratch;

  @NonNull
  public final LinearLayout cvEnhance;

  @NonNull
  public final LinearLayout cvRemoveObj;

  /**
   * The seven tool icons, checked after all containers.
   */
  @NonNull
  public final AppCompatImageView imgBrighten;

  @NonNull
  public final AppCompatImageView imgCartoon;

  @NonNull
  public final AppCompatImageView imgColorize;

  @NonNull
  public final AppCompatImageView imgDehaze;

  @NonNull
  public final AppCompatImageView imgDescratch;

  @NonNull
  public final AppCompatImageView imgEnhance;

  @NonNull
  public final AppCompatImageView imgRemoveObj;

  /**
   * The seven tool labels, checked last.
   */
  @NonNull
  public final TextViewApp tvBrighten;

  @NonNull
  public final TextViewApp tvCartoon;

  @NonNull
  public final TextViewApp tvColorize;

  @NonNull
  public final TextViewApp tvDehaze;

  @NonNull
  public final TextViewApp tvDescratch;

  @NonNull
  public final TextViewApp tvEnhance;

  @NonNull
  public final TextViewApp tvRemoveObj;

  /**
   * Private, so bind is the only caller, and it passes only views already checked for null.
   */
  private ToolPanelBinding(@NonNull HorizontalScrollView rootView, @NonNull LinearLayout cvBrighten,
      @NonNull LinearLayout cvCartoon, @NonNull LinearLayout cvColorize,
      @NonNull LinearLayout cvDehaze, @NonNull LinearLayout cvDescratch,
      @NonNull LinearLayout cvEnhance, @NonNull LinearLayout cvRemoveObj,
      @NonNull AppCompatImageView imgBrighten, @NonNull AppCompatImageView imgCartoon,
      @NonNull AppCompatImageView imgColorize, @NonNull AppCompatImageView imgDehaze,
      @NonNull AppCompatImageView imgDescratch, @NonNull AppCompatImageView imgEnhance,
      @NonNull AppCompatImageView imgRemoveObj, @NonNull TextViewApp tvBrighten,
      @NonNull TextViewApp tvCartoon, @NonNull TextViewApp tvColorize,
      @NonNull TextViewApp tvDehaze, @NonNull TextViewApp tvDescratch,
      @NonNull TextViewApp tvEnhance, @NonNull TextViewApp tvRemoveObj) {
    this.rootView = rootView;
    this.cvBrighten = cvBrighten;
    this.cvCartoon = cvCartoon;
    this.cvColorize = cvColorize;
    this.cvDehaze = cvDehaze;
    this.cvDescratch = cvDescratch;
    this.cvEnhance = cvEnhance;
    this.cvRemoveObj = cvRemoveObj;
    this.imgBrighten = imgBrighten;
    this.imgCartoon = imgCartoon;
    this.imgColorize = imgColorize;
    this.imgDehaze = imgDehaze;
    this.imgDescratch = imgDescratch;
    this.imgEnhance = imgEnhance;
    this.imgRemoveObj = imgRemoveObj;
    this.tvBrighten = tvBrighten;
    this.tvCartoon = tvCartoon;
    this.tvColorize = tvColorize;
    this.tvDehaze = tvDehaze;
    this.tvDescratch = tvDescratch;
    this.tvEnhance = tvEnhance;
    this.tvRemoveObj = tvRemoveObj;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * The only entry point; the view passed in must already be inflated from the matching layout,
   * since this class never inflates one itself.
   */
  @NonNull
  public static ToolPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed check leaves this labeled block for the error report after it; the return at its
    // end is the only successful exit.
    missingId: {
      // Lookups go by kind rather than by tool: all containers, then all icons, then all labels.
      // If a tool's whole group were removed from the layout, the error would name its container,
      // as containers are checked first.
      id = R.id.cvBrighten;
      LinearLayout cvBrighten = ViewBindings.findChildViewById(rootView, R.id.cvBrighten);
      if (cvBrighten == null) {
        break missingId;
      }

      id = R.id.cvCartoon;
      LinearLayout cvCartoon = ViewBindings.findChildViewById(rootView, R.id.cvCartoon);
      if (cvCartoon == null) {
        break missingId;
      }

      id = R.id.cvColorize;
      LinearLayout cvColorize = ViewBindings.findChildViewById(rootView, R.id.cvColorize);
      if (cvColorize == null) {
        break missingId;
      }

      id = R.id.cvDehaze;
      LinearLayout cvDehaze = ViewBindings.findChildViewById(rootView, R.id.cvDehaze);
      if (cvDehaze == null) {
        break missingId;
      }

      id = R.id.cvDescratch;
      LinearLayout cvDescratch = ViewBindings.findChildViewById(rootView, R.id.cvDescratch);
      if (cvDescratch == null) {
        break missingId;
      }

      id = R.id.cvEnhance;
      LinearLayout cvEnhance = ViewBindings.findChildViewById(rootView, R.id.cvEnhance);
      if (cvEnhance == null) {
        break missingId;
      }

      id = R.id.cvRemoveObj;
      LinearLayout cvRemoveObj = ViewBindings.findChildViewById(rootView, R.id.cvRemoveObj);
      if (cvRemoveObj == null) {
        break missingId;
      }

      // Icon lookups start only after all seven containers have been found.
      id = R.id.imgBrighten;
      AppCompatImageView imgBrighten = ViewBindings.findChildViewById(rootView, R.id.imgBrighten);
      if (imgBrighten == null) {
        break missingId;
      }

      id = R.id.imgCartoon;
      AppCompatImageView imgCartoon = ViewBindings.findChildViewById(rootView, R.id.imgCartoon);
      if (imgCartoon == null) {
        break missingId;
      }

      id = R.id.imgColorize;
      AppCompatImageView imgColorize = ViewBindings.findChildViewById(rootView, R.id.imgColorize);
      if (imgColorize == null) {
        break missingId;
      }

      id = R.id.imgDehaze;
      AppCompatImageView imgDehaze = ViewBindings.findChildViewById(rootView, R.id.imgDehaze);
      if (imgDehaze == null) {
        break missingId;
      }

      id = R.id.imgDescratch;
      AppCompatImageView imgDescratch = ViewBindings.findChildViewById(rootView, R.id.imgDescratch);
      if (imgDescratch == null) {
        break missingId;
      }

      id = R.id.imgEnhance;
      AppCompatImageView imgEnhance = ViewBindings.findChildViewById(rootView, R.id.imgEnhance);
      if (imgEnhance == null) {
        break missingId;
      }

      id = R.id.imgRemoveObj;
      AppCompatImageView imgRemoveObj = ViewBindings.findChildViewById(rootView, R.id.imgRemoveObj);
      if (imgRemoveObj == null) {
        break missingId;
      }

      // Label lookups start only after all seven icons have been found.
      id = R.id.tvBrighten;
      TextViewApp tvBrighten = ViewBindings.findChildViewById(rootView, R.id.tvBrighten);
      if (tvBrighten == null) {
        break missingId;
      }

      id = R.id.tvCartoon;
      TextViewApp tvCartoon = ViewBindings.findChildViewById(rootView, R.id.tvCartoon);
      if (tvCartoon == null) {
        break missingId;
      }

      id = R.id.tvColorize;
      TextViewApp tvColorize = ViewBindings.findChildViewById(rootView, R.id.tvColorize);
      if (tvColorize == null) {
        break missingId;
      }

      id = R.id.tvDehaze;
      TextViewApp tvDehaze = ViewBindings.findChildViewById(rootView, R.id.tvDehaze);
      if (tvDehaze == null) {
        break missingId;
      }

      id = R.id.tvDescratch;
      TextViewApp tvDescratch = ViewBindings.findChildViewById(rootView, R.id.tvDescratch);
      if (tvDescratch == null) {
        break missingId;
      }

      id = R.id.tvEnhance;
      TextViewApp tvEnhance = ViewBindings.findChildViewById(rootView, R.id.tvEnhance);
      if (tvEnhance == null) {
        break missingId;
      }

      // Last of the twenty-one checks; passing it means every child exists.
      id = R.id.tvRemoveObj;
      TextViewApp tvRemoveObj = ViewBindings.findChildViewById(rootView, R.id.tvRemoveObj);
      if (tvRemoveObj == null) {
        break missingId;
      }

      // The cast requires the root to be a HorizontalScrollView; another root type throws
      // ClassCastException even with every child present.
      return new ToolPanelBinding((HorizontalScrollView) rootView, cvBrighten, cvCartoon,
          cvColorize, cvDehaze, cvDescratch, cvEnhance, cvRemoveObj, imgBrighten, imgCartoon,
          imgColorize, imgDehaze, imgDescratch, imgEnhance, imgRemoveObj, tvBrighten, tvCartoon,
          tvColorize, tvDehaze, tvDescratch, tvEnhance, tvRemoveObj);
    }
    // Resolves the id recorded before the failed lookup; if tvDehaze and tvRemoveObj were both
    // absent, the message would name tvDehaze, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
