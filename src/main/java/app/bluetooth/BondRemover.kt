/*
 * Contract that takes a device address string and returns nothing.
 */
package app.bluetooth

import app.callbacks.Callback1

interface BondRemover : Callback1<String, Unit>
