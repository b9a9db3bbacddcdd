/*
 * Binds the dialog_custom layout, whose root is a CardView, to typed fields so callers can reach
 * the dialog's ad containers, close image and text views without their own id lookups. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each required
 * child by id in a fixed order and stops at the first one that is absent. A successful bind
 * returns an instance whose fields are set once in the constructor; a failed bind throws a
 * NullPointerException that names the missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.ads.nativetemplates.TemplateView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class DialogCustomBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout adsApplovinNative;

  /**
   * Holds the root CardView itself, not a child: bind casts rootView into this field, so cardView
   * and getRoot() return the same object.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cvNativeAd;

  @NonNull
  public final ImageView imgDialoPreviewClose;

  /**
   * Filled from the layout id my_template, so a rename in the layout must be matched in bind.
   */
  @NonNull
  public final TemplateView myTemplate;

  @NonNull
  public final TextViewApp textView14;

  @NonNull
  public final TextViewApp tvDialogCustomCancel;

  @NonNull
  public final TextViewApp tvDialogCustomContinue;

  @NonNull
  public final TextViewApp tvDialogCustomDesc;

  @NonNull
  public final TextViewApp tvDialogPreviewTitle;

  private DialogCustomBinding(@NonNull CardView rootView, @NonNull FrameLayout adsApplovinNative,
      @NonNull CardView cardView, @NonNull CardView cvNativeAd,
      @NonNull ImageView imgDialoPreviewClose,
      @NonNull TemplateView myTemplate, @NonNull TextViewApp textView14,
      @NonNull TextViewApp tvDialogCustomCancel, @NonNull TextViewApp tvDialogCustomContinue,
      @NonNull TextViewApp tvDialogCustomDesc, @NonNull TextViewApp tvDialogPreviewTitle) {
    this.rootView = rootView;
    this.adsApplovinNative = adsApplovinNative;
    this.cardView = cardView;
    this.cvNativeAd = cvNativeAd;
    this.imgDialoPreviewClose = imgDialoPreviewClose;
    this.myTemplate = myTemplate;
    this.textView14 = textView14;
    this.tvDialogCustomCancel = tvDialogCustomCancel;
    this.tvDialogCustomContinue = tvDialogCustomContinue;
    this.tvDialogCustomDesc = tvDialogCustomDesc;
    this.tvDialogPreviewTitle = tvDialogPreviewTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no layout params from a parent and
    // is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout params, and then adds
    // the view by hand when asked; attachToParent true needs a non-null parent or parent.addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the error below can name the missing view.
    int id;
    // Any failed lookup breaks out of this block, skipping the constructor, and reaches the throw
    // with id still holding the failed id. For example, if adsApplovinNative and cvNativeAd are
    // found but imgDialoPreviewClose is not, id is R.id.imgDialoPreviewClose and the message names
    // that resource.
    missingId: {
      id = R.id.adsApplovinNative;
      FrameLayout adsApplovinNative = ViewBindings.findChildViewById(rootView, id);
      if (adsApplovinNative == null) {
        break missingId;
      }

      // The root must be a CardView; any other root throws ClassCastException here, but only after
      // the first lookup has succeeded.
      CardView cardView = (CardView) rootView;

      id = R.id.cvNativeAd;
      CardView cvNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (cvNativeAd == null) {
        break missingId;
      }

      id = R.id.imgDialoPreviewClose;
      ImageView imgDialoPreviewClose = ViewBindings.findChildViewById(rootView, id);
      if (imgDialoPreviewClose == null) {
        break missingId;
      }

      id = R.id.my_template;
      TemplateView myTemplate = ViewBindings.findChildViewById(rootView, id);
      if (myTemplate == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextViewApp textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.tvDialogCustomCancel;
      TextViewApp tvDialogCustomCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCustomCancel == null) {
        break missingId;
      }

      id = R.id.tvDialogCustomContinue;
      TextViewApp tvDialogCustomContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCustomContinue == null) {
        break missingId;
      }

      id = R.id.tvDialogCustomDesc;
      TextViewApp tvDialogCustomDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCustomDesc == null) {
        break missingId;
      }

      id = R.id.tvDialogPreviewTitle;
      TextViewApp tvDialogPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPreviewTitle == null) {
        break missingId;
      }

      return new DialogCustomBinding((CardView) rootView, adsApplovinNative, cardView, cvNativeAd,
          imgDialoPreviewClose, myTemplate, textView14, tvDialogCustomCancel,
          tvDialogCustomContinue, tvDialogCustomDesc, tvDialogPreviewTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry resource name, so the
    // message is readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
