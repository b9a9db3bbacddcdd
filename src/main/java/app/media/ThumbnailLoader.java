package app.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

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
            RequestBuilder<Drawable> requestOptions = Glide.with(context)
                    .asDrawable()
                    .load(file)
                    .apply(RequestOptions.frameOf(1L).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));

            // The builder above, the frame at 1 µs with the default cache strategy, is the
            // thumbnail of a second request for the same file.
            Glide.with(context)
                    .load(file)
                    .thumbnail(requestOptions)
                    .into(imageView);
        } else {
            System.out.println("GlideVideoThumbnailLoaderFail" + path);
        }

    }
}
