/*
 * Binds the activity_preview layout to fifteen typed child fields plus its ConstraintLayout root.
 * The inflate overloads inflate the layout and pass the result to bind. bind looks up each id in
 * turn and constructs the binding only when all are present; the first absent id ends the search
 * and becomes a NullPointerException naming that resource. Several fields share a view type,
 * including two ButtonGradient, two ButtonSecondary, two FrameLayout, three LinearLayout and three
 * TextViewApp fields, so correct wiring depends on argument order rather than type checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.ButtonGradient;
import mobi.miveza.dalnotro.ui.view.ButtonSecondary;
import mobi.miveza.dalnotro.ui.widget.photoview.PhotoView;

public final class PreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonGradient btnProcessPro;

  @NonNull
  public final ButtonSecondary btnProcessPro2;

  @NonNull
  public final ButtonSecondary btnWatchAd;

  @NonNull
  public final ButtonGradient btnWatchAd2;

  @NonNull
  public final PhotoView imgPreview;

  @NonNull
  public final FrameLayout imgPreviewBack;

  @NonNull
  public final ImageView imgPreviewShare;

  @NonNull
  public final LinearLayout llActionTool1;

  @NonNull
  public final LinearLayout llActionTool2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final TextViewApp tvCallToAction;

  @NonNull
  public final TextViewApp tvPreviewTitle;

  @NonNull
  public final TextViewApp tvPreviewWaitAd;

  /**
   * The parameter list puts llActionTool1 and llActionTool2 before linearLayout, while bind looks
   * them up in the other order. All three are LinearLayout, so a mismatch here would compile and
   * silently swap fields.
   */
  private PreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonGradient btnProcessPro,
      @NonNull ButtonSecondary btnProcessPro2, @NonNull ButtonSecondary btnWatchAd,
      @NonNull ButtonGradient btnWatchAd2, @NonNull PhotoView imgPreview,
      @NonNull FrameLayout imgPreviewBack, @NonNull ImageView imgPreviewShare,
      @NonNull LinearLayout llActionTool1, @NonNull LinearLayout llActionTool2,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView rvImages,
      @NonNull FrameLayout statusBar, @NonNull TextViewApp tvCallToAction,
      @NonNull TextViewApp tvPreviewTitle, @NonNull TextViewApp tvPreviewWaitAd) {
    this.rootView = rootView;
    this.btnProcessPro = btnProcessPro;
    this.btnProcessPro2 = btnProcessPro2;
    this.btnWatchAd = btnWatchAd;
    this.btnWatchAd2 = btnWatchAd2;
    this.imgPreview = imgPreview;
    this.imgPreviewBack = imgPreviewBack;
    this.imgPreviewShare = imgPreviewShare;
    this.llActionTool1 = llActionTool1;
    this.llActionTool2 = llActionTool2;
    this.linearLayout = linearLayout;
    this.rvImages = rvImages;
    this.statusBar = statusBar;
    this.tvCallToAction = tvCallToAction;
    this.tvPreviewTitle = tvPreviewTitle;
    this.tvPreviewWaitAd = tvPreviewWaitAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the result is detached, and its root layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the ConstraintLayout root rather than
    // parent, which bind's final cast needs. When attachToParent is true, parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that, after a break, the code following the block
    // knows which view was absent.
    int id;
    missingId: {
      id = R.id.btnProcessPro;
      ButtonGradient btnProcessPro = (ButtonGradient) ViewBindings.findChildViewById(rootView, id);
      if (btnProcessPro == null) {
        break missingId;
      }

      id = R.id.btnProcessPro2;
      ButtonSecondary btnProcessPro2 = (ButtonSecondary) ViewBindings.findChildViewById(rootView, id);
      if (btnProcessPro2 == null) {
        break missingId;
      }

      id = R.id.btnWatchAd;
      ButtonSecondary btnWatchAd = (ButtonSecondary) ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.btnWatchAd2;
      ButtonGradient btnWatchAd2 = (ButtonGradient) ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd2 == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      PhotoView imgPreview = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.imgPreviewBack;
      FrameLayout imgPreviewBack = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imgPreviewBack == null) {
        break missingId;
      }

      id = R.id.imgPreviewShare;
      ImageView imgPreviewShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPreviewShare == null) {
        break missingId;
      }

      // linearLayout is checked before llActionTool1 here, so if both are absent the error names
      // linearLayout.
      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llActionTool1;
      LinearLayout llActionTool1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llActionTool1 == null) {
        break missingId;
      }

      id = R.id.llActionTool2;
      LinearLayout llActionTool2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llActionTool2 == null) {
        break missingId;
      }

      id = R.id.rvImages;
      // Assumes rvImages is declared as a RecyclerView or subclass; any other class throws
      // ClassCastException rather than the missing-view error.
      RecyclerView rvImages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.statusBar;
      FrameLayout statusBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvCallToAction;
      TextViewApp tvCallToAction = (TextViewApp) ViewBindings.findChildViewById(rootView, id);
      if (tvCallToAction == null) {
        break missingId;
      }

      id = R.id.tvPreviewTitle;
      TextViewApp tvPreviewTitle = (TextViewApp) ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTitle == null) {
        break missingId;
      }

      id = R.id.tvPreviewWaitAd;
      TextViewApp tvPreviewWaitAd = (TextViewApp) ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewWaitAd == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned views. The root is cast to
      // ConstraintLayout after the children, so a wrong root type is detected last.
      return new PreviewBinding((ConstraintLayout) rootView, btnProcessPro, btnProcessPro2,
          btnWatchAd, btnWatchAd2, imgPreview, imgPreviewBack, imgPreviewShare, llActionTool1,
          llActionTool2, linearLayout, rvImages, statusBar, tvCallToAction, tvPreviewTitle,
          tvPreviewWaitAd);
    }
    // For example, if tvPreviewWaitAd is the only absent view, every earlier lookup succeeds, id
    // still holds its id, and the message ends with the full package:type/entry name ending in
    // tvPreviewWaitAd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
