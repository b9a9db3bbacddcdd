/*
 * Binds a RelativeLayout-rooted layout and exposes nine of its descendants as typed fields, among
 * them a VideoTrimmerView, a RelativeLayout header, several FrameLayouts, LinearLayouts, an
 * AppCompatImageView and a TextViewApp. The inflate overloads create the layout and forward the
 * root to bind. bind resolves the nine views by id in a fixed order, stops at the first one
 * missing, and throws a NullPointerException with that view's resource name. Only after every
 * lookup succeeds does it cast the root and build the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.trim.VideoTrimmerView;

public final class TrimVideoBinding implements ViewBinding {
   @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnGenerator;

  @NonNull
  public final FrameLayout frameLoading;

  @NonNull
  public final RelativeLayout header;

  /**
   * Bound from the id imageView9; the field name drops the numeric suffix.
   */
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final FrameLayout imgBack;

  @NonNull
  public final LinearLayout llHomePremium;

  @NonNull
  public final FrameLayout statusBar;

  /**
   * Bound from the id textView10; the field name likewise drops the suffix.
   */
  @NonNull
  public final TextViewApp textView;

  /**
   * Custom trimmer view kept with its concrete type, so callers use its own methods without
   * casting.
   */
  @NonNull
  public final VideoTrimmerView trimmerView;

  /**
   * Private constructor. bind is the only caller and supplies references that have each been
   * checked non-null.
   */
  private TrimVideoBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnGenerator,
      @NonNull FrameLayout frameLoading, @NonNull RelativeLayout header,
      @NonNull AppCompatImageView imageView, @NonNull FrameLayout imgBack,
      @NonNull LinearLayout llHomePremium, @NonNull FrameLayout statusBar,
      @NonNull TextViewApp textView, @NonNull VideoTrimmerView trimmerView) {
    this.rootView = rootView;
    this.btnGenerator = btnGenerator;
    this.frameLoading = frameLoading;
    this.header = header;
    this.imageView = imageView;
    this.imgBack = imgBack;
    this.llHomePremium = llHomePremium;
    this.statusBar = statusBar;
    this.textView = textView;
    this.trimmerView = trimmerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrimVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrimVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself. Attaching
    // is done here by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_trim_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrimVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id set to the missing view. If
    // frameLoading and trimmer_view are both absent, only frameLoading is reported because it is
    // checked earlier.
    missingId: {
      id = R.id.btnGenerator;
      LinearLayout btnGenerator = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerator == null) {
        break missingId;
      }

      id = R.id.frameLoading;
      FrameLayout frameLoading = ViewBindings.findChildViewById(rootView, id);
      if (frameLoading == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageView9;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.llHomePremium;
      LinearLayout llHomePremium = ViewBindings.findChildViewById(rootView, id);
      if (llHomePremium == null) {
        break missingId;
      }

      id = R.id.statusBar;
      FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextViewApp textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Last of the nine lookups. Once it passes, all locals used by the constructor are non-null.
      id = R.id.trimmer_view;
      VideoTrimmerView trimmerView = ViewBindings.findChildViewById(rootView, id);
      if (trimmerView == null) {
        break missingId;
      }

      // The cast runs only after every view was found, so a root that is not a RelativeLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new TrimVideoBinding((RelativeLayout) rootView, btnGenerator, frameLoading, header,
          imageView, imgBack, llHomePremium, statusBar, textView, trimmerView);
    }
    // getResourceName converts the integer id into its qualified name so the message points to the
    // specific missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
