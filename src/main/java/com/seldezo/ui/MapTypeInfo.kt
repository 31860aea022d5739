package com.seldezo.ui

/**
 * A map type shown as a tab is one of the MapSettings types.
 */
typealias MapTypeInfo = MapSettings
