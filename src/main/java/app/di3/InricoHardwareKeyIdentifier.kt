package app.di3

import app.account2.PttKeyHandler
import app.buttons.GenericPttKeyHandler
import javax.inject.Inject

/**
 * This version holds no key map of its own for Inrico devices, so they get the standard PTT
 * and SOS keys and broadcasts of GenericPttKeyHandler.
 */
class InricoHardwareKeyIdentifier @Inject constructor() : PttKeyHandler by GenericPttKeyHandler()
