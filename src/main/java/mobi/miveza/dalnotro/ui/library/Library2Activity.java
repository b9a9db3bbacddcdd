/*
 * Shows a preview image for the chosen style under a bottom sheet holding a three-column photo
 * grid and a category dropdown, then sends the photo the user picks or takes to
 * CartoonPreviewActivity together with that style. Photos come from the categories cached in
 * AppUtils, or from LibraryViewModel.requestPhotos, whose LiveData result reaches onPhotosLoaded.
 * Every path that fills the grid keeps only photos with a thumbnail URI and hands that same list
 * to the adapter. onCreate must run first: it builds the bottom-sheet binding, the adapter and the
 * permission dialog, and checkPhotoPermission in onResume uses all of them.
 */
package mobi.miveza.dalnotro.ui.library;

import app.adapter.PhotoCategoryAdapter;
import app.adapter.SelectedPhotoAdapter;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.media.AppUtils;
import app.media.ItemClickSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.model.PhotoCategory;
import mobi.miveza.dalnotro.model.PhotoLibrary;
import mobi.miveza.dalnotro.ui.camera.CameraActivity;
import mobi.miveza.dalnotro.ui.cartoon.CartoonPreviewActivity;

import session.SessionManager;

import viewmodel.LibraryViewModel;

import app.ui.binding.ActivityLibrary2Binding;
import app.ui.binding.BottomSheetLibraryBinding;

import app.dialog.LibraryBottomSheet;

import app.base.BaseActivity;

public class Library2Activity extends BaseActivity {
    /**
     * Activity layout binding; holds the back button and the style preview image behind the sheet.
     */
    private ActivityLibrary2Binding rootBinding;
    /**
     * Category whose photos fill the grid; stays null until categories exist, and onPhotosLoaded
     * keeps a category the user chose instead of resetting to "All photos".
     */
    private PhotoCategory currentCategory;
    private FirebaseAnalytics analytics;
    /**
     * Built at the end of onCreate and reused for both the "open settings" and the "allow access"
     * prompts.
     */
    private Dialog permissionDialog;
    private SelectedPhotoAdapter photoAdapter;

    /**
     * Binding of the LibraryBottomSheet content: grid, category list, header and loading
     * indicators.
     */
    private BottomSheetLibraryBinding viewBinding;
    private LibraryViewModel viewModel;

    private Logger logger = Logger.getLogger(Library2Activity.class.getName());
    private String defaultStyle = "cartoon";
    /**
     * The filtered list the adapter shows; grid clicks index into it, so it must always be the
     * list last passed to the adapter.
     */
    private List<PhotoLibrary> photos = new ArrayList<>();
    private boolean pendingLoad = false;

    /**
     * Style name from the launching intent's "style" extra; null if the extra is absent, and
     * forwarded unchanged to the preview.
     */
    private String style = "";

    /**
     * Opens this app's system details page through a "package:" URI built from getPackageName();
     * the View argument is not read, so callers may pass null.
     */
    private void openAppSettings(View v) {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * The LiveData value is not read; the grid is rebuilt from currentCategory, or from the "All
     * photos" category in AppUtils if none is chosen. For example, a category of 10 photos where 3
     * lack a thumbnail URI shows 7. It then hides both loading indicators and reveals the grid.
     */
    private void onPhotosLoaded(List<PhotoLibrary> libs) {
        currentCategory = currentCategory != null ? currentCategory : AppUtils.findCategory("All photos");
        photos = new ArrayList<>();
        if (currentCategory != null) {
            for (PhotoLibrary p : currentCategory.getPhotos()) {
                if (p.getThumbUri() != null) {
                    photos.add(p);
                }
            }
        }
        photoAdapter.setLibraries(photos);
        photoAdapter.notifyDataSetChanged();
        viewBinding.pgLoadMore.setVisibility(View.GONE);
        viewBinding.rvLibrary.setVisibility(View.VISIBLE);
        viewBinding.llLoadingPhoto.setVisibility(View.GONE);
    }

    private void onBackClicked(View v) {
        logger.info("press Back");
        analytics.logEvent("a04_Library_Page_Exit", new Bundle());
        finish();
    }

    /**
     * Toggles the category dropdown; scaleY of -1 and 1 flips the expand arrow between its closed
     * and open states.
     */
    private void onAllPhotosClicked(View v) {
        logger.info("tvAllPhoto onClick: ");
        if (viewBinding.llCategoryContent.getVisibility() == View.VISIBLE) {
            viewBinding.llCategoryContent.setVisibility(View.GONE);
            viewBinding.imgLibraryExpand.setScaleY(-1);
        } else {
            // A fresh adapter is created on every open, so it always reflects the current
            // AppUtils.allCategories.
            PhotoCategoryAdapter photoCategoryAdapter = new PhotoCategoryAdapter(AppUtils.allCategories);
            viewBinding.rvCategory.setAdapter(photoCategoryAdapter);
            viewBinding.rvCategory.setLayoutManager(new GridLayoutManager(this, 1));
            photoCategoryAdapter.setCategories(AppUtils.allCategories);
            photoCategoryAdapter.notifyDataSetChanged();
            viewBinding.llCategoryContent.setVisibility(View.VISIBLE);
            viewBinding.imgLibraryExpand.setScaleY(1);
            // With more than five categories the list height is capped at 70% of the screen, e.g.
            // 2000 px tall gives 1400 px; otherwise it keeps its layout height.
            if (AppUtils.allCategories != null && AppUtils.allCategories.size() > 5) {
                Integer screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                viewBinding.rvCategory.getLayoutParams().height = (int) (screenHeight * 0.7);
                viewBinding.rvCategory.requestLayout();
            }
        }
    }

    /**
     * Tapping the dropdown's outer area closes it; unlike the other close paths, the arrow is not
     * flipped here.
     */
    private void hideCategoryList(View v) {
        viewBinding.llCategoryContent.setVisibility(View.GONE);
    }

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires.
     */
    ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result != null) {
                        // Only a result coded CameraActivity.RESULT_PHOTO that carries data is
                        // forwarded; any other result leaves the user on this screen.
                        if (result.getResultCode() == CameraActivity.RESULT_PHOTO) {
                            if (result.getData() != null) {
                                logger.info("Library uri: " + result.getData().getStringExtra("image_uri"));
                                String uri = result.getData().getStringExtra("image_uri");
                                openCartoonPreview(uri);
                            }
                        }
                    }
                }
            });

    /**
     * The picked (or taken) photo goes on to the cartoon preview with the style, as
     * CartoonStyleActivity sends a photo it already has.
     */
    private void openCartoonPreview(String uri) {
        Intent intent = new Intent(this, CartoonPreviewActivity.class);
        intent.putExtra("image_uri", uri);
        intent.putExtra("style", style);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    /**
     * Launches the camera through cameraLauncher so its "image_uri" result comes back to the
     * callback above.
     */
    private void openCamera(View v) {
        cameraLauncher.launch(new Intent(Library2Activity.this,
                CameraActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    /**
     * Settings button handler: opens the app settings and closes the prompt.
     */
    private void onSettingsClicked(View v) {
        openAppSettings(null);
        permissionDialog.dismiss();
    }

    /**
     * Asks the system for the storage permissions with request code 222 and closes the dialog.
     */
    private void onAllowClicked(View v) {
        ActivityCompat.requestPermissions(this, AppUtils.storagePermissions, 222);
        permissionDialog.dismiss();
    }

    /**
     * Decides between loading photos, sending the user to settings, and asking for permission. It
     * compares the current rationale state with a flag kept in SessionManager.
     */
    private void checkPhotoPermission() {
        boolean permissionRequested = false;
        // Below Android 13 both of the first two permissions must show a rationale for this to be
        // true; from Android 13 only the first is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissionRequested = shouldShowRequestPermissionRationale(AppUtils.storagePermissions[0]);
            permissionRequested = permissionRequested && shouldShowRequestPermissionRationale(AppUtils.storagePermissions[1]);
        } else {
            permissionRequested = shouldShowRequestPermissionRationale(AppUtils.storagePermissions[0]);
        }
        // The stored flag is written only while it is false, so once true it stays true.
        if (!SessionManager.getInstance().hasRequestedPermission()) {
            SessionManager.getInstance().setRequestedPermission(permissionRequested);
        }
        // With permission granted, photos load only if no categories are cached yet; the analytics
        // event is logged only in that case.
        if (AppUtils.hasStoragePermission(this)) {
            if (AppUtils.allCategories == null) {
                analytics.logEvent("a04_Library_Allow_Permission_Photo", new Bundle());
                viewBinding.llLoadingPhoto.setVisibility(View.VISIBLE);
                // The spinner shown here is hidden by onPhotosLoaded when the observed LiveData
                // delivers.
                viewModel.requestPhotos(this);
            }
        } else {
            // rationale state differs from the stored one: offer the app settings
            if (permissionRequested != SessionManager.getInstance().hasRequestedPermission()) {
                // onResume calls this on every return, so the check stops a second show of an
                // already visible dialog.
                if (!permissionDialog.isShowing()) {
                    // Immersive flags make the dialog cover the status bar. Clearing
                    // FLAG_NOT_FOCUSABLE lets it take input.
                    permissionDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    permissionDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    TextView tvGoSetting = permissionDialog.findViewById(R.id.tvGoSetting);
                    tvGoSetting.setOnClickListener(this::onSettingsClicked);
                    permissionDialog.show();
                }
            } else {
                analytics.logEvent("a04_Library_Request_Permission_Photo", new Bundle());
                // When AppUtils.requestPermissionShowPopup is set, the same dialog is reused with its
                // button relabelled to ask again; otherwise the system prompt is shown directly.
                // Request code 222 is the same one onAllowClicked uses.
                if (AppUtils.requestPermissionShowPopup) {
                    permissionDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    permissionDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    TextView tvGoSetting = permissionDialog.findViewById(R.id.tvGoSetting);
                    tvGoSetting.setText(R.string.allow_access);
                    tvGoSetting.setOnClickListener(this::onAllowClicked);
                    permissionDialog.show();
                } else {
                    ActivityCompat.requestPermissions(this, AppUtils.storagePermissions, 222);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics is set up before anything else, because the page-open event and every click
        // handler log through it.
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("a04_Library_Page", new Bundle());
        rootBinding = ActivityLibrary2Binding.inflate(getLayoutInflater());
        viewModel = new ViewModelProvider(this).get(LibraryViewModel.class);
        setContentView(rootBinding.getRoot());


        // The thumb extras below are only used when the named style has no bitmap.
        style = getIntent().getStringExtra("style");
        String thumbAfter = getIntent().getStringExtra("thumb_after");
        String thumbBefore = getIntent().getStringExtra("thumb_before");

        // The sheet is shown at once, and its binding is taken before any viewBinding access
        // further down.
        LibraryBottomSheet bottomSheet = new LibraryBottomSheet(this, this);
        viewBinding = bottomSheet.getBinding();
        bottomSheet.show();

        CartoonAI mModel = null;
        // Every style is compared without stopping, so if names repeat the last match wins; a null
        // style matches none.
        for (CartoonAI model : AppUtils.filterStyles) {
            if (model.getName().equals(style)) {
                mModel = model;
            }
        }

        // Preview order: the style's in-memory bitmap, else thumbAfter loaded by Glide when both
        // thumb extras exist, else a bundled banner.
        if (mModel != null && (mModel != null && mModel.getBitmap() != null)) {
            rootBinding.libraryPreview.setImageBitmap(mModel.getBitmap());
        } else {
            if (thumbAfter != null && thumbBefore != null) {
                Glide.with(this).load(thumbAfter).into(rootBinding.libraryPreview);
            } else {
                rootBinding.libraryPreview.setImageResource(R.drawable.banner_home_enhancer);
            }
        }

        // When categories are already cached, the loading view is skipped and "All photos" is
        // shown at once.
        if (AppUtils.allCategories != null) {
            PhotoCategory library = AppUtils.findCategory("All photos");
            if (library != null) {
                currentCategory = library;
                viewBinding.llLoadingPhoto.setVisibility(View.GONE);
                viewBinding.rvLibrary.setVisibility(View.VISIBLE);
            }
        }
        // Same thumbnail filter as onPhotosLoaded, so both paths fill the grid with the same kind
        // of list.
        if (currentCategory != null) {
            photos = new ArrayList<>();
            for (PhotoLibrary p : currentCategory.getPhotos()) {
                if (p.getThumbUri() != null) {
                    photos.add(p);
                }
            }
        }
        // The adapter receives the same list object as the photos field, keeping click positions
        // aligned with what is drawn.
        photoAdapter = new SelectedPhotoAdapter(Library2Activity.this, photos, "library2");
        viewBinding.rvLibrary.setAdapter(photoAdapter);
        viewBinding.rvLibrary.setLayoutManager(new GridLayoutManager(Library2Activity.this, 3));
        photoAdapter.notifyDataSetChanged();

        // The observer is tied to this activity's lifecycle, so results arriving after destruction
        // are dropped.
        viewModel.getPhotos().observe(this, this::onPhotosLoaded);
        viewBinding.rvLibrary.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This triggers when the grid cannot scroll further down. getCanLoadMore().getValue()
                // is unboxed here, so it must already hold a value whenever AppUtils.hasMorePhotos
                // is false.
                if (!recyclerView.canScrollVertically(1)) {
                    if (AppUtils.hasMorePhotos || viewModel.getCanLoadMore().getValue()) {
                        viewBinding.pgLoadMore.setVisibility(View.VISIBLE);
                        // When AppUtils reports more photos, the grid is rebuilt from
                        // currentCategory after one second, picking up photos that gained
                        // thumbnails meanwhile. When only getCanLoadMore is true, the spinner
                        // stays until onPhotosLoaded hides it.
                        if (AppUtils.hasMorePhotos) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    photos = new ArrayList<>();
                                    for (PhotoLibrary p : currentCategory.getPhotos()) {
                                        if (p.getThumbUri() != null) {
                                            photos.add(p);
                                        }
                                    }
                                    photoAdapter.setLibraries(photos);
                                    photoAdapter.notifyDataSetChanged();
                                    viewBinding.pgLoadMore.setVisibility(View.GONE);
                                }
                            }, 1000);
                        }
                    }
                }
            }
        });
        rootBinding.imgBack.setOnClickListener(this::onBackClicked);
        viewBinding.llLibraryHeaderTitle.setOnClickListener(this::onAllPhotosClicked);
        ItemClickSupport.get(viewBinding.rvLibrary).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                // A negative position shows a "still loading" toast instead of indexing the list.
                if (position < 0) {
                    AppUtils.showToast(Library2Activity.this, getString(R.string.photo_loading));
                } else {
                    analytics.logEvent("a04_Library_Page_Click_Item", new Bundle());
                    PhotoLibrary photo = photos.get(position);
                    File photoFile = new File(photo.getPath());
                    // Files of 5,000,000 bytes or more are swapped for a smaller copy in the cache
                    // dir named category + "_Temp_" + name; an existing copy is reused without
                    // decoding again.
                    if (photoFile.length() >= 5000000L) {
                        ContextWrapper contextWrapper = new ContextWrapper(Library2Activity.this);
                        File photoTempFile = new File(contextWrapper.getCacheDir(), photo.getCategory() + "_Temp_" + photo.getName());
                        if (photoTempFile.exists()) {
                            photo.setPath(photoTempFile.getAbsolutePath());
                            photo.setUri("file://" + photoTempFile.getAbsolutePath());
                        } else {
                            // downscale large photos into a cached copy
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 2;
                            // Sample size follows file size: above 10,000,000 bytes gives 5, above
                            // 7,000,000 gives 4, otherwise 3, e.g. a 6,000,000-byte file decodes
                            // with 3.
                            if (photoFile.length() > 10000000L) {
                                options.inSampleSize = 5;
                            } else if (photoFile.length() > 7000000L) {
                                options.inSampleSize = 4;
                            } else if (photoFile.length() > 2000000L) {
                                options.inSampleSize = 3;
                            }
                            Bitmap bitmap = LibraryViewModel.decodeFile(photo.getPath(), options);
                            // If decoding fails, the click is dropped and no preview opens.
                            if (bitmap == null) {
                                return;
                            }
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            FileOutputStream outputStream = null;
                            try {
                                outputStream = new FileOutputStream(photoTempFile);
                                // Re-encoded as JPEG at quality 100. A false result drops the
                                // click. An exception is only printed, then the preview opens with
                                // the photo's unchanged URI.
                                Boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                outputStream.flush();
                                outputStream.close();
                                if (!result) {
                                    return;
                                } else {
                                    // The PhotoLibrary object itself is updated, so later clicks
                                    // on the same item see the cached path and URI.
                                    photo.setPath(photoTempFile.getAbsolutePath());
                                    photo.setUri("file://" + photoTempFile.getAbsolutePath());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    logger.info("OnCLickItem: " + photo.getUri());
                    logger.info("OnCLickItem thumb: "+ photo.getThumb());
                    // Sends the URI, possibly rewritten to the cached copy, on to the preview with
                    // the current style.
                    openCartoonPreview(photo.getUri());
                }
            }
        });
        ItemClickSupport.get(viewBinding.rvCategory).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                if (position < 0) {
                    AppUtils.showToast(Library2Activity.this, getString(R.string.photo_loading));
                } else {
                    // Positions index AppUtils.allCategories, the same list the category adapter
                    // was built from in onAllPhotosClicked.
                    PhotoCategory library = AppUtils.allCategories.get(position);
                    currentCategory = library;
                    photos = new ArrayList<>();
                    Boolean loadFromGallery = false;
                    for (PhotoLibrary p : currentCategory.getPhotos()) {
                        if (p.getThumbUri() != null) {
                            photos.add(p);
                        } else {
                            loadFromGallery = true;
                        }
                    }
                    // Some photos still lack thumbnails and fewer than 15 are shown, so the
                    // spinner signals more to come, e.g. 40 photos with 10 thumbnailed shows it.
                    if (loadFromGallery && photos.size() < 15) {
                        viewBinding.pgLoadMore.setVisibility(View.VISIBLE);
                    } else {
                        viewBinding.pgLoadMore.setVisibility(View.GONE);
                    }
                    // Header shows the chosen category, and the dropdown closes with the arrow
                    // flipped back.
                    viewBinding.tvLibraryHeader.setText(library.getName());
                    photoAdapter.setLibraries(photos);
                    photoAdapter.notifyDataSetChanged();
                    viewBinding.llCategoryContent.setVisibility(View.GONE);
                    viewBinding.imgLibraryExpand.setScaleY(-1);
                }
            }
        });
        viewBinding.llCategoryContent.setOnClickListener(this::hideCategoryList);
        // The dialog can't be cancelled by a tap outside or by back, so its buttons are the only
        // way to close it.
        permissionDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        permissionDialog.setContentView(R.layout.bottom_sheet_allow_gallery);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setCancelable(false);
        viewBinding.btnCamera.setOnClickListener(this::openCamera);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so photos load once the user returns from granting access in
        // settings.
        checkPhotoPermission();
    }
}
