/*
 * Holds the views of the library fragment: a photo access card, an add-card row and two recycler
 * lists. inflate builds the layout and hands it to bind. bind finds each of the four children by
 * id and returns a binding only when all are present, and otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.miveza.dalnotro.R;

public final class FragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvItemAccessPhoto;

  @NonNull
  public final LinearLayout llItemCardAdd;

  @NonNull
  public final RecyclerView rvLibrary;

  @NonNull
  public final RecyclerView rvLibraryAdd;

  /**
   * Private, so instances exist only after bind has resolved all four children.
   */
  private FragmentLibraryBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvItemAccessPhoto, @NonNull LinearLayout llItemCardAdd,
      @NonNull RecyclerView rvLibrary, @NonNull RecyclerView rvLibraryAdd) {
    this.rootView = rootView;
    this.cvItemAccessPhoto = cvItemAccessPhoto;
    this.llItemCardAdd = llItemCardAdd;
    this.rvLibrary = rvLibrary;
    this.rvLibraryAdd = rvLibraryAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here, so callers always choose the parent and whether to
   * attach. Passing attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    // Lookups run in field order. If rvLibrary and rvLibraryAdd were both absent, the break after
    // rvLibrary leaves id set to rvLibrary, and that name goes into the message.
    int id;
    missingId: {
      id = R.id.cvItemAccessPhoto;
      CardView cvItemAccessPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cvItemAccessPhoto == null) {
        break missingId;
      }

      id = R.id.llItemCardAdd;
      LinearLayout llItemCardAdd = ViewBindings.findChildViewById(rootView, id);
      if (llItemCardAdd == null) {
        break missingId;
      }

      id = R.id.rvLibrary;
      RecyclerView rvLibrary = ViewBindings.findChildViewById(rootView, id);
      if (rvLibrary == null) {
        break missingId;
      }

      id = R.id.rvLibraryAdd;
      RecyclerView rvLibraryAdd = ViewBindings.findChildViewById(rootView, id);
      if (rvLibraryAdd == null) {
        break missingId;
      }

      // The cast matches the LinearLayout root type. A view of another type passes every lookup
      // and then throws ClassCastException here.
      return new FragmentLibraryBinding((LinearLayout) rootView, cvItemAccessPhoto, llItemCardAdd,
          rvLibrary, rvLibraryAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
