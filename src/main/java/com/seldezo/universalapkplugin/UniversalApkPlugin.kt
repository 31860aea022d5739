package com.seldezo.universalapkplugin

/** The Universal APK plugin, app.lannorel.UniversalApkPlugin, under the name the application registers. */
typealias UniversalApkPlugin = app.lannorel.UniversalApkPlugin
