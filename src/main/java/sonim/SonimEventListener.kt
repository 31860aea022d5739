package sonim

import app.newconversations.SonimIntegration
import com.sonimtech.csmlib.CSMEventListener

/** Registered with the Sonim CSM service for [integration], to hear the device's events. */
class SonimEventListener(@JvmField val integration: SonimIntegration) : CSMEventListener
