package audio

/**
 * The model of the audio settings layout. The binding only stores it.
 */
interface AudioSettings
