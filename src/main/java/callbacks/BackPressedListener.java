package callbacks;

import android.app.Activity;
import android.os.Build;

import androidx.activity.OnBackPressedCallback;

import com.ralvarex.simcontacts.MainActivity;
import com.ralvarex.simcontacts.R;

/**
 * The back button of both screens. Kind 1: the main
 * screen goes back one step (closes the dialer, or leaves the app). Kind 2: Settings closes with
 * the slide-out transition.
 */
public final class BackPressedListener extends OnBackPressedCallback {
    public final Activity activity;
    public final int kind;

    public BackPressedListener(Activity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 1:
                ((MainActivity) activity).goBack();
                break;
            default:
                activity.finish();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.stable, R.anim.right_out);
                } else {
                    activity.overridePendingTransition(R.anim.stable, R.anim.right_out);
                }
                break;
        }
    }
}
