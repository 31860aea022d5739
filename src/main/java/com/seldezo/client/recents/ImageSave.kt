package com.seldezo.client.recents

/** The request that the image pump stores an entry's image by: ImageSaveRequest. */
typealias ImageSave = ImageSaveRequest
