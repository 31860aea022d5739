/*
 * Runs as a Hilt-built WorkManager job that recovers the app after a boot or process death. It
 * logs how long it waited since the StartTime in its input data. When the helper's autoLoginJob is
 * missing or not connected, it turns on verbose logging and may open ProxyActivity for one
 * manufacturer value. It then acquires the helper's power manager once and queues a recovery
 * action keyed by the Attempt input. It returns success in every case, so WorkManager never
 * retries it.
 */
package com.seldezo.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.clock.TimeSource
import app.ui.LogSink
import inject.AssistedConstructor
import inject.AssistedParameter

@HiltWorker
class BootCompletedWorker @AssistedConstructor constructor(
    @AssistedParameter appContext: Context,
    @AssistedParameter workerParams: WorkerParameters,
    helper: BootCompletedHelper,
    logger: LogSink,
    time: TimeSource
) : Worker(appContext, workerParams) {
    private val workerParams = workerParams
    private val helper = helper
    private val logger = logger
    private val clock = time

    override fun doWork(): Result {
        val workerParams = this.workerParams
        val attempt = workerParams.getInputData().getString("Attempt")
        val launchTime = workerParams.getInputData().getLong("StartTime", 0L)
        val now = this.clock.currentTimeMillis()
        val logger = this.logger
        // This gives whole seconds: a StartTime of 1,000,000 ms and a run at 1,065,400 ms yield
        // 65.
        val delayMillis = (now - launchTime) / 1000
        logger.info("(BOOT) Running BootCompletedWorker after delay: $delayMillis seconds")
        val autoLoginJob = this.helper.autoLoginJob
        if (autoLoginJob == null || !autoLoginJob.isConnected()) {
            this.helper.verboseLogging = true
            var deviceBrand = "Unknown manufacturer"
            try {
                // Build.MANUFACTURER is read through reflection; any exception, or a null or empty
                // value, keeps the fallback text.
                val field = Build::class.java.getField("MANUFACTURER")
                val newValue = field.get(null) as String?
                if (newValue != null && newValue.length != 0) {
                    deviceBrand = newValue
                }
            } catch (E: Exception) { }
            if (deviceBrand.equals("alps")) {
                this.helper.logger.info("(BOOT) Launching Activity for Talkpod device")
                val newIntent = Intent("com.seldezo.openApp", null as Uri?)
                newIntent.setClassName(this.helper.context, ProxyActivity::class.java.name)
                // The helper's context is not an activity, so the new-task flag is needed to start
                // one from it.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                this.helper.context.startActivity(newIntent)
            }
            this.helper.logger.info("(BOOT) Attempting recovery after process death")
            // bootNoticeActive keeps the acquire to one, shared with the start path in
            // BootCompletedReceiver.
            if (!this.helper.bootNoticeActive) {
                this.helper.bootNoticeActive = true
                this.helper.powerManager.acquire("boot completed")
            }
            // The attempt goes into the key so each attempt queues its own action; a missing
            // Attempt extra makes the key end in the text null.
            val key = "BootCompletedHelper_DelayedRecovery _$attempt"
            val owner = this.helper
            this.helper.appInitDelayedAction.enqueueAction(key, ClearOnOwnerAction(owner, 0))
            this.logger.info("(BOOT) Attempting to start the service with attempt number $attempt")
        }
        return Result.success()
    }
}
