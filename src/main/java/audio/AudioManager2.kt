package audio

/**
 * The app's audio manager as the contact list view model holds it.
 */
interface AudioManager2
