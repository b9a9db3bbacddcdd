/*
 * Drives the library from two sources: the device's albums, held process-wide in
 * AppUtils.allCategories and filled through LibraryViewModel, and the samples copied from
 * AppUtils.libraryDemos in onCreate. onResume checks the permission every time and then starts the
 * read, shows what is already read, or asks for access. The view model's photos LiveData calls
 * showPhotos, which rebuilds the grid from the current album. Taps go through onImageClick, which
 * debounces them and either toggles a pick or sends one photo on through goOn. showPicked keeps
 * the picked list, its numbers and the import counter in step.
 */
package mobi.miveza.dalnotro.ui.library.v2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ads.AdFormat;
import app.adapter.PhotoCategoryAdapter;
import app.adapter.PhotoGridAdapter;
import app.adapter.SelectedImageAdapter;
import app.base.BaseActivity;
import app.dialog.InfoDialogFragment;
import app.media.AdManager;
import app.media.AppUtils;
import app.media.ItemClickSupport;
import app.ui.binding.FragmentLibraryBinding;
import app.ui.binding.LibraryVer2Binding;
import consent.ConsentManager;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.DemoLibraryModel;
import mobi.miveza.dalnotro.model.PhotoCategory;
import mobi.miveza.dalnotro.model.PhotoLibrary;
import mobi.miveza.dalnotro.model.PhotoLibraryList;
import mobi.miveza.dalnotro.model.SizeImage;
import mobi.miveza.dalnotro.ui.aiavatar.AIAvatarPreviewActivity;
import mobi.miveza.dalnotro.ui.camera.CameraActivity;
import mobi.miveza.dalnotro.ui.crop.CropImageActivity;
import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;
import mobi.miveza.dalnotro.ui.processing.ProcessingActivity;
import session.SessionManager;
import viewmodel.LibraryViewModel;

/**
 * The newer photo library (AppUtils.libraryNewEnable: LibraryActivity forwards here with its
 * extras feature, style and AIAvatar). Its tabs: the device's photos (of the album picked in the
 * header's list, "All photos" first, read by LibraryViewModel) and, when the remote list
 * AppUtils.libraryDemos has any, sample photos. A tap goes on with one photo: removeobj to
 * AppUtils.openEditor; cartoon, aiavatar and hairstyle to AIAvatarPreviewActivity (or
 * CropImageActivity when AppUtils.aiAvatarCropEnable) with image_uri, image_width, image_height,
 * feature and style; anything else to ProcessingActivity with the photo as the picked images
 * (extra images, an ArrayList of ImageModel, also put in AppUtils.selectedImages). For enhance,
 * "Multiple" picks up to AppUtils.maxSelectCount photos that are processed together (premium
 * only). A photo taken with the camera goes on like a tapped one.
 */
public class LibraryVer2Activity extends BaseActivity {
    /**
     * Page index of the device photos; the samples page is 1.
     */
    private static final int TAB_PHOTOS = 0;

    private LibraryVer2Binding binding;
    private LibraryViewModel viewModel;
    private FirebaseAnalytics analytics;
    /**
     * Empty, never null, when no feature extra came, so the equals checks below always have a
     * string.
     */
    private String feature = "";
    private String style;
    /**
     * The album shown. It is null until the user picks one or showPhotos resolves "All photos".
     */
    private PhotoCategory category;
    private final List<ImageModel> photos = new ArrayList<>();
    private final List<ImageModel> samples = new ArrayList<>();
    /**
     * Photos picked in Multiple mode, in pick order; their select numbers follow this order.
     */
    private final List<ImageModel> picked = new ArrayList<>();
    private SelectedImageAdapter photosAdapter;
    private PhotoGridAdapter pickedAdapter;
    /**
     * Set when the photos page is created and null before that, so showPermissionState checks it
     * first.
     */
    private FragmentLibraryBinding photosPage;
    private boolean multiSelectMode;
    /**
     * True after the first system request. A later ask then opens the app settings when no
     * rationale is due.
     */
    private boolean permissionAsked;
    /**
     * Keeps the banner to one successful request per screen, even though onResume runs many times.
     */
    private boolean bannerRequested;
    private AdView adView;
    /**
     * Time of the last accepted tap, used for the one-second debounce.
     */
    private long lastClickTime;

    private final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // Only RESULT_PHOTO with data counts. The photo starts with no size, so goOn
                // measures it from its local URI before sending it on.
                if (result.getResultCode() == CameraActivity.RESULT_PHOTO && result.getData() != null) {
                    ImageModel image = new ImageModel();
                    image.setUri(result.getData().getStringExtra(CameraActivity.EXTRA_IMAGE_URI));
                    image.setCamera(true);
                    goOn(image);
                }
            });

    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), granted -> showPermissionState());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("a04_Library_Page", new Bundle());
        binding = LibraryVer2Binding.inflate(getLayoutInflater());
        viewModel = new ViewModelProvider(this).get(LibraryViewModel.class);
        setContentView(binding.getRoot());

        if (getIntent().getStringExtra("feature") != null) {
            feature = getIntent().getStringExtra("feature");
        }
        style = getIntent().getStringExtra("style");
        // Samples are copied once, and the tab bar shows only when there are any.
        for (DemoLibraryModel demo : AppUtils.libraryDemos) {
            ImageModel sample = new ImageModel();
            sample.setUri(demo.getUri());
            sample.setUriDemoAfter(demo.getUriDemoAfter());
            sample.setWidth(demo.getWidth());
            sample.setHeight(demo.getHeight());
            samples.add(sample);
        }

        // The photos page reuses this adapter over the photos list, so showPhotos only needs to
        // refresh it.
        photosAdapter = new SelectedImageAdapter(this, photos, "library");
        binding.viewPager.setAdapter(new PagesAdapter());
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) ->
                tab.setText(position == TAB_PHOTOS ? R.string.tab_photos : R.string.tab_samples)).attach();
        binding.tabLayout.setVisibility(samples.isEmpty() ? View.GONE : View.VISIBLE);

        pickedAdapter = new PhotoGridAdapter(picked);
        // A tap in the picked strip takes that photo out again, since togglePick removes a URI
        // that is already picked.
        pickedAdapter.setOnImageClickListener(this::togglePick);
        binding.rvChoosePhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvChoosePhotos.setAdapter(pickedAdapter);

        binding.imgBack.setOnClickListener(v -> {
            analytics.logEvent("a04_Library_Page_Exit", new Bundle());
            finish();
        });
        binding.btnCamera.setOnClickListener(v -> {
            cameraLauncher.launch(new Intent(this, CameraActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
        });
        binding.tvLibraryHeader.setOnClickListener(v -> toggleAlbumList());
        binding.llCategoryContent.setOnClickListener(v -> binding.llCategoryContent.setVisibility(View.GONE));
        binding.rvCategory.setLayoutManager(new LinearLayoutManager(this));
        ItemClickSupport.get(binding.rvCategory).setOnItemClickListener((recyclerView, position, v) -> {
            // A null allCategories means no albums have been read yet, so the tap is dropped.
            if (position < 0 || AppUtils.allCategories == null) {
                return;
            }
            category = AppUtils.allCategories.get(position);
            binding.tvLibraryHeader.setText(category.getName());
            binding.llCategoryContent.setVisibility(View.GONE);
            // Switches to the photos tab so the chosen album is visible even if samples were
            // showing.
            binding.viewPager.setCurrentItem(TAB_PHOTOS);
            showPhotos();
        });
        binding.questionIcon.setVisibility(feature.equals("cartoon") ? View.VISIBLE : View.GONE);
        binding.questionIcon.setOnClickListener(v ->
                new InfoDialogFragment().show(getSupportFragmentManager(), LibraryVer2Activity.class.getName()));

        // Multiple is offered only for enhance.
        binding.flMultiple.setVisibility(feature.equals("enhance") ? View.VISIBLE : View.GONE);
        binding.flMultiple.setOnClickListener(v -> toggleMultiSelectMode());
        binding.tvCancelMultiple.setOnClickListener(v -> toggleMultiSelectMode());
        binding.btnProcessMultiple.setOnClickListener(v -> processPicked());
        binding.bottomMultiplePhoto.setVisibility(View.GONE);
        binding.applyAnimation.setVisibility(View.GONE);
        binding.tvLoadingAd.setVisibility(View.GONE);
        binding.llCategoryContent.setVisibility(View.GONE);
        binding.tvLibraryHeader.setText(LibraryViewModel.ALL_PHOTOS);
        // Starts the counter at 0 of the maximum, with the empty placeholder shown.
        showPicked();

        // The emitted list is ignored; showPhotos reads the album from AppUtils instead.
        viewModel.getPhotos().observe(this, list -> showPhotos());
        // pgLoadMore shows while the view model reports that more photos can be loaded.
        viewModel.getCanLoadMore().observe(this, more -> binding.pgLoadMore.setVisibility(more ? View.VISIBLE : View.GONE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showPermissionState();
        boolean premium = SessionManager.getInstance().getPremium() != null;
        // The pro badges on Multiple show only to free users, and they are checked again on each
        // resume.
        binding.imgMultiplePro.setVisibility(premium ? View.GONE : View.VISIBLE);
        binding.tvMultiplePro.setVisibility(premium ? View.GONE : View.VISIBLE);
        showBanner(premium);
    }

    @Override
    public void onPause() {
        // adView exists only for an AdMob banner; a MAX banner or no banner leaves it null.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroys the AdMob banner together with the screen.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * With the storage permission, reads the photos once per process (AppUtils.allCategories) and
     * shows them; without it, asks once, then shows the photos page's access card.
     */
    private void showPermissionState() {
        boolean granted = AppUtils.hasStoragePermission(this);
        if (photosPage != null) {
            // The access card follows the permission each time, for example after the user grants
            // it in settings and comes back.
            photosPage.cvItemAccessPhoto.setVisibility(granted ? View.GONE : View.VISIBLE);
        }
        if (granted) {
            // Only the first screen in a process that has permission starts the read; later
            // screens show the cached albums at once.
            if (AppUtils.allCategories == null) {
                analytics.logEvent("a04_Library_Allow_Permission_Photo", new Bundle());
                binding.llLoadingPhoto.setVisibility(View.VISIBLE);
                viewModel.requestPhotos(this);
            } else {
                showPhotos();
            }
        } else {
            binding.llLoadingPhoto.setVisibility(View.GONE);
            // Asks automatically only once per screen instance; tapping the access card can ask
            // again.
            if (!permissionAsked) {
                askPermission();
            }
        }
    }

    private void askPermission() {
        // On a repeat ask, when the system gives no rationale (for example after a permanent
        // denial), the app's details settings open instead, where access can be granted by hand.
        if (permissionAsked && !shouldShowRequestPermissionRationale(AppUtils.storagePermissions[0])) {
            Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            settings.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(settings);
            return;
        }
        permissionAsked = true;
        analytics.logEvent("a04_Library_Request_Permission_Photo", new Bundle());
        permissionLauncher.launch(AppUtils.storagePermissions);
    }

    /** The photos of the album picked ("All photos" until one is), as far as they are read. */
    @SuppressLint("NotifyDataSetChanged")
    private void showPhotos() {
        if (category == null) {
            // Falls back to the album named "All photos". While none is read yet this stays null
            // and nothing is shown.
            category = AppUtils.findCategory(LibraryViewModel.ALL_PHOTOS);
        }
        if (category == null) {
            return;
        }
        // Rebuilt from the album each time, so a growing album simply shows more photos.
        photos.clear();
        for (PhotoLibrary photo : category.getPhotos()) {
            photos.add(PhotoLibraryList.toImageModel(photo));
        }
        photosAdapter.notifyDataSetChanged();
        // The spinner stays only while the list is empty and more photos may come. An empty album
        // with hasMorePhotos false hides it.
        if (!photos.isEmpty() || !AppUtils.hasMorePhotos) {
            binding.llLoadingPhoto.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void toggleAlbumList() {
        // A second tap on the header closes the list, and with no albums read the list never
        // opens.
        if (binding.llCategoryContent.getVisibility() == View.VISIBLE || AppUtils.allCategories == null) {
            binding.llCategoryContent.setVisibility(View.GONE);
            return;
        }
        // A new adapter on every opening, so the list shows the albums read so far.
        PhotoCategoryAdapter categoryAdapter = new PhotoCategoryAdapter(AppUtils.allCategories);
        binding.rvCategory.setAdapter(categoryAdapter);
        binding.llCategoryContent.setVisibility(View.VISIBLE);
    }

    private void onImageClick(ImageModel image) {
        long now = System.currentTimeMillis();
        // Taps within 1000 ms of the last accepted one are dropped, in Multiple mode too, so
        // picking two photos needs a second between the taps.
        if (now - lastClickTime < 1000) {
            return;
        }
        lastClickTime = now;
        analytics.logEvent("a04_Library_Page_Click_Item", new Bundle());
        if (multiSelectMode) {
            togglePick(image);
        } else {
            goOn(image);
        }
    }

    /** Where one picked photo goes, as the feature says. */
    private void goOn(ImageModel image) {
        // A local photo with a zero or negative width or height is measured from its URI. Photos
        // whose URI starts with http keep the sizes they came with.
        if ((image.getWidth() <= 0 || image.getHeight() <= 0) && image.getUri() != null && !image.getUri().startsWith("http")) {
            SizeImage size = AppUtils.getImageSize(this, Uri.parse(image.getUri()));
            // A null size leaves the old values in place.
            if (size != null) {
                image.setWidth(size.getWidth());
                image.setHeight(size.getHeight());
            }
        }
        if (feature.equals("removeobj")) {
            AppUtils.openEditor(this, feature, image.getUri(), image.getWidth(), image.getHeight(), false);
        } else if (feature.equals("cartoon") || feature.equals("aiavatar") || feature.equals("hairstyle")) {
            // With AppUtils.aiAvatarCropEnable the crop screen comes before the preview.
            Intent intent = new Intent(this, AppUtils.aiAvatarCropEnable ? CropImageActivity.class : AIAvatarPreviewActivity.class);
            intent.putExtra("image_uri", image.getUri());
            intent.putExtra("image_width", image.getWidth());
            intent.putExtra("image_height", image.getHeight());
            intent.putExtra("feature", feature);
            intent.putExtra("style", style);
            startActivity(intent);
        } else {
            ArrayList<ImageModel> images = new ArrayList<>();
            images.add(image);
            startProcessing(images);
            // Returns early because startProcessing plays its own transition.
            return;
        }
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    private void startProcessing(ArrayList<ImageModel> images) {
        // The list is handed over both through AppUtils and through the intent.
        AppUtils.selectedImages = images;
        Intent intent = new Intent(this, ProcessingActivity.class);
        intent.putExtra("feature", feature);
        intent.putExtra("images", (Serializable) images);
        intent.putExtra("process_and_delete", false);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    private void toggleMultiSelectMode() {
        multiSelectMode = !multiSelectMode;
        // Entering or leaving Multiple mode always starts from no picks.
        picked.clear();
        binding.tvMultiple.setText(multiSelectMode ? R.string.cancel_down_case : R.string.multiple);
        binding.bottomMultiplePhoto.setVisibility(multiSelectMode ? View.VISIBLE : View.GONE);
        showPicked();
    }

    /** Adds the photo to the picked ones (up to AppUtils.maxSelectCount), or takes it out. */
    private void togglePick(ImageModel image) {
        ImageModel found = null;
        // Matched by URI, not by identity; a photo with a null URI never matches, so it can be
        // added more than once.
        for (ImageModel p : picked) {
            if (p.getUri() != null && p.getUri().equals(image.getUri())) {
                found = p;
            }
        }
        if (found != null) {
            picked.remove(found);
        } else if (picked.size() < AppUtils.maxSelectCount) {
            picked.add(image);
        }
        showPicked();
    }

    private void showPicked() {
        // Renumbers from 1 after every change, so removing the second of three photos turns the
        // third into 2.
        for (int i = 0; i < picked.size(); i++) {
            picked.get(i).setSelectNumber(i + 1);
        }
        pickedAdapter.setImages(picked);
        binding.fakeItemMultiplePhoto.setVisibility(picked.isEmpty() ? View.VISIBLE : View.GONE);
        // Three picks with a limit of 10 show the import_multi string followed by " 3/10".
        binding.tvMultipleImport.setText(getString(R.string.import_multi) + " " + picked.size() + "/" + AppUtils.maxSelectCount);
    }

    /** Processing several photos needs premium; others are sent to the premium screen. */
    private void processPicked() {
        if (picked.isEmpty()) {
            return;
        }
        if (SessionManager.getInstance().getPremium() == null) {
            // Free users go to the premium screen with the source "library", and their picks stay
            // in place.
            openPremium("library");
        } else {
            // Passes a copy, so later changes to picked here do not alter the list handed on.
            startProcessing(new ArrayList<>(picked));
        }
    }

    /** A banner for free users, once: AdMob, or AppLovin MAX when AdMob is off. */
    private void showBanner(boolean premium) {
        // For premium users, or with banners off, the container is hidden on each resume, even
        // after a banner was added.
        if (premium || !AppUtils.showBannerAds) {
            binding.adViewContainer.setVisibility(View.GONE);
            return;
        }
        // Without ad consent nothing is requested and bannerRequested stays false, so a later
        // resume can still request the banner.
        if (bannerRequested || !ConsentManager.getInstance().canRequestAds()) {
            return;
        }
        bannerRequested = true;
        if (AppUtils.useAdMob) {
            String unitId = getString(R.string.library_banner_ad_unit_id);
            adView = new AdView(this);
            adView.setAdUnitId(unitId);
            // The size is set before the view is added and loaded.
            AppUtils.setBannerAdSize(this, binding.adViewContainer, adView);
            binding.adViewContainer.addView(adView);
            // Reports each paid event's value under this unit ID as a banner.
            adView.setOnPaidEventListener(adValue -> AppUtils.logAdRevenue(analytics, unitId, adValue, AdFormat.BANNER));
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            // The MAX banner loads, and the view it returns is added to the same container.
            AdManager.getInstance().loadBanner(this, getString(R.string.applovin_library_banner_ad_unit_id),
                    view -> binding.adViewContainer.addView(view));
        }
    }

    /** The tabs' pages: a grid of the device's photos, and one of the samples when there are any. */
    private class PagesAdapter extends RecyclerView.Adapter<PageHolder> {
        @Override
        public int getItemCount() {
            // The samples page exists only when samples were loaded.
            return samples.isEmpty() ? 1 : 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type equals the position, so each page gets its own holder and
            // onCreateViewHolder can tell photos from samples.
            return position;
        }

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FragmentLibraryBinding page = FragmentLibraryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Captured by the click listener below. photos is the same list showPhotos refills, so
            // clicks always see the current entries.
            List<ImageModel> images = viewType == TAB_PHOTOS ? photos : samples;
            page.llItemCardAdd.setVisibility(View.GONE);
            page.rvLibraryAdd.setVisibility(View.GONE);
            page.rvLibrary.setLayoutManager(new GridLayoutManager(parent.getContext(), 3));
            // Samples get their own new adapter, while photos reuse photosAdapter.
            page.rvLibrary.setAdapter(viewType == TAB_PHOTOS ? photosAdapter : new SelectedImageAdapter(parent.getContext(), samples, "library"));
            ItemClickSupport.get(page.rvLibrary).setOnItemClickListener((recyclerView, position, v) -> {
                // Bounds check, since the list can change under a position taken earlier.
                if (position >= 0 && position < images.size()) {
                    onImageClick(images.get(position));
                }
            });
            page.cvItemAccessPhoto.setOnClickListener(v -> askPermission());
            page.cvItemAccessPhoto.setVisibility(View.GONE);
            if (viewType == TAB_PHOTOS) {
                // Kept so showPermissionState can reach this page's access card later.
                photosPage = page;
                page.cvItemAccessPhoto.setVisibility(AppUtils.hasStoragePermission(LibraryVer2Activity.this) ? View.GONE : View.VISIBLE);
            }
            return new PageHolder(page);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        }
    }

    private static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(FragmentLibraryBinding page) {
            super(page.getRoot());
        }
    }
}
