package account

import app.dispatch2.ConfigStore

/**
 * How many history items of one kind an account keeps. kind 0 to 5: images, alerts, admin
 * messages, locations, text messages, emergencies.
 */
class HistorySizePreference(manager: AccountManager2, private val server: ServerAccount, @JvmField val kind: Int) :
    ValuePreference<Int>(NAMES[kind], manager, server, DEFAULTS[kind]) {

    /** The user sets it on the history settings screen: it is never fixed there. */
    override fun isDefault(): Boolean = false

    override fun read(store: ConfigStore): Int = when (kind) {
        0 -> server.historyImageSize
        1 -> server.historyAlertSize
        2 -> server.historyAdminSize
        3 -> server.historyLocationSize
        4 -> server.historyTextMessageSize
        else -> server.historyEmergencySize
    }

    override fun write(store: ConfigStore, value: Int) {
        when (kind) {
            0 -> server.historyImageSize = value
            1 -> server.historyAlertSize = value
            2 -> server.historyAdminSize = value
            3 -> server.historyLocationSize = value
            4 -> server.historyTextMessageSize = value
            else -> server.historyEmergencySize = value
        }
        manager.updateAccount(server)
    }

    companion object {
        private val NAMES = arrayOf("HistoryImageSize", "HistoryAlertSize", "HistoryAdminSize", "HistoryLocationSize", "HistoryTextMessageSize", "HistoryEmergencySize")
        private val DEFAULTS = intArrayOf(1000, 10000, 5000, 10000, 10000, 1000)
    }
}
