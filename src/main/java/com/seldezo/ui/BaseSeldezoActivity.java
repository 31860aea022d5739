package com.seldezo.ui;

public abstract class BaseSeldezoActivity extends SeldezoActivityBase {
	public final int variant;
	public boolean injected;

	public BaseSeldezoActivity(int i) {
		super();
		variant = i;
		injected = false;
		// Both variants inject once the context is available; injectIfNeeded picks the injector,
		// ProxyActivity's for variant 0 and SeldezoActivity's, then the screen's own, for any other.
		switch (i) {
			case 1:
				addOnContextAvailableListener(context -> injectIfNeeded());
				return;
			default:
				addOnContextAvailableListener(context -> injectIfNeeded());
				return;
		}
	}

	@Override
	public void injectIfNeeded() {
		switch (variant) {
			case 0:
				if (!injected) {
					injected = true;
					((ProxyActivityComponent) generatedComponent()).injectProxyActivity((ProxyActivity) this);
				}
				return;
			default:
				if (!injected) {
					injected = true;
					((SeldezoActivityInjector) generatedComponent()).injectSeldezoActivity((SeldezoActivity) this);
					injectOwnFields(SeldezoActivity.class);
				}
				return;
		}
	}
}
