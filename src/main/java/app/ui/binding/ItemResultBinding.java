/*
 * Binds a list item with a name frame, a rounded image and a name text, and exposes the root row a
 * second time as radioOne. bind finds the frame, the image and the text by id and reuses the root
 * for radioOne instead of searching for it. If a view is missing, it throws a NullPointerException
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class ItemResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flName;

  @NonNull
  public final RoundedImageView imgItemCartoonAI;

  /**
   * Refers to the same object as getRoot(), so a change made through either, such as visibility or
   * a click listener, affects both.
   */
  @NonNull
  public final LinearLayout radioOne;

  @NonNull
  public final TextViewApp tvName;

  private ItemResultBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flName,
      @NonNull RoundedImageView imgItemCartoonAI, @NonNull LinearLayout radioOne,
      @NonNull TextViewApp tvName) {
    this.rootView = rootView;
    this.flName = flName;
    this.imgItemCartoonAI = imgItemCartoonAI;
    this.radioOne = radioOne;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flName;
      FrameLayout flName = ViewBindings.findChildViewById(rootView, id);
      if (flName == null) {
        break missingId;
      }

      id = R.id.imgItemCartoonAI;
      RoundedImageView imgItemCartoonAI = ViewBindings.findChildViewById(rootView, id);
      if (imgItemCartoonAI == null) {
        break missingId;
      }

      // The root layout itself is also exposed as a field.
      LinearLayout radioOne = (LinearLayout) rootView;

      // findChildViewById skips the root itself, which is why radioOne above is taken by cast. The
      // search resumes here for tvName, the last of the three children.
      id = R.id.tvName;
      TextViewApp tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the root and once as radioOne, and both are
      // cast to LinearLayout.
      return new ItemResultBinding((LinearLayout) rootView, flName, imgItemCartoonAI, radioOne,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
