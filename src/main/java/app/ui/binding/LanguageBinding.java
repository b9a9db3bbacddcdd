/*
 * Collects typed references to seven views of a ConstraintLayout-rooted layout: a RecyclerView,
 * two ImageViews, two FrameLayouts, a LinearLayout and a RelativeLayout. Both inflate overloads
 * create the layout and hand its root to bind. bind looks each view up by id and throws a
 * NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.miveza.dalnotro.R;

public final class LanguageBinding implements ViewBinding {
   @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chooseLanguageButton;

  @NonNull
  public final FrameLayout adsContainer;

  @NonNull
  public final ImageView previewBackImage;

  @NonNull
  public final LinearLayout libraryHeader;

  @NonNull
  public final RelativeLayout adsLayout;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final FrameLayout statusBar;

  private LanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView chooseLanguageButton,
      @NonNull FrameLayout adsContainer, @NonNull ImageView previewBackImage,
      @NonNull LinearLayout libraryHeader, @NonNull RelativeLayout adsLayout,
      @NonNull RecyclerView languageList, @NonNull FrameLayout statusBar) {
    this.rootView = rootView;
    this.chooseLanguageButton = chooseLanguageButton;
    this.adsContainer = adsContainer;
    this.previewBackImage = previewBackImage;
    this.libraryHeader = libraryHeader;
    this.adsLayout = adsLayout;
    this.languageList = languageList;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout's own root rather than the parent.
    // Attaching happens by hand on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that was
    // absent. Lookups run in this fixed order: if btnChooseLanguage and rvLanguage are both
    // absent, only btnChooseLanguage is reported.
    missingId: {
      id = R.id.btnChooseLanguage;
      ImageView chooseLanguageButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseLanguageButton == null) {
        break missingId;
      }

      // Field names do not always match the ids. adsContainer comes from fr_ads, adsLayout from
      // relay_ads and languageList from rvLanguage.
      id = R.id.fr_ads;
      FrameLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.imgPreviewBack;
      ImageView previewBackImage = ViewBindings.findChildViewById(rootView, id);
      if (previewBackImage == null) {
        break missingId;
      }

      id = R.id.llLibraryHeader;
      LinearLayout libraryHeader = ViewBindings.findChildViewById(rootView, id);
      if (libraryHeader == null) {
        break missingId;
      }

      id = R.id.relay_ads;
      RelativeLayout adsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsLayout == null) {
        break missingId;
      }

      id = R.id.rvLanguage;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.statusBar;
      FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      return new LanguageBinding((ConstraintLayout) rootView, chooseLanguageButton, adsContainer,
          previewBackImage, libraryHeader, adsLayout, languageList, statusBar);
    }
    // getResourceName turns the integer id into its package-qualified resource name, so the
    // message identifies the view by name rather than by a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
