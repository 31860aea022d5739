package app.network

import app.session.ChatSession
import app.session.ProfileList
import app.session.ProfilesRequest

/**
 * Asks the server for fresh copies of the profiles in [profiles]: kind 1 asks for users and
 * channels, kind 0 for users only. Nothing is sent when the list names nobody.
 */
class ProfilesTask(
    private val client: ChatSession,
    private val profiles: ProfileList,
    private val kind: Int
) {
    operator fun invoke() {
        val users = ArrayList<String?>()
        val channels = ArrayList<String?>()
        for (profile in profiles.getProfiles()) {
            // A user's profile goes by the user name as its other name (its name is the full name).
            val name = profile.getAlternateName()
            if (name.isNullOrEmpty()) continue
            if (profile.isChannel) {
                if (kind == 1) channels.add(name)
            } else {
                users.add(name)
            }
        }
        if (users.isEmpty() && channels.isEmpty()) return
        val request = ProfilesRequest(
            client.sessionProvider.get(),
            if (users.isEmpty()) null else users,
            if (channels.isEmpty()) null else channels
        )
        request.execute(client.callbackExecutor) {
            client.log.info(if (request.loaded) "Profiles updated" else "Profiles update failed")
        }
    }
}
