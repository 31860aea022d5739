package com.seldezo.ui

/**
 * A host of the image picker pages: it takes the picked images and reports errors in its title.
 */
typealias ImagePicker = ImagePageHost
