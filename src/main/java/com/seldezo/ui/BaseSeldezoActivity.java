package com.seldezo.ui;

public abstract class BaseSeldezoActivity extends SeldezoActivityBase {
	public final int variant;
	public boolean injected;

	public BaseSeldezoActivity(int i) {
		super();
		variant = i;
		injected = false;
		// Variant 1 registers the SeldezoActivity listener; any other value registers the
		// ProxyActivity one. injectIfNeeded tests for 0 instead, so only 0 and 1 keep listener and
		// injector matched.
		switch (i) {
			case 1:
				addOnContextAvailableListener(new SeldezoActivityListener((SeldezoActivity) this, 6));
				return;
			default:
				addOnContextAvailableListener(new ProxyActivityListener((ProxyActivity) this, 24));
				return;
		}
	}

	@Override
	public void injectIfNeeded() {
		switch (variant) {
			case 0:
				if (!injected) {
					injected = true;
					((ProxyActivityInjector) generatedComponent()).injectProxyActivity((ProxyActivity) this);
				}
				return;
			default:
				if (!injected) {
					injected = true;
					((SeldezoActivityInjector) generatedComponent()).injectSeldezoActivity((SeldezoActivity) this);
				}
				return;
		}
	}
}
