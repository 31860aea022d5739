package app.ui

import app.account3.Account2

/** The kind of sign-in request that an [SsoSessionState] is built for. */
abstract class BaseServiceConfig

/** A request bound to one account. */
open class BaseSessionConfig(val account: Account2) : BaseServiceConfig()

/** Sign-in with the saved customization of the device. */
object SavedServiceConfig : BaseServiceConfig()

/** Sign-in of [account] with its own or the saved customization. */
class AccountServiceConfig(account: Account2) : BaseSessionConfig(account)

/** Opening [account] without a connection. */
class OfflineServiceConfig(account: Account2) : BaseSessionConfig(account)

/** Sign-in of [account] on its alternate server. */
class AlternateServiceConfig(account: Account2) : BaseSessionConfig(account)

/** Sign-in with a server config of the older format. */
class LegacyServiceConfig(val config: String?) : BaseServiceConfig()
