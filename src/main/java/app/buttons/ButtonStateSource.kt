package app.buttons

/**
 * A button whose state the audio route follows.
 */
interface ButtonStateSource
