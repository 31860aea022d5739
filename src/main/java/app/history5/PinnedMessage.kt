/*
 * Local pinned entry holding text, pin data and a storage key, with a generated id. Every instance
 * starts private. The six-argument constructor runs the four-argument one first and then chooses
 * the type code from pinnedMode: 1 gives 8388608 and any other value gives 4194304. It also marks
 * the entry enabled. An entry built with only the four-argument constructor keeps type 0 and stays
 * disabled.
 */
package app.history5

import app.crypto.CryptoEngine
import app.ui.AppServices
import com.seldezo.pin.PinnedStoredData

class PinnedMessage : BaseEntry {

	/** Initializes a new instance of the [PinnedMessage] class. */
	constructor(isPinned: Boolean, id: Long, key: String?, text: String?, data: PinnedStoredData?, pinnedMode: Int) : this(id, key, text, data) {
		pinMode = pinnedMode
		// Runs after the delegated constructor, so the text, data and key are already set.
		when (pinMode) {
			1 -> {
				impl = 8388608
				found = true
			}
			else -> {
				impl = 4194304
				found = true
			}
		}
	}

	/** Initializes a new instance of the [PinnedMessage] class. */
	constructor(id: Long, key: String?, text: String?, data: PinnedStoredData?) : super(id, true, (AppServices.cryptoProvider.get() as CryptoEngine).generateId()) {
		this.text = text
		pinnedData = data
		storageKey = key
		isLocal = true
		// The constructor body runs after the field initializers, so this true replaces the
		// initial false.
		isDraft = true
	}

	/**
	 * Both branches return found, so the pin mode does not affect the result.
	 */
	fun isEnabled() = when (pinMode) {
		0 -> found
		else -> found
	}

	override val label: String? get() = text

	override fun setCaption(text: String?) {
		this.text = text
	}


	override fun setPinnedData(pinnedData: PinnedStoredData?) {
		this.pinnedData = pinnedData
	}

	/**
	 * Both branches return the code chosen at construction, so the result is 0 unless the
	 * six-argument constructor ran.
	 */
	override fun getType() = when (pinMode) {
		0 -> impl
		else -> impl
	}

	/**
	 * Privacy is stored in isDraft, which starts true for every instance.
	 */
	override fun isPrivate() = isDraft

	override fun setPrivate(isPrivate: Boolean) {
		isDraft = isPrivate
	}

	override var text: String? = null
	override var pinnedData: PinnedStoredData? = null
		private set
	private var impl = 0
	private var pinMode = 0
	private var isDraft = false
	private var found = false
}
