package services

import android.app.Application
import android.content.Intent
import app.contacts.ChannelNavigator
import app.localization.LocalizedStrings
import app.messages.VoiceController
import app.ui.AppServices
import client.AppConfiguration
import client.Client
import com.seldezo.ui.ClientHolder
import com.seldezo.ui.UiRunner
import core.Core
import core.Policies
import core.Restrictions
import formatting.Formatter

/**
 * The application's service locator. SeldezoBaseApplication sets the application, the formatter,
 * the policies, the restrictions and the settings in its constructor; the other accessors hand
 * out the instances that the app's shared services (app.ui.AppServices), Core and the client
 * holder keep.
 */
object Services {
    @JvmStatic
    lateinit var application: Application

    @JvmStatic
    lateinit var formatter: Formatter

    @JvmStatic
    lateinit var policies: Policies

    @JvmStatic
    lateinit var restrictions: Restrictions

    /** The app's settings; AppConfigurationHolder.instance and Core.settings are the same object. */
    @JvmStatic
    lateinit var config: AppConfiguration

    /** Makes the application the context that the shared services hand out. */
    @JvmStatic
    fun initialize() {
        AppServices.appContext = application
    }

    /** The client session, or null before the application has created it. */
    @JvmStatic
    fun client(): Client? = ClientHolder.getOrNull()

    @JvmStatic
    fun language(): LocalizedStrings = AppServices.languageManager

    /** The stored preferences: the settings object that config holds. */
    @JvmStatic
    fun preferences(): AppConfiguration = config

    /** Runs tasks on the main thread, now or after a delay. */
    @JvmStatic
    fun scheduler(): UiRunner = Core.mainRunner as UiRunner

    /** The voice message controller, or null while the message manager has none. */
    @JvmStatic
    fun messageController(): VoiceController? = AppServices.messageManagerProvider.get() as VoiceController?

    /** Selects the next or previous contact or channel. */
    @JvmStatic
    fun channelSwitcher(): ChannelNavigator = AppServices.contactSelectorProvider.get() as ChannelNavigator

    /** The intent that opens the main screen, in a new task when started from the application. */
    @JvmStatic
    fun createMainIntent(): Intent = AppServices.uiManagerProvider.get().getMainIntent()
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** Starts the app's background service. */
    @JvmStatic
    fun startServices() = com.seldezo.ui.ServiceStarter().start(application, false)

    /** The Bluetooth LE manager, or null before the application's component exists. */
    @JvmStatic
    fun leManager(): app.bluetooth.BluetoothManager2? = AppServices.leManager()

    private val mediaButtons = MediaButtons()

    @JvmStatic
    fun mediaButtons(): MediaButtons = mediaButtons

    private val notifications by lazy { Notifications(application) }

    @JvmStatic
    fun notifications(): Notifications = notifications

    private val bluetoothDevices = BluetoothDevices { AppServices.buttonRegistry() }

    @JvmStatic
    fun bluetoothDevices(): BluetoothDevices = bluetoothDevices

    private val features = featureflags.FeatureSwitches()

    @JvmStatic
    fun features(): featureflags.FeatureSwitches = features

    @JvmStatic
    fun location(): com.seldezo.ui.AppListener = LocationListener

    @JvmStatic
    fun history(): com.seldezo.ui.AppListener = HistoryListener

    private val statistics = Statistics()

    @JvmStatic
    fun statistics(): Statistics = statistics
}
