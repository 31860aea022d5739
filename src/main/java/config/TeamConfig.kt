package config

/** What a new team's network needs to sign in: credentials, config, network name and host. */
class TeamConfig(
    @JvmField val credentials: String,
    @JvmField val config: String,
    @JvmField val network: String,
    @JvmField val networkHost: String?
)
