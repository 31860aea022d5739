package com.seldezo.ui

import client.Logger
import logging.LogFile

/** Reads the app's log file back; an absent file reads as empty. */
class LogFileReader(private val logFile: LogFile) : Logger.Reader {
    override fun read(): String = synchronized(logFile) {
        val file = logFile.file()
        if (file.isFile) file.readText() else ""
    }
}
