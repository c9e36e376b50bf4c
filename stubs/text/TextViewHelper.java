// Stand-in for androidx.appcompat.widget.AppCompatTextHelper (package-private in the served
// library): the helper of one TextView (only made, no members used).
package text;

import android.widget.TextView;

public final class TextViewHelper {
    public TextViewHelper(TextView view) {
    }
}
