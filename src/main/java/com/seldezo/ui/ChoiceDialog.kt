package com.seldezo.ui

/** The choice sheet that a contacts list keeps while it is open: a BottomSheetListDialog. */
typealias ChoiceDialog = BottomSheetListDialog
