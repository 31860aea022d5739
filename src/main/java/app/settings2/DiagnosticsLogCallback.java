/*
 * Finishes a diagnostics log upload for SettingsViewModel. Each kind clears the initialized flag,
 * posts a null highlight and then posts a status string. Kind 0 posts the delivered message, and
 * any other kind posts a failure message.
 */
package app.settings2;

import lambdas.Callback;

import network.NetworkMonitor;

import units.Unit;

public final class DiagnosticsLogCallback implements Callback {
    public final int kind;
    public final SettingsViewModel owner;

    public DiagnosticsLogCallback(SettingsViewModel settingsViewModel, int i) {
        this.kind = i;
        this.owner = settingsViewModel;
    }

    @Override // Callback
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SettingsViewModel settingsViewModel = this.owner;
                settingsViewModel.initialized = false;
                settingsViewModel.highlight.postValue(null);
                settingsViewModel.status.postValue(settingsViewModel.getString("diagnostics_log_delivered"));
                return Unit.INSTANCE;
            default:
                SettingsViewModel settingsViewModel2 = this.owner;
                settingsViewModel2.initialized = false;
                settingsViewModel2.highlight.postValue(null);
                // Connectivity is read when the callback runs: connected gives the plain failure
                // text, disconnected gives the no-network text.
                if (NetworkMonitor.instance.connected) {
                    settingsViewModel2.status.postValue(settingsViewModel2.getString("diagnostics_log_failed"));
                } else {
                    settingsViewModel2.status.postValue(settingsViewModel2.getString("diagnostics_log_failed_no_network"));
                }
                // Unit.INSTANCE is returned only because Callback requires a result; callers get
                // no outcome from it.
                return Unit.INSTANCE;
        }
    }
}
