package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * The blur-background screen's view model. BlurBgActivity creates it; the screen keeps its state
 * itself, so it holds nothing.
 */
public class BlurBgViewModel extends ViewModel {
}
