/*
 * Exposes its value only as read-only LiveData through getText; nothing changes it after the
 * constructor sets it.
 */
package si.mivavel.uno_counter.ui.loadGame;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds one fixed text value. LoadGameFragment never reads it.
 */
public class LoadGameViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public LoadGameViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is slideshow fragment");
    }

    /**
     * Returned as LiveData so callers can observe the value but not set it.
     */
    public LiveData<String> getText() {
        return mText;
    }
}
