package app.net

/** An HTTP exchange as the response callbacks see it. */
typealias HttpSession = HttpClient
