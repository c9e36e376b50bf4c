// Stand-in for Play Billing's client state listener (told when the connection is set up or lost).
package billing;

import app.util.BillingResult;

public interface BillingStateListener {
    void onSetupFinished(BillingResult result);

    void onServiceDisconnected();
}
