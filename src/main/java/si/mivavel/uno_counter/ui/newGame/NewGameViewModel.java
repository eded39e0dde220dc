/*
 * Declares one private text field that nothing here sets or reads.
 */
package si.mivavel.uno_counter.ui.newGame;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class NewGameViewModel extends ViewModel {

    private MutableLiveData<String> mText;
}
