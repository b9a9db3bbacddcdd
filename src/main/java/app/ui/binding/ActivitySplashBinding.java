/*
 * Wraps the views of the activity_splash layout: two animation views, a progress bar and a text
 * view found by id, plus the root itself under a second name. inflate creates the layout and
 * passes its root to bind. bind looks the children up in order and builds the binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class ActivitySplashBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind obtains it by casting the given view to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView lottieAnimationView;

    @NonNull
    public final LottieAnimationView lottieIcon;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Not a separate child: bind assigns the root itself here, so container and getRoot() return
     * the same object.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextViewApp textView18;

    /**
     * rootView and container receive the same reference from bind.
     */
    private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView lottieAnimationView,
            @NonNull LottieAnimationView lottieIcon, @NonNull ProgressBar progressBar,
            @NonNull ConstraintLayout container, @NonNull TextViewApp textView18) {
        this.rootView = rootView;
        this.lottieAnimationView = lottieAnimationView;
        this.lottieIcon = lottieIcon;
        this.progressBar = progressBar;
        this.container = container;
        this.textView18 = textView18;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the root rather than the parent; when
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        // A failed lookup breaks out past the return to the throw, with id holding the id just
        // tried.
        missingId: {
            id = R.id.lottieAnimationView;
            LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationView == null) {
                break missingId;
            }

            id = R.id.lottieIcon;
            LottieAnimationView lottieIcon = ViewBindings.findChildViewById(rootView, id);
            if (lottieIcon == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root is cast instead of looked up because the child search skips the root. No
            // check can fail here, and id is reassigned before the next possible break.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.textView18;
            TextViewApp textView18 = ViewBindings.findChildViewById(rootView, id);
            if (textView18 == null) {
                break missingId;
            }

            return new ActivitySplashBinding((ConstraintLayout) rootView, lottieAnimationView,
                    lottieIcon, progressBar, container, textView18);
        }
        // Only the first absent view in lookup order is named, using its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
