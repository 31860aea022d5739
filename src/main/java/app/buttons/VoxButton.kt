package app.buttons

/**
 * The voice-activated button: [VoxPttButton].
 */
typealias VoxButton = VoxPttButton
