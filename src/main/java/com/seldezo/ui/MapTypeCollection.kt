package com.seldezo.ui

/**
 * The map types offered as tabs, in tab order.
 */
class MapTypeCollection : ArrayList<MapSettings>()
