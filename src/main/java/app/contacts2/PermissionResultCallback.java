/*
 * Acts on the granted or denied result of a single permission request, branching on kind. Kind 0
 * places a call at once with ACTION_CALL to the fragment's dialedNumber, and any other kind
 * reloads contacts through loadContacts. A denial shows a toast naming the permission that is
 * needed.
 */
package app.contacts2;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ralvarex.simcontacts.R;

import androidx.activity.result.ActivityResultCallback;

public final
class PermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final int kind;
    public final DialerFragment fragment;
    public PermissionResultCallback(DialerFragment dialerFragment, int i) {
        this.kind = i;
        this.fragment = dialerFragment;

    }
    @Override
    public final void onActivityResult(Boolean obj) {
        switch (kind) {
            case 0: {
                boolean granted = (Boolean) obj;
                DialerFragment dialerFragment = this.fragment;
                if (granted) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // dialedNumber is read when the result arrives, so it has to be set before the
                    // request is launched.
                    intent.setData(Uri.parse("tel:" + dialerFragment.dialedNumber));
                    dialerFragment.startActivity(intent);
                } else {
                    Toast.makeText(dialerFragment.requireContext(), dialerFragment.getString(R.string.strTheAppNeedsCallPhonePermission), Toast.LENGTH_LONG).show();
                }
                break;
            }
            default: {
                boolean granted = (Boolean) obj;
                DialerFragment dialerFragment2 = this.fragment;
                if (granted) {
                    dialerFragment2.loadContacts();
                } else {
                    Toast.makeText(dialerFragment2.requireContext(), dialerFragment2.getString(R.string.strTheAppNeedsReadContactPermissionToReadContacts), Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }
}
