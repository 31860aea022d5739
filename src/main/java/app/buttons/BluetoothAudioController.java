/*
 * Hilt entry point in the singleton component, through which HeadsetButtonReceiver instances get
 * their fields injected via inject.
 */
package app.buttons;

import com.seldezo.platform.buttons.HeadsetButtonReceiver;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = HeadsetButtonReceiver.class)
public interface BluetoothAudioController {

	void inject(HeadsetButtonReceiver injectable);
}
