/*
 * Binds an existing view tree whose root is a RelativeLayout to typed fields for its child
 * layouts, two plain views and a title text view. Only bind is offered, so callers must inflate or
 * obtain the tree themselves and pass its root. bind checks each required child by ID in order and
 * throws on the first missing one. The container field is the root itself, not a child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class ShowCaseResultBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so a view of any class under R.id.fakeAdsViewContainer satisfies the
   * lookup; the same holds for line.
   */
  @NonNull
  public final View fakeAdsViewContainer;

  @NonNull
  public final FrameLayout itemFakeGen;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout showCaseResult;

  /**
   * Looked up under R.id.text1, not an ID matching the field name, so the layout must carry a
   * TextViewApp with that ID.
   */
  @NonNull
  public final TextViewApp titleText;

  private ShowCaseResultBinding2(@NonNull RelativeLayout rootView,
      @NonNull View fakeAdsViewContainer, @NonNull FrameLayout itemFakeGen, @NonNull View line,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout ll1,
      @NonNull RelativeLayout container, @NonNull LinearLayout showCaseResult,
      @NonNull TextViewApp titleText) {
    this.rootView = rootView;
    this.fakeAdsViewContainer = fakeAdsViewContainer;
    this.itemFakeGen = itemFakeGen;
    this.line = line;
    this.linearLayout = linearLayout;
    this.ll1 = ll1;
    this.container = container;
    this.showCaseResult = showCaseResult;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowCaseResultBinding2 bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      id = R.id.fakeAdsViewContainer;
      View fakeAdsViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (fakeAdsViewContainer == null) {
        break missingId;
      }

      id = R.id.itemFakeGen;
      FrameLayout itemFakeGen = ViewBindings.findChildViewById(rootView, id);
      if (itemFakeGen == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      // Assigned from the root without a lookup, so it can never cause the missing-ID error. The
      // cast throws ClassCastException if the root is not a RelativeLayout, after the five earlier
      // lookups have already run.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.showCaseResult;
      LinearLayout showCaseResult = ViewBindings.findChildViewById(rootView, id);
      if (showCaseResult == null) {
        break missingId;
      }

      id = R.id.text1;
      TextViewApp titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ShowCaseResultBinding2((RelativeLayout) rootView, fakeAdsViewContainer, itemFakeGen,
          line, linearLayout, ll1, container, showCaseResult, titleText);
    }
    // If showCaseResult is absent, the five earlier lookups and the container cast succeed, id is
    // R.id.showCaseResult, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
