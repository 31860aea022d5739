package app.di3

import app.account2.PttKeyHandler
import app.buttons.HardwareKeyHandler
import app.clock.TimeSource
import javax.inject.Inject

/**
 * The keys of iSafe devices: their PTT and SOS broadcasts and key codes, mapped by
 * HardwareKeyHandler, which also tracks the presses on the clock given here.
 */
class ISafeKeyIdentifier @Inject constructor(time: TimeSource) : PttKeyHandler by HardwareKeyHandler(time)
