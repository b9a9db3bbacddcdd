/*
 * Turns the intent's extras into a list of image URLs, makes one ImagePageItem per URL, and shows
 * the pages in a ViewPager2 through ImagePagerAdapter. The close button only finishes.
 */
package mobi.miveza.dalnotro.ui.image;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.ResultItem;
import preview.ImagePageItem;
import preview.ImagePagerAdapter;

/**
 * Full-screen zoomable view of the saved image(s), one page each (extra "images", a list of
 * ResultItem, or only "image_uri"); it opens on the page of "image_uri".
 */
public class ImageZoomPreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom_preview);

        String imageUri = getIntent().getStringExtra("image_uri");
        @SuppressWarnings("unchecked")
        List<ResultItem> images = (List<ResultItem>) getIntent().getSerializableExtra("images");

        List<String> urls = new ArrayList<>();
        if (images != null) {
            for (ResultItem item : images) {
                // Prefers the saved copy's URL and falls back to the after image's.
                urls.add(item.getUrlSave() != null ? item.getUrlSave() : item.getUrlAfter());
            }
        }
        // image_uri is used on its own only when the list gave no URL.
        if (urls.isEmpty() && imageUri != null) {
            urls.add(imageUri);
        }

        List<ImagePageItem> pages = new ArrayList<>();
        for (String url : urls) {
            pages.add(ImagePageItem.newInstance(url));
        }
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), getLifecycle());
        adapter.setItems(pages);

        ViewPager2 pager = findViewById(R.id.vpZoomPreview);
        pager.setAdapter(adapter);
        // indexOf gives -1 when image_uri is null or not among the URLs, and max turns that into
        // the first page. false skips the scroll animation.
        pager.setCurrentItem(Math.max(0, urls.indexOf(imageUri)), false);

        findViewById(R.id.imgZoomClose).setOnClickListener(v -> finish());
    }
}
