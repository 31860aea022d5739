package status

/** What is known of the current network (see network.NetworkInfo), under the name that the plug-in environment uses. */
typealias NetworkInfo = network.NetworkInfo
