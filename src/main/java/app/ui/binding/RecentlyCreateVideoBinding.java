/*
 * Binds the recently-created-video screen, inflated from activity_recently_create_video or
 * supplied by the caller, to seven typed child views, including a RecyclerView and a header
 * layout. bind resolves each child by ID in a fixed order, stops at the first one that is missing
 * and throws with its resource name. Only when all seven are found is the root cast to
 * LinearLayout and the binding built.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class RecentlyCreateVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final AppCompatImageView imageView9;

  @NonNull
  public final FrameLayout imgBack;

  @NonNull
  public final LinearLayout llHomePremium;

  /**
   * RecyclerView found under R.id.rvLastCreate; this binding only exposes it and sets no adapter
   * or layout manager.
   */
  @NonNull
  public final RecyclerView rvLastCreate;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final TextViewApp textView10;

  private RecentlyCreateVideoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout header, @NonNull AppCompatImageView imageView9,
      @NonNull FrameLayout imgBack, @NonNull LinearLayout llHomePremium,
      @NonNull RecyclerView rvLastCreate, @NonNull FrameLayout statusBar,
      @NonNull TextViewApp textView10) {
    this.rootView = rootView;
    this.header = header;
    this.imageView9 = imageView9;
    this.imgBack = imgBack;
    this.llHomePremium = llHomePremium;
    this.rvLastCreate = rvLastCreate;
    this.statusBar = statusBar;
    this.textView10 = textView10;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentlyCreateVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so layout_ attributes on the layout's root are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentlyCreateVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive LayoutParams from the root's
    // layout_ attributes while leaving attachment to the addView below.
    View root = inflater.inflate(R.layout.activity_recently_create_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentlyCreateVideoBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    // Lookups run in the order header, imageView9, imgBack, llHomePremium, rvLastCreate,
    // statusBar, textView10; that order decides which ID is reported when several are missing.
    missingId: {
      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageView9;
      AppCompatImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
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

      id = R.id.rvLastCreate;
      RecyclerView rvLastCreate = ViewBindings.findChildViewById(rootView, id);
      if (rvLastCreate == null) {
        break missingId;
      }

      id = R.id.statusBar;
      FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextViewApp textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      return new RecentlyCreateVideoBinding((LinearLayout) rootView, header, imageView9, imgBack,
          llHomePremium, rvLastCreate, statusBar, textView10);
    }
    // For example, a tree with every child except textView10 passes six checks and reports the
    // textView10 resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
