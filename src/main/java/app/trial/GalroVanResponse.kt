package app.trial

import org.json.JSONObject

/** The answer of a trial or e-mail check request. */
sealed interface GalroVanResponse {
    /** The server answered; [body] is its JSON reply. */
    data class Success(val body: JSONObject) : GalroVanResponse

    /** The request failed with HTTP [code] (0 without a reply). */
    data class Failure(val code: Int, val message: String?) : GalroVanResponse
}

/** The check was skipped: the address needs no server check. */
object SkipResponse : GalroVanResponse
