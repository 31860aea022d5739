/*
 * Lets package alerts call ToggleViewModel AccountItemBase; both are one type.
 */
package alerts

typealias AccountItemBase = ToggleViewModel
