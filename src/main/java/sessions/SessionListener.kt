package sessions

import client.Client
import com.seldezo.ui.AppListener

/**
 * The app listener of a client session; the application adds one for its session once it is
 * initialized.
 */
class SessionListener(val session: Client) : AppListener
