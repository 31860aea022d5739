/*
 * Builds the About screen as a Compose body. It reads the view model's state flow as
 * lifecycle-aware Compose state and passes the current value into the activity's AboutContent,
 * together with a set of action callbacks. On its first non-skipped pass it also starts a separate
 * collector on the same state flow. The collectorLaunched flag belongs to the instance, so that
 * collector starts once per AboutScreenContent object, not once per recomposition.
 */
package app.about;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;

import app.channelflow.EventCollector;
import app.util2.AppHelpers;

import com.seldezo.ui.settings.support.AboutActivity;

import app.flow.a2_2;

import kotlin.coroutines.CoroutineContext;

import nh.p_2;

import ug.m0_2;

public final class AboutScreenContent implements p_2 {
	public final AboutActivity activity;
	/**
	 * Set on the first full pass and never cleared, so later recompositions of this same object do
	 * not start a second collector.
	 */
	private boolean collectorLaunched;

	public AboutScreenContent(AboutActivity aboutActivity) {
		this.activity = aboutActivity;
	}

	@Override
	public final Object invoke(Object composerArg, Object changed) {
		Composer composer2 = (Composer) composerArg;
		// When the change flags masked with 11 equal 2 and the composer allows skipping, the
		// inputs are unchanged and the whole body is skipped.
		if ((((Number) changed).intValue() & 11) != 2 || !composer2.getSkipping()) {
			AboutActivity aboutActivity = this.activity;
			// The state is re-read on every non-skipped pass, so AboutContent gets the latest
			// value.
			AboutActivityViewState aboutActivityViewState = (AboutActivityViewState) FlowExtKt.collectAsStateWithLifecycle((a2_2) ((AboutViewModel) aboutActivity.viewModel.getValue()).state, (LifecycleOwner) null, (Lifecycle.State) null, (CoroutineContext) null, composer2, 8, 7).getValue();
			Modifier.Companion companion = Modifier.Companion;
			// Menu actions 0 to 4 and link actions 0 and 1 each select a different callback; the
			// link actions also capture this pass's view state.
			aboutActivity.AboutContent(companion, aboutActivityViewState, new AboutMenuAction(aboutActivity, 0), new AboutLinkAction(aboutActivity, aboutActivityViewState, 0), new AboutMenuAction(aboutActivity, 1), new AboutMenuAction(aboutActivity, 2), new AboutMenuAction(aboutActivity, 3), new AboutMenuAction(aboutActivity, 4), new AboutLinkAction(aboutActivity, aboutActivityViewState, 1), composer2, 1073741830);
			// This runs only on the first pass that is not skipped.
			if (!this.collectorLaunched) {
				this.collectorLaunched = true;
				// Collects the same state flow a second time, outside composition, and hands
				// values to EventCollector variant 9, which is bound to the activity.
				AppHelpers.launchCollectForActivity(aboutActivity, ((AboutViewModel) aboutActivity.viewModel.getValue()).state, new EventCollector(aboutActivity, 9));
			}
		} else {
			composer2.skipToGroupEnd();
		}
		return m0_2.a;
	}
}
