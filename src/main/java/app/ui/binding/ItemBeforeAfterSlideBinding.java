/*
 * Binds item_before_after_slide. inflate builds the layout and hands its root to bind. bind finds
 * the slide view, the text container and the two text views by id, in that order, and wraps them
 * together with the root FrameLayout. If any one is missing, the search stops and throws with that
 * id's resource name, so a caller never gets a binding with a null field.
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

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.SlideBeforeAfterView;

/**
 * Holds the views of R.layout.item_before_after_slide, the inside of ItemBeforeAfterSlide: the
 * slide view and the title/description bubble floating over it.
 */
public final class ItemBeforeAfterSlideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SlideBeforeAfterView slideView;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextViewApp titleText;

  @NonNull
  public final TextViewApp desText;

  private ItemBeforeAfterSlideBinding(@NonNull FrameLayout rootView,
      @NonNull SlideBeforeAfterView slideView, @NonNull LinearLayout textContainer,
      @NonNull TextViewApp titleText, @NonNull TextViewApp desText) {
    this.rootView = rootView;
    this.slideView = slideView;
    this.textContainer = textContainer;
    this.titleText = titleText;
    this.desText = desText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeforeAfterSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false and the root is added afterwards, so the same root comes
    // back either way; with true, parent must not be null.
    View root = inflater.inflate(R.layout.item_before_after_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeforeAfterSlideBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id the exception names when several are missing; slideView is
    // checked first.
    missingId: {
      id = R.id.slideView;
      SlideBeforeAfterView slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.textContainer;
      // findChildViewById searches the root's subtree, so these views need not be direct children
      // of the FrameLayout.
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextViewApp titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.desText;
      TextViewApp desText = ViewBindings.findChildViewById(rootView, id);
      if (desText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root isn't a FrameLayout.
      return new ItemBeforeAfterSlideBinding((FrameLayout) rootView, slideView, textContainer,
          titleText, desText);
    }
    // Reached only through a break, with id still naming the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
