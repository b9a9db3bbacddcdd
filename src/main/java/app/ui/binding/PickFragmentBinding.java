/*
 * Binds the fragment_image_picker layout to typed fields. inflate builds the view tree from that
 * resource and passes its root to bind, which looks up sixteen required children by id in a fixed
 * order and stores them through the private constructor. The first id with no view ends the search
 * inside a labeled block and is reported by resource name in a NullPointerException, so an
 * instance exists only when every field is non-null. This class offers only the three-argument
 * inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class PickFragmentBinding implements ViewBinding {
    /**
     * Top of the tree, returned by getRoot. bind obtains it by casting, so the layout's root
     * element must be a LinearLayoutCompat.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Each public field is the view that bind found with the R.id of the same name, non-null and
     * fixed for the binding's life.
     */
    @NonNull
    public final ImageView btnCamera;

    /**
     * Typed as FrameLayout, as are container, flMultiple, imgBack and statusBar. The layout must
     * declare a FrameLayout or a subclass at each of these ids, otherwise the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final FrameLayout btnProcessMultiple;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final FrameLayout flMultiple;

    @NonNull
    public final FrameLayout imgBack;

    @NonNull
    public final ImageView imgLibraryExpand;

    @NonNull
    public final ImageView imgMultiplePro;

    @NonNull
    public final LinearLayout llLibraryHeaderTitle;

    @NonNull
    public final LinearLayout llMultiple;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final FrameLayout statusBar;

    @NonNull
    public final LinearLayout toolbar;

    @NonNull
    public final TextViewApp tvLibraryHeader;

    @NonNull
    public final TextViewApp tvMultiple;

    @NonNull
    public final TextViewApp tvMultipleImport;

    @NonNull
    public final TextViewApp tvMultiplePro;

    /**
     * Private and reached only from bind. Parameter order must match that call, since many
     * adjacent parameters share a type and a swap would still compile.
     */
    private PickFragmentBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView btnCamera,
            @NonNull FrameLayout btnProcessMultiple, @NonNull FrameLayout container,
            @NonNull FrameLayout flMultiple, @NonNull FrameLayout imgBack,
            @NonNull ImageView imgLibraryExpand, @NonNull ImageView imgMultiplePro,
            @NonNull LinearLayout llLibraryHeaderTitle, @NonNull LinearLayout llMultiple,
            @NonNull ProgressBar loading, @NonNull FrameLayout statusBar,
            @NonNull LinearLayout toolbar, @NonNull TextViewApp tvLibraryHeader,
            @NonNull TextViewApp tvMultiple, @NonNull TextViewApp tvMultipleImport,
            @NonNull TextViewApp tvMultiplePro) {
        this.rootView = rootView;
        this.btnCamera = btnCamera;
        this.btnProcessMultiple = btnProcessMultiple;
        this.container = container;
        this.flMultiple = flMultiple;
        this.imgBack = imgBack;
        this.imgLibraryExpand = imgLibraryExpand;
        this.imgMultiplePro = imgMultiplePro;
        this.llLibraryHeaderTitle = llLibraryHeaderTitle;
        this.llMultiple = llMultiple;
        this.loading = loading;
        this.statusBar = statusBar;
        this.toolbar = toolbar;
        this.tvLibraryHeader = tvLibraryHeader;
        this.tvMultiple = tvMultiple;
        this.tvMultipleImport = tvMultipleImport;
        this.tvMultiplePro = tvMultiplePro;
    }

    /**
     * Returns the same LinearLayoutCompat on every call, the parent of all the fields' views.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Only inflate form here. parent may be null when attachToParent is false, and must be
     * non-null when it is true because the method then calls parent.addView.
     */
    @NonNull
    public static PickFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even with a parent, so the inflater returns the layout's own root
        // for bind and uses parent only to make its layout params.
        View root = inflater.inflate(R.layout.fragment_image_picker, parent, false);
        // Added by hand before bind runs, so if bind then throws, the view stays attached to
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated tree. It throws NullPointerException naming the first missing
     * id, or ClassCastException when the root or a found view does not match its declared type.
     */
    @NonNull
    public static PickFragmentBinding bind(@NonNull View rootView) {
        // Leaving the block means the view with the current id was not found.
        int id;
        // id is assigned before every lookup, so at the break it still holds the id that failed.
        // With both btnCamera and tvMultiplePro missing, only btnCamera is reported, because it is
        // checked first.
        missingId: {
            id = R.id.btnCamera;
            ImageView btnCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnCamera == null) {
                break missingId;
            }

            id = R.id.btnProcessMultiple;
            FrameLayout btnProcessMultiple = ViewBindings.findChildViewById(rootView, id);
            if (btnProcessMultiple == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.flMultiple;
            FrameLayout flMultiple = ViewBindings.findChildViewById(rootView, id);
            if (flMultiple == null) {
                break missingId;
            }

            id = R.id.imgBack;
            FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.imgLibraryExpand;
            ImageView imgLibraryExpand = ViewBindings.findChildViewById(rootView, id);
            if (imgLibraryExpand == null) {
                break missingId;
            }

            id = R.id.imgMultiplePro;
            ImageView imgMultiplePro = ViewBindings.findChildViewById(rootView, id);
            if (imgMultiplePro == null) {
                break missingId;
            }

            id = R.id.llLibraryHeaderTitle;
            LinearLayout llLibraryHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (llLibraryHeaderTitle == null) {
                break missingId;
            }

            id = R.id.llMultiple;
            LinearLayout llMultiple = ViewBindings.findChildViewById(rootView, id);
            if (llMultiple == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.statusBar;
            FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvLibraryHeader;
            TextViewApp tvLibraryHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvLibraryHeader == null) {
                break missingId;
            }

            id = R.id.tvMultiple;
            TextViewApp tvMultiple = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiple == null) {
                break missingId;
            }

            id = R.id.tvMultipleImport;
            TextViewApp tvMultipleImport = ViewBindings.findChildViewById(rootView, id);
            if (tvMultipleImport == null) {
                break missingId;
            }

            id = R.id.tvMultiplePro;
            TextViewApp tvMultiplePro = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiplePro == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups succeed; the root cast happens last, after
            // the children are checked.
            return new PickFragmentBinding((LinearLayoutCompat) rootView, btnCamera,
                    btnProcessMultiple, container, flMultiple, imgBack, imgLibraryExpand,
                    imgMultiplePro, llLibraryHeaderTitle, llMultiple, loading, statusBar, toolbar,
                    tvLibraryHeader, tvMultiple, tvMultipleImport, tvMultiplePro);
        }
        // Resolves the numeric id to its package:type/entry resource name for the message. If
        // these resources do not know the id, getResourceName throws Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The unchecked exception makes a layout out of step with this binding fail at bind time
        // rather than on first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
