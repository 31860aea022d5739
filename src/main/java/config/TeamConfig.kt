package config

/** What a new team's network needs to sign in: credentials, config, network name and host, and the aso value that the link handler takes. */
class TeamConfig(
    @JvmField val credentials: String,
    @JvmField val config: String,
    @JvmField val network: String,
    @JvmField val networkHost: String?,
    @JvmField val aso: String
)
