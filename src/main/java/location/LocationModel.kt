package location

/**
 * The main menu's model of the device location, which the application component provides and the
 * main menu's view model holds (see com.seldezo.ui.MainMenuDelegate). Its callers use no member.
 */
class LocationModel
