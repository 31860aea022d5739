package app.zenvovo

import com.zenvovo.imda.sdk.client.callbacks.IMdaServiceConnectionListener
import com.zenvovo.imda.sdk.common.MdaSdkResult

/**
 * Told when the plugin's MDA client connects, loses or fails to reach the service. Once connected,
 * the plugin follows MDA events, may write credentials back, and reads the stored ones. Either way
 * the start that was waiting in readyCallback completes.
 */
class MdaConnectionListener(val plugin: SsoCredentialsPlugin) : IMdaServiceConnectionListener {

    override fun onConnected() {
        plugin.environment.getSecurity().info("(ZenvovoPlugin) Connected to MDA")
        plugin.mdaClient?.subscribeForMdaEvents(MdaEventForwarder(plugin))
        plugin.credentialsSubscribed = true
        plugin.fetchCredentials()
        completeStart()
    }

    override fun onDisconnected() {
        plugin.environment.getSecurity().info("(ZenvovoPlugin) Disconnected from MDA")
        plugin.credentialsSubscribed = false
    }

    override fun onConnectionFailed(mdaError: MdaSdkResult?) {
        plugin.environment.getSecurity().error("(ZenvovoPlugin) Failed to connect to MDA: $mdaError")
        completeStart()
    }

    // The callback runs once: it is cleared before it is invoked.
    private fun completeStart() {
        val callback = plugin.readyCallback ?: return
        plugin.readyCallback = null
        callback.invoke()
    }
}
