package com.seldezo.universalapkplugin

import androidx.core.content.FileProvider

/**
 * Content provider class for generating Uri for APK file.
 */

class UniversalApkProvider : FileProvider()
