/*
 * Shows the device's photo albums in a three-column grid and sends a tapped or multi-selected
 * photo to the next screen, chosen by the "feature" extra. When AppUtils.libraryNewEnable is set,
 * onCreate forwards its extras to LibraryVer2Activity and finishes before any view is built.
 * Otherwise onResume checks storage permission on every resume and asks LibraryViewModel to load
 * photos the first time; onPhotosLoaded, album clicks and the scroll listener each rebuild
 * `photos` from the selected PhotoCategory, keeping only entries that have a thumbnail URI.
 * Selection lives in the static AppUtils.selectedLibraries, and each photo's select number holds
 * its 1-based place in that list. onResume also picks the banner: none for premium users, a single
 * AdMob AdView, or an AppLovin banner through AdManager.
 */
package mobi.miveza.dalnotro.ui.library;

import app.adapter.PhotoCategoryAdapter;
import app.adapter.SelectedPhotoAdapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.media.AppUtils;
import app.media.StringUtils;
import app.media.ItemClickSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.PhotoCategory;
import mobi.miveza.dalnotro.model.PhotoLibrary;
import mobi.miveza.dalnotro.model.PhotoLibraryList;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.aiavatar.AIAvatarPreviewActivity;
import mobi.miveza.dalnotro.ui.camera.CameraActivity;
import mobi.miveza.dalnotro.ui.crop.CropImageActivity;
import mobi.miveza.dalnotro.ui.library.v2.LibraryVer2Activity;
import mobi.miveza.dalnotro.ui.preview.PreviewActivity;

import session.SessionManager;

import viewmodel.LibraryViewModel;

import app.ui.binding.LibraryBinding;

import app.dialog.InfoDialogFragment;

import app.base.BaseActivity;

import ads.AdFormat;

import consent.ConsentManager;

import app.media.AdManager;

public class LibraryActivity extends BaseActivity {
    private Logger logger = Logger.getLogger(LibraryActivity.class.getName());

    private Dialog permissionDialog;
    private LibraryBinding binding;
    private LibraryViewModel viewModel;
    private FirebaseAnalytics analytics;
    private SelectedPhotoAdapter photoAdapter;

    private PhotoCategory selectedCategory;
    /**
     * Overwritten in onCreate by getStringExtra("feature"), so the launching intent must supply
     * the extra, because feature.equals is called on it throughout.
     */
    private String feature = "";
    /**
     * The list the grid currently shows; click positions index straight into it, so it must always
     * be the same list last handed to photoAdapter.
     */
    private List<PhotoLibrary> photos = new ArrayList<>();
    /**
     * Re-read from SessionManager on each onResume; null means no premium, which sends import to
     * the premium screen and keeps the banner and PRO label.
     */
    private Premium premium;
    private AdView adView;
    /**
     * Set inside the global-layout listener so the AdMob banner is sized and loaded once, even
     * though layout passes keep firing that listener.
     */
    private boolean bannerLoaded = false;
    /**
     * Can only become true through flMultiple, which onCreate shows only for the "enhance"
     * feature.
     */
    private boolean multiSelectMode = false;
    private String style = "";
    private String aiAvatarId = "";

    /**
     * Time in milliseconds of the last grid tap that was accepted; used for the 1000 ms debounce
     * in the photo click listener.
     */
    private long lastClickTime = 0;

    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * the Activity Result API requires; openCamera launches it.
     */
    ActivityResultLauncher < Intent > cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback < ActivityResult > () {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result == null) {
                return;
            }

            // The camera screen's success result carries the captured photo under "image_uri".
            if (result.getResultCode() == CameraActivity.RESULT_PHOTO && result.getData() != null) {
                logger.info("Library uri: " + result.getData().getStringExtra("image_uri"));
                String uri = result.getData().getStringExtra("image_uri");
                // Cartoon, aiavatar and hairstyle results go through the crop or avatar screen.
                // Other features open the editor with width and height set to 0.
                if (feature.equals("cartoon") || feature.equals("aiavatar") || feature.equals("hairstyle")) {
                    // The PhotoLibrary is built from the URI alone, so prepareImageForEditing
                    // never runs on a camera capture and openEditor passes whatever width and
                    // height the constructor leaves.
                    PhotoLibrary photoLibrary = new PhotoLibrary(uri);
                    openEditor(photoLibrary);
                } else {
                    AppUtils.openEditor(LibraryActivity.this, feature, uri, 0, 0, false);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
                }
            }
        }
    });

    /**
     * Zeroes each select number before emptying the list, because the PhotoLibrary objects outlive
     * the list and the grid would otherwise keep showing stale order badges.
     */
    private void clearSelection() {
        for (PhotoLibrary photoLibrary : AppUtils.selectedLibraries) {
            photoLibrary.setSelectNumber(0);
        }
        AppUtils.selectedLibraries.clear();
    }

    private void openAppSettings(View view) {
        // Opens this app's page in system settings; the package URI is built from the app's own
        // package name, and the view argument is not used.
        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(settingsIntent);
    }

    /**
     * Handles photo library loading completion
     * Updates adapter with new photos, manages loading indicators and UI state
     * @param list loaded photos
     */
    private void onPhotosLoaded(List list) {
        // The observed list is ignored; the grid is rebuilt from selectedCategory, falling back to
        // the "All photos" category on first load. If that category is not found, the grid is
        // cleared to an empty list.
        if (this.selectedCategory == null) {
            this.selectedCategory = AppUtils.findCategory("All photos");
        }

        this.photos = new ArrayList<>();
        if (selectedCategory != null) {
            for (PhotoLibrary photoLibrary: selectedCategory.getPhotos()) {
                // Entries without a thumbnail URI are left out, here and in every other place
                // `photos` is rebuilt.
                if (photoLibrary.getThumbUri() != null) {
                    this.photos.add(photoLibrary);
                }
            }
        }

        photoAdapter.setLibraries(this.photos);
        photoAdapter.notifyDataSetChanged();

        // Hides both the bottom load-more spinner and the first-load placeholder once data is
        // shown.
        binding.progressLoadMore.setVisibility(View.GONE);
        binding.rvPhotos.setVisibility(View.VISIBLE);
        binding.llLoadingPhoto.setVisibility(View.GONE);
    }

    private void onExitClicked(View v) {
        Bundle bundle = new Bundle();
        analytics.logEvent("a04_Library_Page_Exit", bundle);
        // Only the badge numbers are reset before closing; the entries stay in
        // AppUtils.selectedLibraries.
        for (PhotoLibrary photoLibrary: AppUtils.selectedLibraries) {
            photoLibrary.setSelectNumber(0);
        }
        finish();
    }

    private void toggleAlbumList(View v) {
        logger.info("tvAllPhoto onClick: ");
        // Open list: hide it and flip the arrow with scaleY -1. Closed list: build it and set the
        // arrow back to 1.
        if (binding.layoutAlbumList.getVisibility() == View.VISIBLE) {
            binding.layoutAlbumList.setVisibility(View.GONE);
            binding.ivArrow.setScaleY(-1);
        } else {
            // A fresh adapter is built on every open, so the list reflects AppUtils.allCategories
            // at that moment.
            PhotoCategoryAdapter categoryAdapter = new PhotoCategoryAdapter(AppUtils.allCategories);
            binding.rvAlbums.setAdapter(categoryAdapter);
            binding.rvAlbums.setLayoutManager(new GridLayoutManager(LibraryActivity.this, 1));
            categoryAdapter.setCategories(AppUtils.allCategories);
            categoryAdapter.notifyDataSetChanged();
            binding.layoutAlbumList.setVisibility(View.VISIBLE);
            binding.ivArrow.setScaleY(1);

            //resize the height to 70 % of the screen
            if (AppUtils.allCategories != null && AppUtils.allCategories.size() > 5) {
                Resources resource = Resources.getSystem();
                int h = resource.getDisplayMetrics().heightPixels;
                ViewGroup.LayoutParams layoutParams = binding.rvAlbums.getLayoutParams();
                int rvH = (int) (h * 0.7);
                layoutParams.height = rvH;
                binding.rvAlbums.requestLayout();
            }
        }
    }

    private void hideAlbumList(View v) {
        binding.layoutAlbumList.setVisibility(View.GONE);
    }

    private void openCamera(View view) {
        // The captured photo comes back through cameraLauncher, not onActivityResult.
        Intent i = new Intent(this, CameraActivity.class);
        cameraLauncher.launch(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    private void toggleMultiSelectMode(View view) {
        // The selection is cleared both when entering and when leaving the mode, so each mode
        // starts with nothing selected.
        clearSelection();
        multiSelectMode = !multiSelectMode;
        binding.multipleText.setText(getString(multiSelectMode ? R.string.cancel_down_case : R.string.multiple));
        binding.multipleText.setBackground(getDrawable(multiSelectMode ? R.drawable.bg_tertiary_selected : R.drawable.bg_tertiary));
        if (!multiSelectMode) {
            photoAdapter.notifyDataSetChanged();
            // Since clearSelection ran just before, the counter always reads 0/maxSelectCount
            // here.
            String text = getString(R.string.import_multi) + " " + AppUtils.selectedLibraries.size() + "/" + AppUtils.maxSelectCount;
            binding.tvImportCount.setText(text);
            binding.btnImport.setVisibility(View.GONE);
            // The PRO label comes back only for non-premium users.
            binding.multipleProText.setVisibility(premium != null? View.GONE: View.VISIBLE);
        } else {
            binding.multipleProText.setVisibility(View.GONE);
            binding.btnImport.setVisibility(View.VISIBLE);
        }
    }

    private void onImportClicked(View view) {
        // Needs at least one selected photo; non-premium users go to the premium screen with
        // source "library", and the selection is kept.
        if (AppUtils.selectedLibraries.isEmpty()) {
            return;
        }
        if (premium == null) {
            openPremium("library");
        } else {
            openPreview(null);
        }
    }

    private void addAppLovinBannerView(MaxAdView bannerView) {
        binding.adContainer.addView(bannerView);
    }

    private void openSettingsFromDialog(View view) {
        // Settings button of the permission sheet: opens app settings, then closes the sheet.
        openAppSettings(null);
        permissionDialog.dismiss();
    }

    private void requestPermissionFromDialog(View view) {
        // Allow button of the permission sheet: asks the system for AppUtils.storagePermissions
        // with request code 222, then closes the sheet.
        ActivityCompat.requestPermissions(this, AppUtils.storagePermissions, 222);
        permissionDialog.dismiss();
    }


    /**
     * Every selected photo is shrunk first, so the preview receives cache paths for large files.
     * The preview reads the selection as ImageModels from AppUtils.selectedImages; the list goes
     * into the intent too only in single-select mode.
     */
    private void openPreview(View view) {
        for (PhotoLibrary photoLibrary: AppUtils.selectedLibraries) {
            prepareImageForEditing(photoLibrary);
        }

        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("feature", feature);
        // Converted after the loop so the ImageModels carry any cache path and URI that
        // prepareImageForEditing just set.
        AppUtils.selectedImages = PhotoLibraryList.toImageModels(AppUtils.selectedLibraries);
        // In multi-select mode the preview gets the selection only through the static
        // AppUtils.selectedImages.
        if (!multiSelectMode) {
            intent.putExtra("images", (Serializable) AppUtils.selectedImages);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    private void toggleItemSelection(PhotoLibrary photo) {
        // Select numbers are the 1-based order of selection. A new photo gets size + 1 while size
        // < maxSelectCount; at the limit the tap is silently ignored and only the counter is
        // refreshed.
        if (photo.getSelectNumber() == 0) {
            if (AppUtils.selectedLibraries.size() < AppUtils.maxSelectCount) {
                photo.setSelectNumber(AppUtils.selectedLibraries.size() + 1);
                AppUtils.selectedLibraries.add(photo);
                photoAdapter.notifyDataSetChanged();
            }
        } else {
            //remove item and resort
            AppUtils.selectedLibraries.remove(photo);
            int index = 0;
            for (PhotoLibrary photoLibrary : AppUtils.selectedLibraries) {
                index ++;
                photoLibrary.setSelectNumber(index);
            }
            photo.setSelectNumber(0);
            photoAdapter.notifyDataSetChanged();
        }

        // Counter text is the import_multi string, then the selection size and the maximum, e.g.
        // "… 2/" followed by maxSelectCount.
        String text = getString(R.string.import_multi) + " " + AppUtils.selectedLibraries.size() + "/" + AppUtils.maxSelectCount;
        binding.tvImportCount.setText(text);
    }

    private void prepareImageForEditing(PhotoLibrary photoLibrary) {
        // A missing photo or path only shows a toast; the photo is left unchanged.
        if (photoLibrary == null || photoLibrary.getPath() == null) {
            AppUtils.showToast(LibraryActivity.this, getString(R.string.server_busy_try_again_10s));;
        } else {
            //Larger size limit above API 27
            int oversizeLength = 2000000;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                oversizeLength = 5000000;
            }
            File file = new File(photoLibrary.getPath());
            // With the 5,000,000-byte threshold above API 27, a 4 MB file is kept but a 6 MB file
            // is shrunk.
            if (file.exists() && file.length() >= oversizeLength) {
                ContextWrapper cw = new ContextWrapper(this);
                File directory = cw.getCacheDir();
                // The cache name depends only on category and file name, so a second call for the
                // same photo reuses the earlier shrunk copy without decoding it again.
                File des = new File(directory, photoLibrary.getCategory() + "_Temp_" + photoLibrary.getName());
                if (des.exists()) {
                    photoLibrary.setPath(des.getAbsolutePath());
                    photoLibrary.setUri("file://" + des.getAbsolutePath());
                    return;
                }
                // Sample size by file length: above 10,000,000 bytes 5, above 7,000,000 4, above
                // 5,000,000 3, else 2. For example, an 8,000,000-byte file gets 4.
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                bitmapOptions.inSampleSize = 2;
                if (file.length() > 10000000) {
                    bitmapOptions.inSampleSize = 5;
                } else if (file.length() > 7000000) {
                    bitmapOptions.inSampleSize = 4;
                } else if (file.length() > 5000000) {
                    bitmapOptions.inSampleSize = 3;
                }
                Bitmap bitmap = LibraryViewModel.decodeFile(photoLibrary.getPath(), bitmapOptions);
                // If decoding fails, the photo keeps its original path and size.
                if (bitmap == null) {
                    return;
                }
                // Width and height come from the downsampled bitmap, and these are the values
                // openEditor and AppUtils.openEditor later receive.
                photoLibrary.setHeight(bitmap.getHeight());
                photoLibrary.setWidth(bitmap.getWidth());

                try
                {
                    FileOutputStream fos = new FileOutputStream(des);
                    // Written as JPEG at quality 100. If compress reports failure, the path and
                    // URI keep pointing at the original file, though width and height were already
                    // updated.
                    Boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    if (!result) {
                        return;
                    }
                    photoLibrary.setPath(des.getAbsolutePath());
                    photoLibrary.setUri("file://" + des.getAbsolutePath());
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Requests storage permissions - reads photos if granted or shows rationale if needed.
     */
    private void checkStoragePermission() {
        // Below Android 13 (API 33) both permissions need a rationale
        boolean show = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                shouldShowRequestPermissionRationale(AppUtils.storagePermissions[0]) &&
                shouldShowRequestPermissionRationale(AppUtils.storagePermissions[1]);

        // Android 13 (API 33) or above
        show = show || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                shouldShowRequestPermissionRationale(AppUtils.storagePermissions[0]);
        // The flag is stored only while it is still false, so once a rationale has been due it
        // stays true. Trace: first visit show=false, stored false, so the permission is requested;
        // after one denial show=true and stored becomes true, so it is requested again; after a
        // permanent denial show drops to false while stored stays true, so the settings sheet
        // opens.
        if (!SessionManager.getInstance().hasRequestedPermission()) {
            SessionManager.getInstance().setRequestedPermission(show);
        }

        if (AppUtils.hasStoragePermission(this)) {
            // Null categories mean photos were never loaded in this process, so the load starts
            // here. The cartoon info dialog then shows whatever its seen flag says; other features
            // get the album tooltip 300 ms later.
            if (AppUtils.allCategories == null) {
                analytics.logEvent("a04_Library_Allow_Permission_Photo", new Bundle());
                binding.llLoadingPhoto.setVisibility(View.VISIBLE);
                viewModel.requestPhotos(this);

                if (feature.equals("cartoon")) {
                    DialogFragment aiDialog = new InfoDialogFragment();
                    aiDialog.show(getSupportFragmentManager(), LibraryActivity.class.getName());
                    SessionManager.getInstance().markDialogShown("cartoon");
                } else {
                    // Show the album tooltip after a short delay
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            showAlbumTooltip();
                        }
                    };
                    handler.postDelayed(runnable, 300);
                }
            } else {
                // Categories already loaded: the cartoon info dialog appears only if it has never
                // been marked as shown.
                boolean seenDialog = SessionManager.getInstance().hasSeenDialog("cartoon");
                if (feature.equals("cartoon") && !seenDialog) {
                    DialogFragment aiDialog = new InfoDialogFragment();
                    aiDialog.show(getSupportFragmentManager(), LibraryActivity.class.getName());
                    SessionManager.getInstance().markDialogShown("cartoon");
                }
            }
        } else if (show != SessionManager.getInstance().hasRequestedPermission()){
            // onResume can call this repeatedly, so the sheet is shown only if it is not already
            // up.
            if (!permissionDialog.isShowing()) {
                permissionDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                permissionDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                ((TextView) permissionDialog.findViewById(R.id.tvGoSetting)).setOnClickListener(view -> openSettingsFromDialog(view));
                permissionDialog.show();
            }
        } else {
            analytics.logEvent("a04_Library_Request_Permission_Photo", new Bundle());
            // With requestPermissionShowPopup the same sheet is reused, with its button relabeled
            // to allow access and wired to the system request; otherwise the system prompt appears
            // directly.
            if (AppUtils.requestPermissionShowPopup) {
                permissionDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                permissionDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                TextView textView = (TextView) permissionDialog.findViewById(R.id.tvGoSetting);
                textView.setText(R.string.allow_access);
                textView.setOnClickListener(view -> requestPermissionFromDialog(view));
                permissionDialog.show();
            } else {
                // Request Storage Permission
                ActivityCompat.requestPermissions(this, AppUtils.storagePermissions, 222);
            }
        }
    }

    private void showCameraTooltip() {
        // Marking the camera tooltip as shown also blocks the album tooltip from then on, so the
        // pair appears at most once.
        SessionManager.getInstance().setTooltipShown("tooltip_camera", true);
        showTooltip(binding.btnCamera, getString(R.string.label_click_here_to_take_a_photo), 200);
    }

    private void showAlbumTooltip() {
        // Runs only for a screen opened with a non-empty "AIAvatar" extra and only before the
        // camera tooltip has been marked shown.
        if (!SessionManager.getInstance().isTooltipShown("tooltip_camera") && !StringUtils.isEmpty(aiAvatarId)) {
            showTooltip(binding.llLibraryHeaderTitle, getString(R.string.label_click_here_to_switch_albums), 100);
        }
    }

    /**
     * The plainest form of the tooltips of the unidentified showcase library the code called: the
     * text in a bubble under the target, 15sp, at most 200dp wide. Like the library's screen, which
     * was started for a result, closing it reports RESULT_OK with requestCode to onActivityResult,
     * so the album tooltip (100) is followed by the camera tooltip.
     */
    private void showTooltip(View target, String text, int requestCode) {
        TextView bubble = new TextView(this);
        bubble.setText(text);
        bubble.setTextSize(15f);
        bubble.setTextColor(Color.WHITE);
        bubble.setMaxWidth(AppUtils.dpToPx(200));
        int padding = AppUtils.dpToPx(10);
        bubble.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6222222);
        background.setCornerRadius(padding);
        bubble.setBackground(background);
        // Focusable popup with outside touches enabled, so a tap on the bubble or outside it
        // dismisses the popup.
        PopupWindow popup = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        bubble.setOnClickListener(v -> popup.dismiss());
        // Dismissal calls onActivityResult directly: code 100 chains to the camera tooltip, and
        // code 200 triggers nothing.
        popup.setOnDismissListener(() -> onActivityResult(requestCode, RESULT_OK, null));
        // When the activity is finishing or the target has no window token, nothing is shown, so
        // no dismissal happens and the tooltip chain stops.
        if (!isFinishing() && target.getWindowToken() != null) {
            popup.showAsDropDown(target);
        }
    }

    private void openEditor(PhotoLibrary photoLibrary) {
        // Defaults to the avatar preview; with aiAvatarCropEnable the crop screen is used instead.
        // Both get the same extras.
        Intent intent = new Intent(this, AIAvatarPreviewActivity.class);
        if (AppUtils.aiAvatarCropEnable) {
            intent = new Intent(this, CropImageActivity.class);
        }

        intent.putExtra("image_uri", photoLibrary.getUri());
        intent.putExtra("image_width", photoLibrary.getWidth());
        intent.putExtra("image_height", photoLibrary.getHeight());
        intent.putExtra("feature",feature);
        intent.putExtra("style", style);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Called by the system for real results and by showTooltip's dismiss listener.
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 together with RESULT_OK is the album tooltip closing: the camera
        // tooltip follows it.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            showCameraTooltip();
        }
    }

    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Redirect to the new library screen when enabled
        if (AppUtils.libraryNewEnable) {
            // In redirect mode only the extras are read; binding, adapter and dialog stay null,
            // which is why onResume returns early under the same flag.
            feature = getIntent().getStringExtra("feature");
            style = getIntent().getStringExtra("style");
            if (getIntent().hasExtra("AIAvatar")) {
                aiAvatarId = getIntent().getStringExtra("AIAvatar");
            }
            Intent libraryIntent = new Intent(this, LibraryVer2Activity.class);
            libraryIntent.putExtra("style", style);
            libraryIntent.putExtra("feature", feature);
            if (!StringUtils.isEmpty(aiAvatarId)) {
                libraryIntent.putExtra("AIAvatar", aiAvatarId);
            }
            startActivity(libraryIntent);
            finish();
            // No transition animation, so the switch to the new library screen is not visible.
            overridePendingTransition(R.anim.slide_nothing, R.anim.slide_nothing);
            return;
        }

        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        analytics.logEvent("a04_Library_Page", params);

        binding = LibraryBinding.inflate(getLayoutInflater());
        viewModel = new ViewModelProvider(this).get(LibraryViewModel.class);
        setContentView(binding.getRoot());

        binding.adContainer.setVisibility(AppUtils.showBannerAds? View.VISIBLE: View.GONE);
        // Clears any selection left in the static list by earlier screens before the grid is
        // built.
        clearSelection();

        // Make the adViews fit the screens
        Resources resource = Resources.getSystem();
        int width = resource.getDisplayMetrics().widthPixels;
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, width);
        logger.info("adSize:  " + adSize.getHeight());

        ViewGroup.LayoutParams adViewLayout = binding.adContainer.getLayoutParams();
        // The banner container is fixed at 90dp on tablets and 60dp otherwise.
        int adViewH =  AppUtils.dpToPx(AppUtils.isTablet? 90: 60);
        adViewLayout.height = adViewH;
        binding.adContainer.requestLayout();

        feature = getIntent().getStringExtra("feature");
        style = getIntent().getStringExtra("style");
        if (getIntent().hasExtra("AIAvatar")) {
            aiAvatarId = getIntent().getStringExtra("AIAvatar");
        }
        // Categories loaded during an earlier visit are shown at once, without the loading
        // placeholder.
        if (AppUtils.allCategories != null) {
            PhotoCategory cat = AppUtils.findCategory("All photos");
            if (cat != null) {
                selectedCategory = cat;
                binding.llLoadingPhoto.setVisibility(View.GONE);
                binding.rvPhotos.setVisibility(View.VISIBLE); //RECYCLER VIEW
            }
        }

        if (selectedCategory != null) {
            photos = new ArrayList<>();
            for (PhotoLibrary photoLibrary: selectedCategory.getPhotos()) {
                if (photoLibrary.getThumbUri() != null) {
                    photos.add(photoLibrary);
                }
            }
        }

        // The adapter receives the same list instance that click positions index.
        photoAdapter = new SelectedPhotoAdapter(this, photos, "library" );
        binding.rvPhotos.setAdapter(photoAdapter);
        binding.rvPhotos.setLayoutManager(new GridLayoutManager(LibraryActivity.this, 3));
        photoAdapter.notifyDataSetChanged();

        viewModel.getPhotos().observe(this, this::onPhotosLoaded);
        binding.rvPhotos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false at the bottom of the grid. The spinner appears
                // when more photos may exist. With AppUtils.hasMorePhotos, the grid is rebuilt
                // from selectedCategory after 1000 ms, picking up any photos added to it since.
                // Otherwise the spinner waits for onPhotosLoaded to hide it.
                if (!recyclerView.canScrollVertically(1)) {
                    if (AppUtils.hasMorePhotos || viewModel.getCanLoadMore().getValue()) {
                        binding.progressLoadMore.setVisibility(View.VISIBLE);
                        if (AppUtils.hasMorePhotos) {
                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    //reload the photos of the current category
                                    photos = new ArrayList<>();
                                    for (PhotoLibrary photoLibrary: selectedCategory.getPhotos()) {
                                        if (photoLibrary.getThumbUri() != null) {
                                            photos.add(photoLibrary);
                                        }
                                    }
                                    photoAdapter.setLibraries(photos);
                                    photoAdapter.notifyDataSetChanged();
                                    binding.progressLoadMore.setVisibility(View.GONE);
                                }
                            };
                            handler.postDelayed(runnable, 1000);
                        }
                    }
                }
            }
        });

        binding.imgBack.setOnClickListener(view -> onExitClicked(view));
        binding.llLibraryHeaderTitle.setOnClickListener(view -> toggleAlbumList(view));
        ItemClickSupport.get(binding.rvPhotos).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                // A negative position means no adapter position yet; the user gets a loading
                // toast.
                if (position < 0) {
                    AppUtils.showToast(LibraryActivity.this, getString(R.string.photo_loading));
                    return;
                }
                // Add debounce at the start of onItemClick
                long currentTime = System.currentTimeMillis();
                // Taps within 1000 ms of the last accepted tap are dropped. Last accepted at 5,000
                // ms: a tap at 5,600 is ignored and one at 6,000 goes through. The debounce
                // applies in multi-select mode too.
                if (currentTime - lastClickTime < 1000) {
                    return; // Prevents rapid clicks
                }
                lastClickTime = currentTime;

                System.out.println("Feature" + feature);
                Bundle params = new Bundle();
                analytics.logEvent("a04_Library_Page_Click_Item", params);
                PhotoLibrary photo = photos.get(position);
                if (multiSelectMode) {
                    toggleItemSelection(photo);
                    return;
                } else {
                    // Routing depends on the feature. "removeobj" goes straight to the editor;
                    // cartoon, aiavatar and hairstyle go through openEditor; everything else goes
                    // to the preview with the tapped photo as the only one in the shared selection.
                    if (feature.equals("removeobj")) {
                        System.out.println("Feature1");
                        // The photo is shrunk first, so the editor gets the cache URI and decoded
                        // size for large files.
                        prepareImageForEditing(photo);
                        AppUtils.openEditor(LibraryActivity.this, feature, photo.getUri(), photo.getWidth(), photo.getHeight(), false);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
                    } else if (feature.equals("cartoon") || feature.equals("aiavatar") || feature.equals("hairstyle")) {
                        prepareImageForEditing(photo);
                        openEditor(photo);
                        System.out.println("Feature2");
                    } else {
                        // The shared selection is reset to just the tapped photo, so the preview
                        // receives exactly one image.
                        clearSelection();
                        AppUtils.selectedLibraries.add(photo);
                        openPreview(null);
                        System.out.println("Feature3");
                    }
                }
                logger.info("OnCLickItem: " + photo.getUri());
                logger.info("OnCLickItem thumb: " + photo.getThumb());
            }
        });

        ItemClickSupport.get(binding.rvAlbums).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                if (position < 0) {
                    AppUtils.showToast(LibraryActivity.this, getString(R.string.photo_loading));
                    return;
                }
                // The album click position indexes AppUtils.allCategories directly, which matches the
                // adapter built in toggleAlbumList.
                PhotoCategory cat = AppUtils.allCategories.get(position);
                selectedCategory = cat;
                photos = new ArrayList<>();
                // Becomes true when any entry lacks a thumbnail. For example, 10 shown plus 20
                // without thumbnails keeps the spinner visible because 10 < 15; with 20 shown it
                // is hidden.
                boolean isEmptyCat = false;
                for (PhotoLibrary photoLibrary : selectedCategory.getPhotos()) {
                    if (photoLibrary.getThumbUri() != null) {
                        photos.add(photoLibrary);
                    } else {
                        isEmptyCat = true;
                    }
                }

                if (isEmptyCat && photos.size() < 15) {
                    binding.progressLoadMore.setVisibility(View.VISIBLE);
                } else {
                    binding.progressLoadMore.setVisibility(View.GONE);
                }

                binding.libraryHeaderText.setText(cat.getName());
                photoAdapter.setLibraries(photos);
                photoAdapter.notifyDataSetChanged();
                // Picking an album closes the list and flips the arrow back, matching the closed
                // state set in toggleAlbumList.
                binding.layoutAlbumList.setVisibility(View.GONE);
                binding.ivArrow.setScaleY(-1);
            }
        });

        binding.layoutAlbumList.setOnClickListener(view -> hideAlbumList(view));

        // Built once here and used by checkStoragePermission from onResume. Because it cannot be
        // cancelled, only its buttons close it.
        permissionDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        permissionDialog.setContentView(R.layout.bottom_sheet_allow_gallery);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setCancelable(false);

        binding.btnCamera.setOnClickListener(v -> openCamera(v));
        // The multi-select toggle exists only for the "enhance" feature.
        binding.flMultiple.setVisibility(feature.equals("enhance")? View.VISIBLE: View.GONE);
        binding.flMultiple.setOnClickListener(v -> toggleMultiSelectMode(v));
        binding.btnImport.setOnClickListener(v -> onImportClicked(v));
    }

    @Override
    public void onDestroy() {
        // Releases the AdMob banner, if one was created.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // Pauses the AdMob banner, which onResume later resumes rather than recreating.
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onResume() {
        super.onResume();

        // The redirecting instance built no views, so nothing below may run.
        if (AppUtils.libraryNewEnable) {
            return;
        }

        // Checked on every resume, so granting access in settings and returning starts the photo
        // load.
        checkStoragePermission();
        // Refreshes badges and the counter after returning from preview or editor screens.
        photoAdapter.notifyDataSetChanged();
        String text = getString(R.string.import_multi) + " " + AppUtils.selectedLibraries.size() + "/" + AppUtils.maxSelectCount;
        binding.tvImportCount.setText(text);
        logger.info("onResum Library");

        premium = SessionManager.getInstance().getPremium();
        if (premium != null) {
            binding.adContainer.setVisibility(View.GONE);
            binding.multipleProText.setVisibility(View.GONE);
            binding.imgMultiplePro.setVisibility(View.GONE);
        } else if (AppUtils.useAdMob) {
            // Without ad consent no banner is created, and the rest of onResume is skipped.
            if (!ConsentManager.getInstance().canRequestAds()) {
                return;
            }
            // The AdView is created and added once; later resumes reuse it.
            if (adView == null) {
                adView = new AdView(LibraryActivity.this);
                binding.adContainer.addView(adView);

                ViewTreeObserver vto = binding.adContainer.getViewTreeObserver();
                // Waits for a layout pass so the container has been measured before the size
                // helper runs. The listener stays attached, and bannerLoaded keeps it to a single
                // load.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!bannerLoaded) {
                            bannerLoaded = true;
                            AppUtils.setBannerAdSize(LibraryActivity.this, binding.adContainer, adView);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);
                            adView.setLayoutParams(layoutParams);
                            adView.setAdUnitId(getString(R.string.library_banner_ad_unit_id));

                            AdRequest adRequest = new AdRequest.Builder().build();
                            // Start loading the ad
                            adView.loadAd(adRequest);
                            // Each paid event logs ad revenue to analytics with the library banner
                            // unit ID and the BANNER format.
                            adView.setOnPaidEventListener(adValue -> logPaidEvent(adValue));
                        }
                    }

                    private void logPaidEvent(AdValue adValue) {
                        AppUtils.logAdRevenue(analytics, getString(R.string.library_banner_ad_unit_id), adValue, AdFormat.BANNER);
                    }
                });
            } else {
                //Reuse the existing ad view
                adView.resume();
            }
        } else {
            // AppLovin path: AdManager loads the banner and hands the view back for adding to the
            // container, on every resume of a non-premium user.
            AdManager.getInstance().loadBanner(this, getString(R.string.applovin_library_banner_ad_unit_id), (view) -> {
                addAppLovinBannerView(view);
            });
        }
    }

}
