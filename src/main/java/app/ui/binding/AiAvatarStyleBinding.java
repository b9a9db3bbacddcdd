/*
 * Holds typed references to the views of the avatar style screen layout, so callers use fields
 * instead of repeated id lookups. The one-argument inflate delegates to the three-argument one,
 * which inflates the layout and hands its root to bind; bind can also be called directly on a view
 * inflated elsewhere. bind resolves every required id in a fixed order and either builds an
 * instance holding all of them or throws naming the first id it could not find, so a constructed
 * instance never holds a missing view.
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

public final class AiAvatarStyleBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires; it is
   * the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final FrameLayout imgBack;

  @NonNull
  public final LinearLayout llGoPremium;

  @NonNull
  public final LinearLayout llHomePremium;

  @NonNull
  public final LinearLayout llTabStyle;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Resolved from the rvCartoonStyle id, so the field name and the id differ; renaming the id in
   * the layout means changing the lookup in bind, not this field.
   */
  @NonNull
  public final RecyclerView cartoonStyleList;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final TextViewApp tabAllStyle;

  @NonNull
  public final TextViewApp tabStyle1;

  @NonNull
  public final TextViewApp tabStyle2;

  @NonNull
  public final TextViewApp textView10;

  /**
   * Resolved from the tvLoadingAds id.
   */
  @NonNull
  public final TextViewApp loadingAdsText;

  /**
   * Resolved from the tvResultHeader id.
   */
  @NonNull
  public final TextViewApp resultHeaderText;

  /**
   * Private so instances only come from bind, which has already checked every argument for null;
   * the constructor just stores the references.
   */
  private AiAvatarStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull LinearLayout bottomContainer,
      @NonNull LinearLayout header, @NonNull ImageView imageView5,
      @NonNull ImageView imageView6, @NonNull ImageView imageView9,
      @NonNull FrameLayout imgBack, @NonNull LinearLayout llGoPremium,
      @NonNull LinearLayout llHomePremium, @NonNull LinearLayout llTabStyle,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView cartoonStyleList,
      @NonNull FrameLayout statusBar, @NonNull TextViewApp tabAllStyle,
      @NonNull TextViewApp tabStyle1, @NonNull TextViewApp tabStyle2, @NonNull TextViewApp textView10,
      @NonNull TextViewApp loadingAdsText, @NonNull TextViewApp resultHeaderText) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.bottomContainer = bottomContainer;
    this.header = header;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView9 = imageView9;
    this.imgBack = imgBack;
    this.llGoPremium = llGoPremium;
    this.llHomePremium = llHomePremium;
    this.llTabStyle = llTabStyle;
    this.contentLayout = contentLayout;
    this.cartoonStyleList = cartoonStyleList;
    this.statusBar = statusBar;
    this.tabAllStyle = tabAllStyle;
    this.tabStyle1 = tabStyle1;
    this.tabStyle2 = tabStyle2;
    this.textView10 = textView10;
    this.loadingAdsText = loadingAdsText;
    this.resultHeaderText = resultHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller is responsible for placing it.
   */
  @NonNull
  public static AiAvatarStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiAvatarStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately because inflating with attachToRoot true would return the parent rather than
    // the layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_ai_avatar_style, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids; the root must be a ConstraintLayout, or
   * the casts below throw ClassCastException.
   */
  @NonNull
  public static AiAvatarStyleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block to the exception below; only the path on which
    // all views are found reaches the return inside it.
    missingId: {
      id = R.id.adViewContainer;
      // findChildViewById searches the root's descendants and returns null when nothing matches,
      // and that null is the only signal used for a missing view. Its generic result is cast to
      // the declared type on assignment, so a view of another type under this id throws
      // ClassCastException rather than being reported as missing.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.llGoPremium;
      LinearLayout llGoPremium = ViewBindings.findChildViewById(rootView, id);
      if (llGoPremium == null) {
        break missingId;
      }

      id = R.id.llHomePremium;
      LinearLayout llHomePremium = ViewBindings.findChildViewById(rootView, id);
      if (llHomePremium == null) {
        break missingId;
      }

      id = R.id.llTabStyle;
      LinearLayout llTabStyle = ViewBindings.findChildViewById(rootView, id);
      if (llTabStyle == null) {
        break missingId;
      }

      // The cast runs here, between lookups, so a root of the wrong type fails before the
      // remaining ids are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.rvCartoonStyle;
      RecyclerView cartoonStyleList = ViewBindings.findChildViewById(rootView, id);
      if (cartoonStyleList == null) {
        break missingId;
      }

      id = R.id.statusBar;
      FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tabAllStyle;
      TextViewApp tabAllStyle = ViewBindings.findChildViewById(rootView, id);
      if (tabAllStyle == null) {
        break missingId;
      }

      id = R.id.tabStyle1;
      TextViewApp tabStyle1 = ViewBindings.findChildViewById(rootView, id);
      if (tabStyle1 == null) {
        break missingId;
      }

      id = R.id.tabStyle2;
      TextViewApp tabStyle2 = ViewBindings.findChildViewById(rootView, id);
      if (tabStyle2 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextViewApp textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.tvLoadingAds;
      TextViewApp loadingAdsText = ViewBindings.findChildViewById(rootView, id);
      if (loadingAdsText == null) {
        break missingId;
      }

      id = R.id.tvResultHeader;
      TextViewApp resultHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (resultHeaderText == null) {
        break missingId;
      }

      return new AiAvatarStyleBinding((ConstraintLayout) rootView, adViewContainer,
          bottomContainer, header, imageView5, imageView6, imageView9, imgBack, llGoPremium,
          llHomePremium, llTabStyle, contentLayout, cartoonStyleList, statusBar, tabAllStyle,
          tabStyle1, tabStyle2, textView10, loadingAdsText, resultHeaderText);
    }
    // id still holds the last id tried, which is the one whose lookup failed. For example, if
    // imgBack is absent, the break happens right after id was set to the imgBack id, and none of
    // the later assignments run.
    String missingId = rootView.getResources().getResourceName(id);
    // No instance is returned on this path, so callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
