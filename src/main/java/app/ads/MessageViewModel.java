package app.ads;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped channels between the screens. allContactsRefresh asks the all-contacts list to
 * reload ("RefreshAllContacts"), simContactsRefresh asks the SIM list to reload
 * ("RefreshSIMContacts"); an observer writes null back once it has reloaded. adStripHeight carries
 * the height of the ad strip at the bottom, which the lists add to their bottom padding.
 */
public class MessageViewModel extends ViewModel {

    public final MutableLiveData<String> allContactsRefresh = new MutableLiveData<>();
    public final MutableLiveData<String> simContactsRefresh = new MutableLiveData<>();
    public final MutableLiveData<Integer> adStripHeight = new MutableLiveData<>();

    public void setRefreshAllContacts(String message) {
        send(allContactsRefresh, message);
    }

    public void setRefreshSimContacts(String message) {
        send(simContactsRefresh, message);
    }

    // Set at once on the main thread; from another thread the value is posted to it.
    private static <T> void send(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }
}
