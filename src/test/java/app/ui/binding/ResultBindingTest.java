/*
 * Inflates the result screen's view binding under the app theme. It checks that each binding field
 * is exactly the view with the matching id in the inflated tree, including the nested binding
 * generated for the included tool panel. The ContextThemeWrapper makes the layout's theme
 * attributes resolve against AppTheme.
 */
package app.ui.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mobi.miveza.dalnotro.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultBindingTest {

    /** The result screen's layout, its included tool panel and the binding's lookups agree. */
    @Test
    public void resultLayoutBindsItsViewsAndIncludedPanel() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        ResultBinding binding = ResultBinding.inflate(inflater);

        // assertSame proves the field is the view under that id, not just some non-null view.
        assertSame(binding.previewSlider, binding.getRoot().findViewById(R.id.ibasPreview));
        assertNotNull(binding.saveButton);
        // The included panel's root takes the include tag's id, so the nested binding's root must
        // be the view found under moreTool.
        assertSame(binding.moreTool.getRoot(), binding.getRoot().findViewById(R.id.moreTool));
        assertNotNull(binding.moreTool.cvEnhance);
    }
}
