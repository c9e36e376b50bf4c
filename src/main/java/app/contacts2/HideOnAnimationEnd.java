/*
 * Animation listener that sets the given view to GONE once the animation ends, so a view animated
 * out stops taking layout space; start and repeat events do nothing.
 */
package app.contacts2;

import android.view.View;
import android.view.animation.Animation;

public final
class HideOnAnimationEnd implements Animation.AnimationListener {
    public final View view;
    public HideOnAnimationEnd(View v) {
        view = v;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // no action
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // no action
    }
}
