// Stand-in for androidx.appcompat.widget.AppCompatTextHelper (package-private in the served
// library): the helper of one TextView.
package text;

import android.widget.TextView;

public final class TextViewHelper {
    public final TextView view;

    public TextViewHelper(TextView view) {
        this.view = view;
    }
}
