package app.di3

import app.account2.PttKeyHandler
import app.buttons.GenericPttKeyHandler
import javax.inject.Inject

/**
 * This version holds no key map of its own for Zebra devices, so they get the standard PTT
 * and SOS keys and broadcasts of GenericPttKeyHandler.
 */
class ZebraKeyIdentifier @Inject constructor() : PttKeyHandler by GenericPttKeyHandler()
