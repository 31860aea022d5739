package audio

/**
 * The app's audio manager as the contact list view model holds it.
 */
interface AudioManager2 {
    /** Runs when the channels tab's create button or menu is used (AccountFlagAction). */
    fun invoke()
}
