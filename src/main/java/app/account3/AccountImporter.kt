/*
 * Starts account imports from a URI and writes account JSON to a file that is handed out as a
 * content URI. invoke logs the start, then passes a BackgroundAction made from this importer, the
 * URI, a fixed code and the callback to the power manager's postNamed under the name "uniapk
 * import". createUri turns every failure, from making the folder to getting the URI, into a
 * RuntimeException.
 */
package app.account3

import account.FunctionAdapter
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.dispatch2.ConfigStore
import app.session.BackgroundAction
import app.ui.LogSink
import app.ui.PlaybackBridge
import app.ui.PttButtons
import app.ui.SignInManager
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import org.json.JSONObject

class AccountImporter(
	context: Context,
	logger: LogSink,
	powerManager: PlaybackBridge,
	functionAdapter: FunctionAdapter,
	config: ConfigStore,
	accounts: AccountManager2,
	signInManager: SignInManager,
	pttButtons: PttButtons,
	accountSettingsProvider: AccountSettingsProvider,
) : ImportHandler {

	val settingsFactory = accountSettingsProvider
	val context = context
	val logger = logger
	val accountSwitcher = signInManager
	val accountParser = functionAdapter
	val config = config
	val powerManager = powerManager
	val accountStore = accounts
	val pttButtons = pttButtons

	// Writes the JSON to files/accounts/remove and returns a content URI for that file
	@Throws(IOException::class)
	fun createUri(json: JSONObject): Uri {
		val contextFilesDir = this.context.filesDir
		val folder = File(contextFilesDir, "accounts")
		// The folder is made on first use; if mkdirs fails, nothing is written.
		if (!folder.exists()) {
			val mkdirs = folder.mkdirs()
			if (!mkdirs) {
				throw RuntimeException("failed to create folder")
			}
		}
		val file = File(folder, "remove")
		val jsonBytes = json.toString()
		val data = jsonBytes.toByteArray()

		var randomAcc: RandomAccessFile? = null

		try {
			randomAcc = RandomAccessFile(file, "rw")
			// Truncating first keeps a shorter JSON from leaving behind the tail of an earlier,
			// longer one.
			randomAcc.setLength(0)
			randomAcc.write(data)
		} catch (ex: Throwable) {
			// A failed open or write closes the file if it was opened, then rethrows.
			randomAcc?.close()
			throw RuntimeException("failed to save a file")
		}
		// Reached only after a successful write, so randomAcc is set here.
		randomAcc!!.close()
		val fileUri: Uri? = try {
			// Must match the authority of a FileProvider declared in the app's manifest, or
			// getUriForFile throws.
			val authority = "${this.context.packageName}.universalapkplugin"
			FileProvider.getUriForFile(
				this.context,
				authority,
				file,
			)
		} catch (ex: Throwable) {
			val absoluteFile = file.absoluteFile
			val className = ex.javaClass.name
			val errMessage = ex.message
			val errorMsg =
				"can't get a uri for $absoluteFile (${className}; ${errMessage}"
			throw RuntimeException(errorMsg, ex)
		}
		if (fileUri == null) {
			throw RuntimeException("can't get a uri for ${file.absoluteFile} (null uri was created)")
		}
		return fileUri
	}

	override fun invoke(
		uri: Uri,
		callback: (Uri) -> Unit,
	) {
		this.logger.info("Account import is starting")
		val closeFn = BackgroundAction(this, uri, 17, callback)
		this.powerManager.postNamed(
			closeFn,
			"uniapk import"
		)
	}
}
