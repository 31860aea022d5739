/*
 * Event whose id depends on the constructor: fixed 156, flag-chosen, or passed in.
 */
package app.event

import app.emergency.ShiftEventKind

internal class ButtonMessage : Event {
    constructor(buttonType: ShiftEventKind) : super(156)
    /**
     * Only flag == 1 gives 0x56; 0, 2 or any other value gives 0x8e.
     */
    constructor(flag: Int) : super(if (flag == 1) 0x56 else 0x8e)
    constructor(id: Int, unused: Int) : super(id)
}
