package xm.redp.ui.vm;

import android.arch.lifecycle.ViewModel;

/**
 * Each screen gets its own instance through ViewModelProviders.of(fragment); it holds no state yet.
 */
public class MainViewModel extends ViewModel {
}
