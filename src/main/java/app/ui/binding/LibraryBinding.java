/*
 * Binds the activity_library layout, rooted in a ConstraintLayout, to 22 typed view fields. Both
 * inflate overloads inflate the layout and hand the tree to bind. bind looks up each id in a fixed
 * order and stops at the first one that is absent, so a binding is either complete or never
 * constructed. The one-argument inflate uses no parent. The three-argument one can attach the new
 * root to a given ViewGroup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

/**
 * Holds the views of the activity_library layout. Each one is looked up once by id in bind, and
 * every field is final and non-null after construction.
 * Some fields carry the names LibraryActivity uses rather than their ids: adContainer is
 * R.id.adViewContainer, btnImport btnProcessMultiple, ivArrow imgLibraryExpand, layoutAlbumList
 * llCategoryContent, progressLoadMore pgLoadMore, rvAlbums rvCategory, rvPhotos rvLibrary and
 * tvImportCount tvMultipleImport.
 */
public final class LibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView btnCamera;

  @NonNull
  public final FrameLayout btnImport;

  @NonNull
  public final FrameLayout flMultiple;

  /**
   * Typed as a FrameLayout, like btnImport, flMultiple and statusBar. bind assigns whatever view
   * carries R.id.imgBack to this type, so the layout must declare a FrameLayout or a subclass
   * under that id.
   */
  @NonNull
  public final FrameLayout imgBack;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView imgMultiplePro;

  @NonNull
  public final LinearLayout layoutAlbumList;

  @NonNull
  public final LinearLayout llLibraryHeader;

  @NonNull
  public final LinearLayout llLibraryHeaderTitle;

  @NonNull
  public final LinearLayout llLoadingPhoto;

  @NonNull
  public final LinearLayout llMultiple;

  @NonNull
  public final ProgressBar progressLoadMore;

  /**
   * Bound from R.id.progressBar2, a second ProgressBar besides progressLoadMore.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RecyclerView rvAlbums;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final FrameLayout statusBar;

  /**
   * Bound from R.id.tvLibraryHeader. The next four TextViewApp fields come, in declaration order,
   * from tvLoadingAd, tvMultiple, tvMultipleImport and tvMultiplePro.
   */
  @NonNull
  public final TextViewApp libraryHeaderText;

  @NonNull
  public final TextViewApp loadingAdText;

  @NonNull
  public final TextViewApp multipleText;

  @NonNull
  public final TextViewApp tvImportCount;

  @NonNull
  public final TextViewApp multipleProText;

  /**
   * Private, so instances come only from bind. The parameters keep names taken from the ids and
   * are stored under the field names, so the argument order in bind must match this list exactly.
   * Several neighbouring parameters share a type, so a swap would still compile.
   */
  private LibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView btnCamera,
      @NonNull FrameLayout btnProcessMultiple, @NonNull FrameLayout flMultiple,
      @NonNull FrameLayout imgBack, @NonNull ImageView imgLibraryExpand,
      @NonNull ImageView imgMultiplePro, @NonNull LinearLayout llCategoryContent,
      @NonNull LinearLayout llLibraryHeader, @NonNull LinearLayout llLibraryHeaderTitle,
      @NonNull LinearLayout llLoadingPhoto, @NonNull LinearLayout llMultiple,
      @NonNull ProgressBar pgLoadMore, @NonNull ProgressBar loadingProgress,
      @NonNull RecyclerView categoryList, @NonNull RecyclerView libraryList,
      @NonNull FrameLayout statusBar, @NonNull TextViewApp libraryHeaderText,
      @NonNull TextViewApp loadingAdText, @NonNull TextViewApp multipleText,
      @NonNull TextViewApp multipleImportText, @NonNull TextViewApp multipleProText) {
    this.rootView = rootView;
    this.adContainer = adViewContainer;
    this.btnCamera = btnCamera;
    this.btnImport = btnProcessMultiple;
    this.flMultiple = flMultiple;
    this.imgBack = imgBack;
    this.ivArrow = imgLibraryExpand;
    this.imgMultiplePro = imgMultiplePro;
    this.layoutAlbumList = llCategoryContent;
    this.llLibraryHeader = llLibraryHeader;
    this.llLibraryHeaderTitle = llLibraryHeaderTitle;
    this.llLoadingPhoto = llLoadingPhoto;
    this.llMultiple = llMultiple;
    this.progressLoadMore = pgLoadMore;
    this.loadingProgress = loadingProgress;
    // categoryList and libraryList are both RecyclerView. Swapping them here or in the bind call
    // compiles cleanly but binds rvAlbums to R.id.rvLibrary.
    this.rvAlbums = categoryList;
    this.rvPhotos = libraryList;
    this.statusBar = statusBar;
    this.libraryHeaderText = libraryHeaderText;
    this.loadingAdText = loadingAdText;
    this.multipleText = multipleText;
    this.tvImportCount = multipleImportText;
    this.multipleProText = multipleProText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is not attached anywhere, and its layout_ attributes have
    // no container to turn them into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false: parent is used only to create the root's LayoutParams, and
    // attaching is left to addView below.
    View root = inflater.inflate(R.layout.activity_library, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // The labelled block acts as an early exit. Each failed lookup breaks out with id still naming
    // the view that was not found, and only the return at its end leaves the method normally.
    missingId: {
      id = R.id.adViewContainer;
      // findChildViewById is generic. A view found under this id but of another type therefore
      // throws ClassCastException at this assignment instead of breaking out to the missing-view
      // message.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btnCamera;
      ImageView btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnProcessMultiple;
      FrameLayout btnProcessMultiple = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessMultiple == null) {
        break missingId;
      }

      id = R.id.flMultiple;
      FrameLayout flMultiple = ViewBindings.findChildViewById(rootView, id);
      if (flMultiple == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgLibraryExpand;
      ImageView imgLibraryExpand = ViewBindings.findChildViewById(rootView, id);
      if (imgLibraryExpand == null) {
        break missingId;
      }

      id = R.id.imgMultiplePro;
      ImageView imgMultiplePro = ViewBindings.findChildViewById(rootView, id);
      if (imgMultiplePro == null) {
        break missingId;
      }

      id = R.id.llCategoryContent;
      LinearLayout llCategoryContent = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryContent == null) {
        break missingId;
      }

      id = R.id.llLibraryHeader;
      LinearLayout llLibraryHeader = ViewBindings.findChildViewById(rootView, id);
      if (llLibraryHeader == null) {
        break missingId;
      }

      id = R.id.llLibraryHeaderTitle;
      LinearLayout llLibraryHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (llLibraryHeaderTitle == null) {
        break missingId;
      }

      id = R.id.llLoadingPhoto;
      LinearLayout llLoadingPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingPhoto == null) {
        break missingId;
      }

      id = R.id.llMultiple;
      LinearLayout llMultiple = ViewBindings.findChildViewById(rootView, id);
      if (llMultiple == null) {
        break missingId;
      }

      id = R.id.pgLoadMore;
      ProgressBar pgLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (pgLoadMore == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.rvLibrary;
      RecyclerView libraryList = ViewBindings.findChildViewById(rootView, id);
      if (libraryList == null) {
        break missingId;
      }

      id = R.id.statusBar;
      FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvLibraryHeader;
      TextViewApp libraryHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (libraryHeaderText == null) {
        break missingId;
      }

      id = R.id.tvLoadingAd;
      TextViewApp loadingAdText = ViewBindings.findChildViewById(rootView, id);
      if (loadingAdText == null) {
        break missingId;
      }

      id = R.id.tvMultiple;
      TextViewApp multipleText = ViewBindings.findChildViewById(rootView, id);
      if (multipleText == null) {
        break missingId;
      }

      id = R.id.tvMultipleImport;
      TextViewApp multipleImportText = ViewBindings.findChildViewById(rootView, id);
      if (multipleImportText == null) {
        break missingId;
      }

      id = R.id.tvMultiplePro;
      TextViewApp multipleProText = ViewBindings.findChildViewById(rootView, id);
      if (multipleProText == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeed. The cast of rootView to ConstraintLayout comes
      // last, so a root of another type throws ClassCastException only after every child was
      // found.
      return new LibraryBinding((ConstraintLayout) rootView, adViewContainer, btnCamera,
          btnProcessMultiple, flMultiple, imgBack, imgLibraryExpand, imgMultiplePro,
          llCategoryContent, llLibraryHeader, llLibraryHeaderTitle, llLoadingPhoto, llMultiple,
          pgLoadMore, loadingProgress, categoryList, libraryList, statusBar, libraryHeaderText,
          loadingAdText, multipleText, multipleImportText, multipleProText);
    }
    // For example, suppose llCategoryContent is absent while the seven lookups before it succeed.
    // Then id holds R.id.llCategoryContent, and getResourceName turns it into a
    // package:id/llCategoryContent string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The ids after the failing one are never checked, so only the first missing view is reported
    // even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
