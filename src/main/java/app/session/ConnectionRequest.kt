package app.session

/** One send of a request to one address (see [SendItem]), as the Kotlin requests name it. */
typealias ConnectionRequest = SendItem
