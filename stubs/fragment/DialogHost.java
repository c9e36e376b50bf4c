// Stand-in for androidx.fragment.app.DialogFragment's private state as the bundled copy reads it:
// whether it shows a dialog, the dialog, and its view.
package fragment;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

public class DialogHost extends Fragment {
    public boolean showsDialog = true;
    public Dialog dialog;
}
