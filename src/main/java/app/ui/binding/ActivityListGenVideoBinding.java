/*
 * Wraps the activity_list_gen_video layout and holds direct references to its root LinearLayout
 * and seven child views, so callers avoid repeated lookups. Both inflate overloads end in bind,
 * and bind can also be called on a view tree that already exists. bind resolves every child by id
 * and only then builds the instance through the private constructor. An object therefore exists
 * only when all seven children were found; otherwise bind throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class ActivityListGenVideoBinding implements ViewBinding {
    /**
     * Root of the layout, handed out by getRoot; it must be a LinearLayout because bind casts the
     * view it is given to that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final AppCompatImageView imageView9;

    @NonNull
    public final FrameLayout imgBack;

    @NonNull
    public final LinearLayout llHomePremium;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout statusBar;

    @NonNull
    public final TextViewApp textView10;

    /**
     * Private, so bind is the only way to get an instance, and every argument has already been
     * checked non-null there.
     */
    private ActivityListGenVideoBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout header, @NonNull AppCompatImageView imageView9,
            @NonNull FrameLayout imgBack, @NonNull LinearLayout llHomePremium,
            @NonNull RecyclerView recyclerView, @NonNull FrameLayout statusBar,
            @NonNull TextViewApp textView10) {
        this.rootView = rootView;
        this.header = header;
        this.imageView9 = imageView9;
        this.imgBack = imgBack;
        this.llHomePremium = llHomePremium;
        this.recyclerView = recyclerView;
        this.statusBar = statusBar;
        this.textView10 = textView10;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityListGenVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from any container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityListGenVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params.
        // Attaching is done by hand below, which lets bind see the layout's own root in both
        // cases.
        View root = inflater.inflate(R.layout.activity_list_gen_video, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, so a null parent combined with true throws
            // NullPointerException here, before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityListGenVideoBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.imageView9;
            AppCompatImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
            if (imageView9 == null) {
                break missingId;
            }

            id = R.id.imgBack;
            FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.llHomePremium;
            LinearLayout llHomePremium = ViewBindings.findChildViewById(rootView, id);
            if (llHomePremium == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.statusBar;
            FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.textView10;
            TextViewApp textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            // The cast comes after every lookup, so a root that is not a LinearLayout throws
            // ClassCastException instead of the missing-view error.
            return new ActivityListGenVideoBinding((LinearLayout) rootView, header, imageView9,
                    imgBack, llHomePremium, recyclerView, statusBar, textView10);
        }
        // getResourceName turns the numeric id into package:id/name form; for example, an absent
        // header gives a message ending in id/header.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
