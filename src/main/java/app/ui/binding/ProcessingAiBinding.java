/*
 * Binds a LinearLayout-rooted layout to typed fields for two rounded images, two text views and a
 * circular progress bar. The inflate overloads build the tree and pass its root to bind. bind
 * resolves five ids in order and either returns a complete holder or throws a NullPointerException
 * naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.widget.cicular_progressbar.CircularProgressBar;

public final class ProcessingAiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as the root; bind fills it by casting, not by an id lookup.
     */
    @NonNull
    public final LinearLayout content;

    /**
     * Filled from the id img_1; imageTwo is filled from img_2.
     */
    @NonNull
    public final RoundedImageView imageOne;

    @NonNull
    public final RoundedImageView imageTwo;

    @NonNull
    public final AppCompatTextView progress;

    @NonNull
    public final CircularProgressBar progressBar;

    @NonNull
    public final AppCompatTextView textview;

    private ProcessingAiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
            @NonNull RoundedImageView imageOne, @NonNull RoundedImageView imageTwo,
            @NonNull AppCompatTextView progress, @NonNull CircularProgressBar progressBar,
            @NonNull AppCompatTextView textview) {
        this.rootView = rootView;
        this.content = content;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.progress = progress;
        this.progressBar = progressBar;
        this.textview = textview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProcessingAiBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached tree; no parent supplies layout params for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProcessingAiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, only supplies layout params here. Attaching happens next and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_processing_ai_hugging, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProcessingAiBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // A break leaves id on the first missing view. The checks run img_1, img_2, progress,
        // progress_bar, textview.
        missingId: {
            id = R.id.img_1;
            RoundedImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.img_2;
            RoundedImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            // This cast comes after the two image lookups, so a missing image is reported before a
            // root of the wrong type would throw ClassCastException.
            LinearLayout content = (LinearLayout) rootView;

            id = R.id.progress;
            AppCompatTextView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.textview;
            AppCompatTextView textview = ViewBindings.findChildViewById(rootView, id);
            if (textview == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null views.
            return new ProcessingAiBinding((LinearLayout) rootView, content, imageOne, imageTwo,
                    progress, progressBar, textview);
        }
        // Resolves the failing id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
