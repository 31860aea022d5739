/*
 * Contract for making user or channel invite links, delivered through an InviteCallback.
 */
package app.deeplink

import app.profile.Profile

interface InviteLinkSource {
	fun generateInviteLink(invitationCode: String?, type: AccessoryMode, callback: InviteCallback, source: Profile?)
	fun generateChannelLink(channel: Profile?, callback: InviteCallback)
}
