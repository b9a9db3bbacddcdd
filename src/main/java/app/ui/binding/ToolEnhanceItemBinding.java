/*
 * Binds item_tool_enhance: the root FrameLayout, plus an ImageView and a TextViewApp found by id.
 * bind looks up lottie and then tvName, throwing with the resource name of the first one missing.
 * The constructor stores the root in both rootView and container, so the two fields always hold
 * the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

/**
 * Binding for item_tool_enhance, one cell of the home Enhancer tool strip (ToolHomeAdapter):
 * container is the root FrameLayout itself, lottie the tool's icon and tvName its label.
 */
public final class ToolEnhanceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView lottie;

  @NonNull
  public final TextViewApp tvName;

  private ToolEnhanceItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView lottie,
      @NonNull TextViewApp tvName) {
    this.rootView = rootView;
    // container is not looked up; it refers to the root itself, so changes made through either
    // field affect the same view.
    this.container = rootView;
    this.lottie = lottie;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolEnhanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tool_enhance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolEnhanceItemBinding bind(@NonNull View rootView) {
    // The view with id lottie must be an ImageView or a subclass, since the generic lookup result
    // is assigned as one.
    int id = R.id.lottie;
    ImageView lottie = ViewBindings.findChildViewById(rootView, id);
    if (lottie != null) {
      id = R.id.tvName;
      TextViewApp tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName != null) {
        // The root must be a FrameLayout; it becomes both rootView and container.
        return new ToolEnhanceItemBinding((FrameLayout) rootView, lottie, tvName);
      }
    }
    // id holds lottie or tvName, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
