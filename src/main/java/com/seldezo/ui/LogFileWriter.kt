package com.seldezo.ui

import client.Logger
import logging.LogFile

/** Appends lines to the app's log file, one entry a line. */
class LogFileWriter(private val logFile: LogFile) : Logger.Writer {
    override fun write(line: String) {
        synchronized(logFile) {
            logFile.file().appendText(line + "\n")
        }
    }
}
