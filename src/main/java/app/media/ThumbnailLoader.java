package app.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;

import cache.GlideOptions;
import request.LayoutHelper;

/**
 * Class để load thumbnail (frame đầu tiền) từ video.
 *
 */
public class ThumbnailLoader {


    public static void loadThumbnail(Context context, String path, ImageView imageView) {
        // A null or empty path loads nothing.
        if(StringUtils.isEmpty(path)) return;
        File file = new File(path.replace("file://", ""));

        // A missing file leaves the ImageView unchanged and is only logged.
        if(file.exists()) {
            // RequestOption is to extend functionality such as crop, rounding etc.
            RequestBuilder<Drawable> requestOptions = Glide.t(context)
                    .k()
                    .load(file)
                    .a(new LayoutHelper().frame(1L).cacheStrategy(GlideOptions.DEFAULT).build());

            // The builder above, with frame(1L) and the default cache strategy, goes through V0 on
            // a second request for the same file.
            Glide.t(context)
                    .load(file)
                    .V0(requestOptions)
                    .into(imageView);
        } else {
            System.out.println("GlideVideoThumbnailLoaderFail" + path);
        }

    }
}
