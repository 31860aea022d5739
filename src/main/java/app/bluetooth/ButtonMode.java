/*
 * Enumerates three button modes: Normal, Toggle and Special.
 */
package app.bluetooth;

public enum ButtonMode {
    Normal,
    Toggle,
    Special
};
