/*
 * Hilt entry point installed in the activity component; its inject method fills the injected
 * members of a DispatchCallHistoryActivity.
 */
package app.dispatch.callhistory;

import com.seldezo.ui.dispatch.DispatchCallHistoryActivity;

@dagger.hilt.InstallIn({components.ActivityComponent.class})
@dagger.hilt.internal.GeneratedEntryPoint
@codegen.OriginatingElement(topLevelClass = DispatchCallHistoryActivity.class)
public interface DispatchCallHistoryInjector {
    void inject(DispatchCallHistoryActivity c);
}
