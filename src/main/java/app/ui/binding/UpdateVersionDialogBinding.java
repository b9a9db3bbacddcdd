/*
 * Binds the bottom_dialog_update_version layout, rooted in a RelativeLayout, to five typed
 * children: three TextViewApp views, an AppCompatImageView and a LinearLayout. Either inflate
 * overload ends in bind. bind checks cancel, close, itemContentUpdate, title and update in that
 * order and throws for the first one absent, so a binding object exists only when all five were
 * found.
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

public final class UpdateVersionDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewApp cancel;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final LinearLayout itemContentUpdate;

  @NonNull
  public final TextViewApp title;

  @NonNull
  public final TextViewApp update;

  /**
   * cancel, title and update share the TextViewApp type, so their argument positions must match
   * this parameter list exactly, or the fields are swapped without a compile error.
   */
  private UpdateVersionDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextViewApp cancel,
      @NonNull AppCompatImageView close, @NonNull LinearLayout itemContentUpdate,
      @NonNull TextViewApp title, @NonNull TextViewApp update) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.itemContentUpdate = itemContentUpdate;
    this.title = title;
    this.update = update;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateVersionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateVersionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the RelativeLayout root that bind casts.
    // Attaching happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_dialog_update_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateVersionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      TextViewApp cancel = (TextViewApp) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.itemContentUpdate;
      LinearLayout itemContentUpdate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemContentUpdate == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewApp title = (TextViewApp) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update;
      TextViewApp update = (TextViewApp) ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all five children were found; another
      // root class throws ClassCastException.
      return new UpdateVersionDialogBinding((RelativeLayout) rootView, cancel, close,
          itemContentUpdate, title, update);
    }
    // If cancel is absent, the search stops at the first check and the message names the cancel
    // resource; the later ids are not examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
