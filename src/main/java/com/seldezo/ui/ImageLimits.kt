package com.seldezo.ui

/**
 * How large a sent image may be: its longer side in pixels and its encoded size in bytes.
 */
typealias ImageLimits = SendImageParams
