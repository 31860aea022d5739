package blocked

import accounts.AccountRegistry
import config.AlertConfig

/**
 * The store of blocked users, built over the alert settings and the accounts whose users
 * can be blocked.
 */
class ChannelManager(val alertConfig: AlertConfig, val accountRegistry: AccountRegistry)
