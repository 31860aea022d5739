package app.errors

/** An error that ends or blocks a call; a [app.ui.CallController] is told of it through onError. */
interface CallError
