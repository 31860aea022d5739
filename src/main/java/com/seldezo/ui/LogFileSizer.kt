package com.seldezo.ui

import client.Logger
import logging.LogFile

/** The size in bytes of the app's log file; 0 while it does not exist. */
class LogFileSizer(private val logFile: LogFile) : Logger.Sizer {
    override fun size(): Long = logFile.file().length()
}
