package app.subscription

/** Successful result carrying the loaded [IapNetworkInfo]. */
data class Success(val data: IapNetworkInfo) : ContactEntry
