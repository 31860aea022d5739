/*
 * A coroutine body that refreshes overlays. If the service is initialized, it stops the current
 * overlays and restarts the service's jobs, then logs the refresh in every case. create builds a
 * fresh instance for the same service bound to the given completion, and invoke runs that
 * instance's body once.
 */
package overlay;

import com.seldezo.ui.overlay.OverlayService;

import kotlinx.coroutines.CoroutineScope;
import ug.m0_2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RefreshOverlayAction extends ch.k implements nh.p_2<Object, Object, Object> {

    public final OverlayService service;

    public RefreshOverlayAction(OverlayService overlayService, ah.g completion) {
        super(2, completion);
        this.service = overlayService;
    }

    @Override
    public final ah.g create(Object value, ah.g completion) {
        return new RefreshOverlayAction(this.service, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RefreshOverlayAction) create((CoroutineScope) p1, (ah.g) p2)).invokeSuspend(m0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object data) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown before any overlay work starts.
        kotlin.ResultKt.throwOnFailure(data);
        OverlayService service = this.service;
        // When the service is not yet initialized, the refresh only logs and changes no overlays.
        if (service.initialized) {
            service.stopOverlays();
            service.startJobs();
        }
        service.getLogger().info("(OVERLAYS) Refreshing");
        return m0_2.a;
    }

}
