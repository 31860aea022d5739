/*
 * Gives the buttons package's HardwareButtonProfile the shorter name HardwareButton here.
 */
package app.headset

typealias HardwareButton = app.buttons.HardwareButtonProfile
