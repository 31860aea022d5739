package model

/**
 * One row of an upsell list: its title and the subtitle under it.
 */
data class AudioModeOption<T, S>(val title: T, val subtitle: S)
