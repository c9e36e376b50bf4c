// Stands in for the fields a newer Material MaterialButton keeps while it animates its width (not
// in the served Material 1.4.0): the layout params to put back and the width being animated.
package button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

public class MaterialButtonSize extends MaterialButton {

    // layout params to restore once the size change has run, or null
    public ViewGroup.LayoutParams L;
    // width being animated; Integer.MIN_VALUE when none
    public float I = Integer.MIN_VALUE;

    public MaterialButtonSize(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
