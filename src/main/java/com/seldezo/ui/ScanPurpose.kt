package com.seldezo.ui

/** What a scan is for is told by its [ScanMode]. */
typealias ScanPurpose = ScanMode
