/*
 * Exposes one text value as LiveData, set once to a fixed string in the constructor; getText
 * returns the mutable holder typed as read-only LiveData.
 */
package si.mivavel.uno_counter.ui.players;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PlayersViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public PlayersViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is gallery fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
