/*
 * Holds one inflated activity_hair_style_intro view tree and exposes its required children as
 * final, non-null fields. Both inflate overloads build the tree unattached and pass its root to
 * bind, which looks up each child by id in a fixed order. It then either builds the binding or
 * throws, naming the first id it could not find. The root must be a ConstraintLayout and is
 * reachable both through getRoot and through the field main.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.widget.cropvideoview.CropVideoView;

public final class ActivityHairStyleIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnSelectPhoto;

  @NonNull
  public final LinearLayout header;

  /**
   * Bound to the view with id imageView16; no id named headerImage is looked up.
   */
  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final FrameLayout imgBack;

  /**
   * The same object as rootView, because bind casts the root itself instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final TextViewApp textView2;

  @NonNull
  public final TextViewApp tvResultHeader;

  @NonNull
  public final CropVideoView video;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no field is ever null.
   */
  private ActivityHairStyleIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnSelectPhoto, @NonNull LinearLayout header,
      @NonNull ImageView headerImage, @NonNull FrameLayout imgBack, @NonNull ConstraintLayout main,
      @NonNull FrameLayout statusBar, @NonNull TextViewApp textView2,
      @NonNull TextViewApp tvResultHeader, @NonNull CropVideoView video) {
    this.rootView = rootView;
    this.btnSelectPhoto = btnSelectPhoto;
    this.header = header;
    this.headerImage = headerImage;
    this.imgBack = imgBack;
    this.main = main;
    this.statusBar = statusBar;
    this.textView2 = textView2;
    this.tvResultHeader = tvResultHeader;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHairStyleIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHairStyleIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params and inflate returns the layout's own
    // root, which is what bind expects. Attaching is done by hand below, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_hair_style_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHairStyleIntroBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error path. Because id still holds
    // the last id tried, the message names the first missing view. For example, if btnSelectPhoto
    // is found but header is not, id equals R.id.header on exit.
    missingId: {
      id = R.id.btnSelectPhoto;
      ConstraintLayout btnSelectPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPhoto == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root of another type throws ClassCastException
      // here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.statusBar;
      FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextViewApp textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvResultHeader;
      TextViewApp tvResultHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvResultHeader == null) {
        break missingId;
      }

      id = R.id.video;
      CropVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      return new ActivityHairStyleIntroBinding((ConstraintLayout) rootView, btnSelectPhoto, header,
          headerImage, imgBack, main, statusBar, textView2, tvResultHeader, video);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
