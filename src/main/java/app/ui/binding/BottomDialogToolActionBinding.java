/*
 * Binds the bottom_dialog_tool_action layout. inflate builds the view tree, and bind finds the
 * four children that have ids: two LinearLayout items, an AppCompatImageView and a TextViewApp
 * title. The private constructor then stores them together with the RelativeLayout root. A missing
 * child stops binding with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class BottomDialogToolActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemAds;

  @NonNull
  public final LinearLayout itemPro;

  /**
   * Typed as AppCompatImageView, so the layout must use that class or a subclass for this id, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView llHomePremium;

  @NonNull
  public final TextViewApp title;

  private BottomDialogToolActionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemAds, @NonNull LinearLayout itemPro,
      @NonNull AppCompatImageView llHomePremium, @NonNull TextViewApp title) {
    this.rootView = rootView;
    this.itemAds = itemAds;
    this.itemPro = itemPro;
    this.llHomePremium = llHomePremium;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogToolActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogToolActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams. The returned root is the
    // inflated RelativeLayout and not the parent, which is what bind needs to search.
    View root = inflater.inflate(R.layout.bottom_dialog_tool_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogToolActionBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the exception below.
    int id;
    // The lookups run in the order itemAds, itemPro, llHomePremium, title, and only the first
    // absent one is named in the message.
    missingId: {
      id = R.id.itemAds;
      LinearLayout itemAds = ViewBindings.findChildViewById(rootView, id);
      if (itemAds == null) {
        break missingId;
      }

      id = R.id.itemPro;
      LinearLayout itemPro = ViewBindings.findChildViewById(rootView, id);
      if (itemPro == null) {
        break missingId;
      }

      id = R.id.llHomePremium;
      AppCompatImageView llHomePremium = ViewBindings.findChildViewById(rootView, id);
      if (llHomePremium == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewApp title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout, otherwise the cast throws
      // ClassCastException before any binding is built.
      return new BottomDialogToolActionBinding((RelativeLayout) rootView, itemAds, itemPro,
          llHomePremium, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
