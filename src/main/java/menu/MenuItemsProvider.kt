package menu

/**
 * The items of the main menu, as the main menu's view model holds them; the view model factory
 * builds a new one for each main menu view model (ServiceFactory3, offset 14).
 */
class MenuItemsProvider
