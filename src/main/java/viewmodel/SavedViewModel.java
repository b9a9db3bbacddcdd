package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * View model of the saved screen; it holds no state yet (the screen reads its intent itself).
 */
public class SavedViewModel extends ViewModel {
}
