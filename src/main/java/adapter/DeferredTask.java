package adapter;

import android.view.View;
import android.widget.ImageView;

import adutil.AdLogger;

import client.ClientInfo;

import com.google.android.gms.internal.ads.ah0;
import com.google.android.gms.internal.ads.eu1;
import com.google.android.gms.internal.ads.gc0;
import com.google.android.gms.internal.ads.hb0;
import com.google.android.gms.internal.ads.jm1;
import com.google.android.gms.internal.ads.ob0;
import com.google.android.gms.internal.ads.uu;
import com.google.android.gms.internal.ads.wh;
import com.google.android.gms.internal.ads.xq0;
import com.google.android.gms.internal.ads.xt;
import com.google.android.gms.internal.ads.xt1;

import java.util.Map;

import state.StateController;

/**
 * Runs one of several deferred actions chosen by kind. target's type depends on kind, and flag is
 * passed to the action.
 */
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
        int kind = this.kind;
        boolean flag = this.flag;
        Object target = this.target;
        switch(kind) {
            case 0:
                CopyConfirmListener dl = (CopyConfirmListener)target;
                // The clock starts before the request is built, so a NullPointerException is
                // logged with code 2027 and the time spent, rather than thrown.
                long enter_extended = System.currentTimeMillis();
                try{
                    CopyConfirmListener.newRequest(dl.source,dl.payload, flag, dl.config).send();
                }
                catch(java.lang.NullPointerException ex){
                    ((dl).reporter).logException(2027,System.currentTimeMillis()-enter_extended, ex);
                }
                break;
            case 1:
                ((xt)target).x(flag);
                break;
            case 2:
                hb0 renderer = (hb0)target;
                wh displayView = renderer.w;
                // Without a display view the click is not recorded; only an error is logged.
                if(displayView == null) {
                    int openreach_faith_with_dragons = ClientInfo.level;
                    AdLogger.logError(
                            "Ad should be associated with an ad view before calling recordCustomClickGesture()");
                }
                else{
                    ob0 gbuilding = renderer.n;
                    View othernode = (((gc0)displayView).X0());
                    Map recents = (((gc0)renderer.w).e());
                    Map keypad = (((gc0)renderer.w).j());
                    ImageView.ScaleType effect = (renderer.p());
                    gbuilding.h(null, othernode, recents, keypad, this.flag, effect, 0);
                }
                break;
            case 3:
                uu khakewat = (uu)target;
                khakewat.getClass();
                String valve = xq0.a;
                xt1 compositor = (xt1) khakewat.l;
                eu1 coordinator = compositor.j;
                boolean newState = this.flag;
                // Only a real change of state is stored and posted as event 23; repeating the
                // current value does nothing.
                if (coordinator.a0 !=newState) {
                    coordinator.a0 = newState;
                    ah0 eventBus =  (coordinator).w;
                    eventBus.c(23, new jm1(newState));
                    eventBus.d();
                }
                break;
            // Any kind other than 0 to 3 treats target as a StateController.
            default:
                StateController controller = (StateController)target;
                controller.update(this.flag, false);
                break;
        }
    }
}
