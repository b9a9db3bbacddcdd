/*
 * Binds the item_result_mask_remove layout, whose root is a FrameLayout, to typed fields for the
 * views flName, imgItemCartoonAI and tvName, plus the root itself. inflate creates the tree and
 * hands it to bind. bind does every lookup and either returns a complete binding or throws, naming
 * the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class ItemResultMaskRemoveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout nameFrame;

  @NonNull
  public final RoundedImageView itemImage;

  /**
   * Not looked up by id: bind fills it with the root view itself, so itemContainer and getRoot()
   * return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout itemContainer;

  @NonNull
  public final TextViewApp nameText;

  private ItemResultMaskRemoveBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout nameFrame, @NonNull RoundedImageView itemImage,
      @NonNull FrameLayout itemContainer, @NonNull TextViewApp nameText) {
    this.rootView = rootView;
    this.nameFrame = nameFrame;
    this.itemImage = itemImage;
    this.itemContainer = itemContainer;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultMaskRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only borrows parent to create the root's LayoutParams.
    // Attaching is left to addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_result_mask_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultMaskRemoveBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.flName;
      FrameLayout nameFrame = ViewBindings.findChildViewById(rootView, id);
      if (nameFrame == null) {
        break missingId;
      }

      id = R.id.imgItemCartoonAI;
      RoundedImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // The cast is not checked like the lookups are, so a root that is not a FrameLayout throws
      // ClassCastException here rather than the missing-view exception.
      FrameLayout itemContainer = (FrameLayout) rootView;

      id = R.id.tvName;
      TextViewApp nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ItemResultMaskRemoveBinding((FrameLayout) rootView, nameFrame, itemImage,
          itemContainer, nameText);
    }
    // Reached only through break, with id still holding the lookup that failed. For example, if
    // flName and imgItemCartoonAI are found but tvName is absent, the message ends with id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
