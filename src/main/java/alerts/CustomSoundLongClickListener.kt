/*
 * Gives LongClickListener the name CustomSoundLongClickListener; no new type is made.
 */
package alerts

typealias CustomSoundLongClickListener = LongClickListener
