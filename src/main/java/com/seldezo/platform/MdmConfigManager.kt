package com.seldezo.platform

/** The manager of the MDM app config that the device's app restrictions feed: app.core.MdmAppConfig. */
typealias MdmConfigManager = app.core.MdmAppConfig
