package route

import app.core.RouteMode

/** One way of routing audio that the user can pick, with the mode that it runs the route in. */
abstract class RouteOption {
    abstract val mode: RouteMode
}
