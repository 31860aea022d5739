/*
 * Declares key-value access over storage: reading, putting, removing and checking entries by name,
 * and adding or removing an observer of an entry.
 */
package app.account3

import app.dispatch2.EntryObserver
import app.dispatch2.KeyValueSource
import app.dispatch2.ResettableEntry

interface AccountStorage
{
	val storage: KeyValueSource
	fun observeEntry(entry: ResettableEntry<*>?, observer: EntryObserver?)
	fun putEntry(entry: ResettableEntry<*>?)
	fun <T> getEntryValue(entryName: String, defaultValue: T): T?
	fun removeEntry(entryName: String)
	fun hasEntry(entryName: String): Boolean
	fun unobserveEntry(entry: ResettableEntry<*>?, observer: EntryObserver?)
}
