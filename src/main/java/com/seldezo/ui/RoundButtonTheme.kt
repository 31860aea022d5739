/*
 * Holds two fixed colour presets for a round push button, each made of nineteen ColorEntry fields
 * covering ring states, face, shadow, edge, volume, signal and icon states. The class stores
 * resource ids only and never picks or resolves a theme itself. Every entry is built with the
 * _dark id first and the _light id second, so the argument order of ColorEntry decides which id
 * serves which theme; swapping the two in one entry would change that colour in both themes at
 * once.
 */
package com.seldezo.ui

import app.ui.ResourceIds

/**
 * Each entry pairs a dark-theme resource id with a light-theme one. Being a data class, two themes
 * are equal when every entry is equal, and copy() can derive a variant by changing single fields.
 */
data class RoundButtonTheme(
    val ringReady: ColorEntry,
    val ringSending: ColorEntry,
    val ringReceiving: ColorEntry,
    val ringTranslating: ColorEntry,
    val ringDisabled: ColorEntry,
    val face: ColorEntry,
    val shadowNormal: ColorEntry,
    val shadowPressed: ColorEntry,
    val edgeNormal: ColorEntry,
    val edgePressed: ColorEntry,
    val facePressed: ColorEntry,
    val faceFocused: ColorEntry,
    val volumeIndicator: ColorEntry,
    val volumeRing: ColorEntry,
    val volumeText: ColorEntry,
    val signalLevel: ColorEntry,
    val iconNormal: ColorEntry,
    val iconDisabled: ColorEntry,
    val iconPressed: ColorEntry
) {
    /**
     * Both presets are built once, when the companion is first initialized, and every caller gets
     * the same instances; since every property of RoundButtonTheme is a val, a variant is made
     * with copy() rather than by changing a preset. Six entries use the same resource ids in both
     * presets (edgeNormal, edgePressed, volumeIndicator, volumeRing, volumeText and signalLevel),
     * so changing one of those ids changes both button sizes.
     */
    companion object {
        @JvmField
        val SMALL = RoundButtonTheme(
            ringReady = ColorEntry(
                ResourceIds.ptt_button_small_ring_ready_dark,
                ResourceIds.ptt_button_small_ring_ready_light
            ),
            ringSending = ColorEntry(
                ResourceIds.ptt_button_small_ring_sending_dark,
                ResourceIds.ptt_button_small_ring_sending_light
            ),
            ringReceiving = ColorEntry(
                ResourceIds.ptt_button_small_ring_receiving_dark,
                ResourceIds.ptt_button_small_ring_receiving_light
            ),
            ringTranslating = ColorEntry(
                ResourceIds.ptt_button_small_ring_translating_dark,
                ResourceIds.ptt_button_small_ring_translating_light
            ),
            ringDisabled = ColorEntry(
                ResourceIds.ptt_button_small_ring_disabled_dark,
                ResourceIds.ptt_button_small_ring_disabled_light
            ),
            face = ColorEntry(
                ResourceIds.ptt_button_small_face_dark,
                ResourceIds.ptt_button_small_face_light
            ),
            shadowNormal = ColorEntry(
                ResourceIds.ptt_button_small_shadow_normal_dark,
                ResourceIds.ptt_button_small_shadow_normal_light
            ),
            shadowPressed = ColorEntry(
                ResourceIds.ptt_button_small_shadow_pressed_dark,
                ResourceIds.ptt_button_small_shadow_pressed_light
            ),
            edgeNormal = ColorEntry(
                ResourceIds.ptt_button_edge_normal_dark,
                ResourceIds.ptt_button_edge_normal_light
            ),
            edgePressed = ColorEntry(
                ResourceIds.ptt_button_edge_pressed_dark,
                ResourceIds.ptt_button_edge_pressed_light
            ),
            facePressed = ColorEntry(
                ResourceIds.ptt_button_small_face_pressed_dark,
                ResourceIds.ptt_button_small_face_pressed_light
            ),
            faceFocused = ColorEntry(
                ResourceIds.ptt_button_face_focused_dark,
                ResourceIds.ptt_button_face_focused_light
            ),
            volumeIndicator = ColorEntry(
                ResourceIds.ptt_button_volume_indicator_dark,
                ResourceIds.ptt_button_volume_indicator_light
            ),
            volumeRing = ColorEntry(
                ResourceIds.ptt_button_volume_ring_dark,
                ResourceIds.ptt_button_volume_ring_light
            ),
            volumeText = ColorEntry(
                ResourceIds.ptt_button_volume_text_dark,
                ResourceIds.ptt_button_volume_text_light
            ),
            signalLevel = ColorEntry(
                ResourceIds.ptt_button_signal_level_dark,
                ResourceIds.ptt_button_signal_level_light
            ),
            iconNormal = ColorEntry(
                ResourceIds.ptt_button_small_icon_normal_dark,
                ResourceIds.ptt_button_small_icon_normal_light
            ),
            iconDisabled = ColorEntry(
                ResourceIds.ptt_button_small_icon_disabled_dark,
                ResourceIds.ptt_button_small_icon_disabled_light
            ),
            iconPressed = ColorEntry(
                ResourceIds.ptt_button_small_icon_pressed_dark,
                ResourceIds.ptt_button_small_icon_pressed_light
            )
        )

        /**
         * Preset for the regular-size button. Most of its entries use the unprefixed ptt_button_
         * ids where SMALL uses ptt_button_small_. In both presets, dark takes the _dark id and
         * light the _light id wherever the two differ.
         */
        @JvmField
        val REGULAR = RoundButtonTheme(
            ringReady = ColorEntry(
                ResourceIds.ptt_button_ring_ready_dark,
                ResourceIds.ptt_button_ring_ready_light
            ),
            ringSending = ColorEntry(
                ResourceIds.ptt_button_ring_sending_dark,
                ResourceIds.ptt_button_ring_sending_light
            ),
            ringReceiving = ColorEntry(
                ResourceIds.ptt_button_ring_receiving_dark,
                ResourceIds.ptt_button_ring_receiving_light
            ),
            ringTranslating = ColorEntry(
                ResourceIds.ptt_button_ring_translating_dark,
                ResourceIds.ptt_button_ring_translating_light
            ),
            ringDisabled = ColorEntry(
                ResourceIds.ptt_button_ring_disabled_dark,
                ResourceIds.ptt_button_ring_disabled_light
            ),
            face = ColorEntry(
                ResourceIds.ptt_button_face_dark,
                ResourceIds.ptt_button_face_light
            ),
            shadowNormal = ColorEntry(
                ResourceIds.ptt_button_shadow_normal_dark,
                ResourceIds.ptt_button_shadow_normal_light
            ),
            shadowPressed = ColorEntry(
                ResourceIds.ptt_button_shadow_pressed_dark,
                ResourceIds.ptt_button_shadow_pressed_light
            ),
            edgeNormal = ColorEntry(
                ResourceIds.ptt_button_edge_normal_dark,
                ResourceIds.ptt_button_edge_normal_light
            ),
            edgePressed = ColorEntry(
                ResourceIds.ptt_button_edge_pressed_dark,
                ResourceIds.ptt_button_edge_pressed_light
            ),
            facePressed = ColorEntry(
                ResourceIds.ptt_button_face_pressed_dark,
                ResourceIds.ptt_button_face_pressed_light
            ),
            faceFocused = ColorEntry(
                ResourceIds.ptt_button_small_face_focused_dark,
                ResourceIds.ptt_button_small_face_focused_light
            ),
            volumeIndicator = ColorEntry(
                ResourceIds.ptt_button_volume_indicator_dark,
                ResourceIds.ptt_button_volume_indicator_light
            ),
            volumeRing = ColorEntry(
                ResourceIds.ptt_button_volume_ring_dark,
                ResourceIds.ptt_button_volume_ring_light
            ),
            volumeText = ColorEntry(
                ResourceIds.ptt_button_volume_text_dark,
                ResourceIds.ptt_button_volume_text_light
            ),
            signalLevel = ColorEntry(
                ResourceIds.ptt_button_signal_level_dark,
                ResourceIds.ptt_button_signal_level_light
            ),
            iconNormal = ColorEntry(
                ResourceIds.ptt_button_icon_normal_dark,
                ResourceIds.ptt_button_icon_normal_light
            ),
            iconDisabled = ColorEntry(
                ResourceIds.ptt_button_icon_disabled_dark,
                ResourceIds.ptt_button_icon_disabled_light
            ),
            iconPressed = ColorEntry(
                ResourceIds.ptt_button_icon_pressed_dark,
                ResourceIds.ptt_button_icon_pressed_light
            )
        )
    }
}
