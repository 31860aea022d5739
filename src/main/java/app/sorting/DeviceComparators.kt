package app.sorting

import app.bluetooth.DeviceComparator

/** The comparator that keeps discovered devices sorted, made once and shared. */
object DeviceComparators {
    @JvmStatic
    var cached: DeviceComparator? = null
}
