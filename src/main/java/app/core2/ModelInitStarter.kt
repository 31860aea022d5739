/*
 * Prepares the speech model for recognition. It marks the recognizer Initializing, then on the
 * recorder context probes the native library and resolves and creates the model folder. If the
 * model file is absent and downloading is forced, it downloads the file, then loads it into a
 * native context. Each failing step logs, publishes its own error status and returns, so later
 * steps can assume the earlier ones succeeded. Status updates run on the owner's parent scope,
 * while file and native work stays on the recorder context, and a successful run ends with
 * owner.session set and status Ready.
 */
package app.core2

import android.support.v4.media.n_2
import app.net.FileDownloader
import io.grpc.internal.t_2
import kotlinx.coroutines.withContext
import whisper.WhisperNative

private const val fileName = "ggml-model-whisper-base-q5_1.bin"
private const val fileUrl = "https://speech.example/data/languagemodels/$fileName"

/**
 * forceDownload decides whether a missing model file is fetched from fileUrl or reported as
 * MissingData.
 */
internal class ModelInitStarter(private val owner: SpeechRecognizer, private val forceDownload: Boolean) {
    suspend fun run() {
        // The state is set before the context switch, so observers see Initializing while the
        // folder and native work is still pending.
        owner.state.value = SpeechState.Initializing
        withContext(owner.recorder) {
            initializeModel()
        }
    }

    private suspend fun initializeModel() {
        val logger = owner.logger

        // First native call; a Throwable here ends init with a log entry and an ErrorInit
        // status.
        try {
            logger.info("(WHISPER) Init (${WhisperNative.getSystemInfo()})")
        } catch (th: Throwable) {
            logger.logError("(WHISPER) Init failed", th)
            withContext(owner.parentScope) {
                owner.setStatus(RecognitionStatus.ErrorInit)
            }
            return
        }

        // A null path is reported as Error, while ErrorStorage is kept for a folder that exists as
        // a path but cannot be created.
        val basePath = owner.storagePaths.getSubDirectory("languagemodels")

        if (basePath == null) {
            logger.error("(WHISPER) Init failed (can't determine internal storage path)")
            withContext(owner.parentScope) {
                owner.setStatus(RecognitionStatus.Error)
            }
            return
        }

        // Storage folder that holds the language model files
        val fileFolder = n_2(16)
        fileFolder.i = basePath

        if (!fileFolder.create()) {
            logger.error("(WHISPER) Init failed (storage error; $basePath)")
            withContext(owner.parentScope) {
                owner.setStatus(RecognitionStatus.ErrorStorage)
            }
            return
        }

        val modelFilePath = fileFolder.b(fileName)

        // A result below 1 counts as the model being absent and leads to the download or
        // MissingData branch; 1 or more goes straight to loading.
        if (modelFilePath < 1) {
            if (forceDownload) {
                val logger = owner.logger
                logger.info("(WHISPER) Downloading model $fileUrl")
                withContext(owner.parentScope) {
                    owner.setStatus(RecognitionStatus.Downloading)
                }

                val downloader = owner.fileDownloaderFactory.get() as FileDownloader
                // The progress callback ignores the percentage; only the Boolean result decides
                // success.
                val result = downloader.downloadFile(fileUrl, basePath, fileName, { _ -> })

                if (!result) {
                    logger.error("(WHISPER) Download failed")
                    withContext(owner.parentScope) {
                        owner.setStatus(RecognitionStatus.ErrorDownloading)
                    }
                    return
                }
            } else {
                logger.error("(WHISPER) Model is missing")
                withContext(owner.parentScope) {
                    owner.setStatus(RecognitionStatus.MissingData)
                }
                return
            }
        }

        withContext(owner.parentScope) {
            owner.setStatus(RecognitionStatus.Loading)
        }

        try {
            val loggerEx = owner.logger
            val watch = owner.clock.now()
            // This is the same folder and file name the downloader writes to, so a freshly
            // downloaded model is found here.
            val filePathOnDisk = "$basePath/$fileName"
            val indexRef = WhisperNative.initContext(filePathOnDisk)
            // A zero handle is turned into an exception, so the catch below reports it as
            // ErrorInit like any other native failure.
            if (indexRef == 0L) {
                throw RuntimeException("Couldn't create context with path $filePathOnDisk")
            }
            // owner.session is set only after the handle is known to be non-zero.
            owner.session = t_2(indexRef)
            loggerEx.info("(WHISPER) Init completed for $fileName in ${SpeechRecognizer.formatSeconds(owner, owner.clock.now() - watch)}")
            withContext(owner.parentScope) {
                owner.setStatus(RecognitionStatus.Ready)
            }
        } catch (th: Throwable) {
            logger.logError("(WHISPER) Init failed for $fileName", th)
            withContext(owner.parentScope) {
                owner.setStatus(RecognitionStatus.ErrorInit)
            }
            return
        }
    }
}
