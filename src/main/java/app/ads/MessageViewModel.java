package app.ads;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped channels between the screens. messageData asks the all-contacts list to reload
 * ("RefreshAllContacts"), secondaryMessageData asks the SIM list to reload ("RefreshSIMContacts");
 * an observer writes null back once it has reloaded. counterData carries the height of the ad strip
 * at the bottom, which the lists add to their bottom padding.
 */
public class MessageViewModel extends ViewModel {

    public final MutableLiveData<String> messageData = new MutableLiveData<>();
    public final MutableLiveData<String> secondaryMessageData = new MutableLiveData<>();
    public final MutableLiveData<Integer> counterData = new MutableLiveData<>();

    // All-contacts channel
    public void setMessage(String message) {
        send(messageData, message);
    }

    public void setRefreshAllContacts(String message) {
        send(messageData, message);
    }

    public void notifyAllContacts(String message) {
        send(messageData, message);
    }

    public void requestRefresh(String message) {
        send(messageData, message);
    }

    // SIM channel
    public void setRefreshSimContacts(String message) {
        send(secondaryMessageData, message);
    }

    public void notifySimContacts(String message) {
        send(secondaryMessageData, message);
    }

    public void d(String message) {
        send(secondaryMessageData, message);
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
