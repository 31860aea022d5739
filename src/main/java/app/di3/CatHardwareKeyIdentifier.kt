package app.di3

import app.account2.PttKeyHandler
import app.buttons.SamsungS42KeyHandler
import javax.inject.Inject

/**
 * The keys of Cat devices: the S42's PTT broadcasts and key filter, mapped by SamsungS42KeyHandler.
 */
class CatHardwareKeyIdentifier @Inject constructor() : PttKeyHandler by SamsungS42KeyHandler()
