package insets;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.util.BillingResult;
import app.util.PurchaseAcknowledgeListener;

import java.util.List;

/**
 * One listener class with a kind. Kinds 6 and 9 pad a
 * screen's content with the system bars (main layout, settings scroll view); kinds 7 and 8 make
 * the top strip as high as the status bar. Kind 5 is the purchases listener of the weekly
 * purchase-check billing client, which never starts a purchase, so it has nothing to do.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener, PurchaseAcknowledgeListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        switch (kind) {
            case 7:
            case 8: {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null && params.height != bars.top) {
                    params.height = bars.top;
                    view.setLayoutParams(params);
                }
                break;
            }
            default:
                // 6 and 9
                view.setPadding(bars.left, view.getPaddingTop(), bars.right, bars.bottom);
                break;
        }
        return windowInsets;
    }

    @Override
    public final void onPurchaseAcknowledge(BillingResult billingResult, List purchases) {
        // Kind 5: the purchase-check client only queries; a purchase update has nothing to change.
    }
}
