package app.iap;

import app.iap3.ProductCategory;
import app.purchases.PurchaseType;
import app.purchases.SessionState;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Coroutine that reports a session as closed, together with the
 * time passed since the view model's last update.
 */
public final class CloseSessionCoroutine extends ch.k implements nh.p_2<Object, Object, Object> {
	public final PurchaseType reason;
	public final IapManageViewModel viewModel;
	public final ProductCategory session;

	/**
	 * @param viewModel - The view model holding the session timing.
	 * @param session - The session that is reported.
	 * @param reason - Passed on with the report.
	 * @param completion - The continuation of this coroutine.
	 */
	public CloseSessionCoroutine(IapManageViewModel viewModel, ProductCategory session, PurchaseType reason,
								 ah.g completion) {
		// 2 is the argument count of invoke.
		super(2, completion);
		this.viewModel = viewModel;
		this.session = session;
		this.reason = reason;
	}

	@Override
	public final ah.g create(Object value, ah.g completion) {
		// value is ignored; each run gets a fresh copy of the three captured fields.
		return new CloseSessionCoroutine(viewModel, session, reason, completion);
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		return ((CloseSessionCoroutine) create((kotlinx.coroutines.CoroutineScope) p1, (ah.g) p2))
				.invokeSuspend(ug.m0_2.a);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		kotlin.ResultKt.throwOnFailure(result);
		// Elapsed time is read when the coroutine runs, not when built: now 5000 and
		// lastUpdateTime 3200 report 1800, in timeProvider's units.
		viewModel.clock.trackSession(session, reason, viewModel.timeProvider.now() - viewModel.lastUpdateTime,
				SessionState.CLOSED);
		return ug.m0_2.a;
	}
}
