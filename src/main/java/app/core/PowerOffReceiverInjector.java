/*
 * Hilt entry point installed in AppComponent, through which the framework-created PowerOffReceiver
 * gets its dependencies via inject.
 */
package app.core;

import app.codegen.OriginatingClass;
import app.components.AppComponent;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.seldezo.platform.PowerOffReceiver;
import dagger.hilt.InstallIn;

@GeneratedEntryPoint
@InstallIn(AppComponent.class)
@OriginatingClass(
   topLevelClass = PowerOffReceiver.class
)
public interface PowerOffReceiverInjector {
    void inject(PowerOffReceiver receiver);
}
