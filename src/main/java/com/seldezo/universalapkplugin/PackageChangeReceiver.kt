package com.seldezo.universalapkplugin

/** The package change receiver that UniversalApkPlugin registers: UniversalApkPluginPackageReceiver. */
typealias PackageChangeReceiver = UniversalApkPluginPackageReceiver
