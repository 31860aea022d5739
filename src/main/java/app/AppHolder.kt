package app

import app.dispatch2.ConfigStore
import app.ui.AppServices
import app.ui.KeyValueStore
import com.seldezo.ui.ClientHolder
import net.Client

/** Static access to the running session and the app's shared services. */
object AppHolder {
    /** True once the app's services are set up; broadcasts that come earlier are dropped. */
    @JvmStatic
    fun isInitialized(): Boolean = AppServices.appContext != null

    /** The running client session, or null before it is created. */
    @JvmStatic
    fun session(): Client? = ClientHolder.getOrNull()

    /** The app's settings. */
    @JvmStatic
    fun config(): ConfigStore = AppServices.config

    /** The key-value store of the running session's account. */
    @JvmStatic
    fun storage(): KeyValueStore = ClientHolder.get().getAccount().storage()

    /** The registry of the bonded and connected Bluetooth devices: the application's BluetoothRepository. */
    @JvmStatic
    fun getBluetooth(): app.bluetooth.BluetoothRepository {
        val holder = AppServices.appContext as dagger.hilt.internal.GeneratedComponentManagerHolder
        return (holder.generatedComponent() as com.seldezo.ui.ApplicationComponent).bluetoothRepositoryProvider.get()
    }
}
