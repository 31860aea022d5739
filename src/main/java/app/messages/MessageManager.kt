/*
 * Another name for VoiceController. No members are added or hidden under this name.
 */
package app.messages

typealias MessageManager = VoiceController
