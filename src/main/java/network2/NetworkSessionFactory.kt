/*
 * Builds SnConnection workers from one ClientSession, with the offline and transport choices set
 * by the caller's flags.
 */
package network2

import app.net.ClientSession
import app.net.SubscribeCommandFactory
import app.net.Worker2
import app.session.SnConnection

class NetworkSessionFactory(
    val networkEnvironment: ClientSession
) : SubscribeCommandFactory {
    override fun createSubscribeCommand(offline: Boolean, useTcp: Boolean): Worker2 = networkEnvironment.let {env->
        val offlineChannel = if(offline){env.config.getAddresses()}else{null}
        SnConnection(env, env.getUsername() ?: "", env.getPhone() ?: "", offlineChannel, useTcp).apply {
            enableOffline = offline
        }
    }
}
