/*
 * A coroutine body that removes one overlay from the OverlayService and logs the removal. create
 * copies the service and the target overlay into a fresh instance for the given completion. invoke
 * runs that instance's body once and returns the unit value.
 */
package overlay;

import com.seldezo.ui.overlay.OverlayService;

import kotlinx.coroutines.CoroutineScope;
import ug.m0_2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RemoveOverlayAction extends ch.k implements nh.p_2<Object, Object, Object> {

    public final OverlayService service;
    public final OverlayController overlay;

    public RemoveOverlayAction(OverlayService overlayService,
                        OverlayController overlay, ah.g completion) {
        super(2, completion);
        this.service = overlayService;
        this.overlay = overlay;
    }

    @Override
    public final ah.g create(Object value, ah.g completion) {
        return new RemoveOverlayAction(this.service, this.overlay, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RemoveOverlayAction) create((CoroutineScope) p1, (ah.g) p2)).invokeSuspend(m0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object data) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(data);
        OverlayService service = this.service;
        service.getLogger().info("(OVERLAYS) Remove overlay");
        // An overlay still in the TALKING state gets startTalking called before it is dismissed.
        // Overlays in any other state go straight to dismissOverlay, always with the remove_target
        // reason.
        if (this.overlay.state == OverlayState.TALKING) {
            this.overlay.startTalking();
        }
        service.dismissOverlay(this.overlay, "remove_target");
        return m0_2.a;
    }

}
