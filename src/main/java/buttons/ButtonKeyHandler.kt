package buttons

import app.account2.ButtonEventCallback

/**
 * The handler that the button key dispatcher hands the presses and releases of the PTT buttons
 * to while it listens (ButtonKeyDispatcher.startListening): the PTT button handler.
 */
typealias ButtonKeyHandler = ButtonEventCallback
