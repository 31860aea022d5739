package app.session

/**
 * Sends one add_contact request per name. Mode 0 adds the users in [names] with the invitation
 * code at the same index of [values]; mode 1 joins the channels in [names] with the password hash
 * at the same index. A missing or empty value sends the name alone.
 */
class BatchLoadTask(
    @JvmField val session: ChatSession,
    @JvmField val names: List<*>,
    @JvmField val values: List<*>,
    @JvmField val mode: Int
) : Runnable {

    override fun run() {
        val channels = mode == 1
        var sent = 0
        for (i in names.indices) {
            val name = names[i] as String?
            if (name.isNullOrEmpty()) continue
            val value = values.getOrNull(i) as String?
            val request = AddContactRequest(session.sessionProvider.get())
            request.name = name
            request.isChannel = channels
            if (channels) {
                request.passhash = value
            } else {
                request.invite = value
            }
            request.send(session.callbackExecutor) {
                if (request.failed) {
                    session.logger.error("Failed to add ${if (channels) "channel" else "user"} $name (${request.errorMessage})")
                } else {
                    session.updateChannels()
                }
            }
            sent++
        }
        session.logger.info("Sent $sent add requests for ${if (channels) "channels" else "invitations"}")
    }
}
