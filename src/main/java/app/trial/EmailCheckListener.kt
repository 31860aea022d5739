package app.trial

import app.net.HttpClient
import app.net.ResponseCallback
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject

/**
 * Receives the reply of an e-mail check ([kind] 0 the network check of an admin address, 1 the
 * check whether an address is in use) and emits it into [flow] as one [GalroVanResponse].
 */
class EmailCheckListener(
    private val service: TrialService,
    private val flow: MutableSharedFlow<GalroVanResponse?>,
    private val kind: Int,
) : ResponseCallback {
    override fun onSuccess(httpClient: HttpClient?, data: Array<out ByteArray>?) {
        val text = data?.joinToString("") { String(it, Charsets.UTF_8) }.orEmpty()
        val response = try {
            GalroVanResponse.Success(JSONObject(text))
        } catch (e: Exception) {
            GalroVanResponse.Failure(200, "invalid reply")
        }
        flow.tryEmit(response)
    }

    override fun onFailure(httpClient: HttpClient?, code: Int, message: String?, data: Array<out ByteArray>?) {
        flow.tryEmit(GalroVanResponse.Failure(code, message))
    }

    override fun onBytes(data: ByteArray) {
    }
}
