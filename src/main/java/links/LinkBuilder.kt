package links

/** The source of the network's invite link, under the name that the invite button handler uses. */
typealias LinkBuilder = invite.LinkSource
