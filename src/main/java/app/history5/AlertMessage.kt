/*
 * Local history entry with type code 64 that carries a caller flag, a channel user, text and one
 * flag. The one-argument constructor sets only the caller flag. The full constructor stamps the
 * current time, generates a fresh id through the crypto engine and keeps the given id as its
 * storage key. Index 3 is the only indexed slot: it stores the flag as 1 or 0, other indices read
 * as 0, and writes to them are ignored.
 */
package app.history5

import app.clock.Clock
import app.contacts.ChannelUser
import app.crypto.CryptoEngine
import app.ui.AppServices

class AlertMessage : BaseEntry {
	constructor(caller: Boolean) : super() {
		this.caller = caller
		isLocal = true
	}

	constructor(caller: Boolean, id: String?, channelUser: ChannelUser?, text: String?, flag: Boolean) :
		super(Clock.now(), true, (AppServices.cryptoProvider.get() as CryptoEngine).generateId()) {
		this.caller = caller
		storageKey = id
		isLocal = true
		this.channelUser = channelUser
		this.text = text
		this.flag = flag
	}

	override fun getType() = 64

	fun isEnabled() = caller

	override val label: String? get() = text

	override fun setCaption(value: String?) {
		text = value
	}

	override fun getLocation(): ChannelUser? = channelUser

	override fun setOwner(value: ChannelUser?) {
		channelUser = value
	}

	override fun isEnabledAt(index: Int) = index == 3

	override fun setRange(index: Int, value: Int) {
		when (index) {
			// Any nonzero value sets the flag. For example, setRange(3, 5) makes getIntAt(3)
			// return 1, and setRange(3, 0) clears it.
			3 -> flag = value != 0
			else ->return
		}
	}

	override fun getIntAt(index: Int) = when (index) {
		3 ->if (flag) 1 else 0
		else ->0
	}


	/** Whether it is enabled. */
	val caller: Boolean

	/** Associated user. */
	private var channelUser: ChannelUser? = null

	/** Text description. */
	override var text: String? = null

	/** Context flag. */
	private var flag = false
}
