/*
 * Defers one action that carries a boolean flag until run. The kind code picks what to do, and
 * target is cast to match. Kind 0 rebuilds and sends a network request with the flag. Kinds 1 to 3
 * pass the flag into ad objects, and every other kind updates a StateController.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;

import adutil.AdLogger;

import com.google.android.gms.internal.ads.ah0;
import com.google.android.gms.internal.ads.eu1;
import com.google.android.gms.internal.ads.gc0;
import com.google.android.gms.internal.ads.hb0;
import com.google.android.gms.internal.ads.jm1;
import com.google.android.gms.internal.ads.ob0;
import com.google.android.gms.internal.ads.uu;
import com.google.android.gms.internal.ads.wh;
import com.google.android.gms.internal.ads.xt;
import com.google.android.gms.internal.ads.xt1;

import java.util.Map;

import state.StateController;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public DeferredTask(Object target,boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                AdNetworkRequest request = (AdNetworkRequest)target;
                // Start time is taken before building the request, so the logged duration covers
                // both building and sending.
                long startTime = System.currentTimeMillis();
                try{
                    AdNetworkRequest.newRequest(request.source,request.payload, flag, request.config).send();
                }
                catch(java.lang.NullPointerException ex){
                    ((request).reporter).logException(2027,System.currentTimeMillis()-startTime, ex);
                }
                break;
            case 1:
                ((xt)target).x(flag);
                break;
            case 2:
                hb0 renderer = (hb0)target;
                wh displayView = renderer.w;
                // Without an associated view only an error is logged and nothing is forwarded.
                if(displayView == null) {
                    AdLogger.logError(
                            "Ad should be associated with an ad view before calling recordCustomClickGesture()");
                }
                else{
                    ob0 clickHandler = renderer.n;
                    View adView = (((gc0)displayView).X0());
                    Map assetViews = (((gc0)renderer.w).e());
                    Map clickableViews = (((gc0)renderer.w).j());
                    ImageView.ScaleType scaleType = (renderer.p());
                    clickHandler.h(null, adView, assetViews, clickableViews, this.flag, scaleType, 0);
                }
                break;
            case 3:
                uu holder = (uu)target;
                xt1 delegate = (xt1) holder.l;
                eu1 state = delegate.j;
                boolean newState = this.flag;
                // Only a changed value is stored and handed on with code 23, so rerunning with the
                // same flag does nothing.
                if (state.a0 !=newState) {
                    state.a0 = newState;
                    ah0 eventBus =  (state).w;
                    eventBus.c(23, new jm1(newState));
                    eventBus.d();
                }
                break;
            default:
                StateController controller = (StateController)target;
                // Passes the flag with false as the second argument.
                controller.update(this.flag, false);
                break;
        }
    }
}
