package app.session

import app.inject.Provider2
import app.net.ClientSession

/** Hands out the current client session (ChatSession.sessionProvider), as the screens' models name it. */
typealias SessionProvider = Provider2<ClientSession>
