/*
 * Wraps the views of the fragment_home_pager layout, whose root is a CardView holding an image
 * view and a CropVideoView. Callers use the three-argument inflate, which inflates the layout,
 * optionally attaches it, and calls bind. bind fails with a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.widget.cropvideoview.CropVideoView;

public final class FragmentHomePagerBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Same object as rootView: bind casts the root and uses it for both fields.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView sliderBanner;

    @NonNull
    public final CropVideoView video;

    private FragmentHomePagerBinding(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull AppCompatImageView sliderBanner, @NonNull CropVideoView video) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.sliderBanner = sliderBanner;
        this.video = video;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView throws a
     * NullPointerException. The inflater is always told not to attach, so it returns the card root
     * itself.
     */
    @NonNull
    public static FragmentHomePagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomePagerBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        missingId: {
            // The root is cast rather than searched for, since the child lookup does not match the
            // root. A root that is not a CardView fails here with a ClassCastException.
            CardView cardView = (CardView) rootView;

            id = R.id.sliderBanner;
            AppCompatImageView sliderBanner = ViewBindings.findChildViewById(rootView, id);
            if (sliderBanner == null) {
                break missingId;
            }

            id = R.id.video;
            CropVideoView video = ViewBindings.findChildViewById(rootView, id);
            if (video == null) {
                break missingId;
            }

            return new FragmentHomePagerBinding((CardView) rootView, cardView, sliderBanner, video);
        }
        // id holds the lookup that failed, sliderBanner's or video's, and its full resource name
        // goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
