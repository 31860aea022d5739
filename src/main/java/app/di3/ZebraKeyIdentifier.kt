package app.di3

import app.account2.PttKeyHandler
import app.buttons.SymbolButtonMapper
import javax.inject.Inject

/**
 * The keys of Zebra devices: their L2 and R2 button broadcasts, mapped by SymbolButtonMapper.
 */
class ZebraKeyIdentifier @Inject constructor() : PttKeyHandler by SymbolButtonMapper()
