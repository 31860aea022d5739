package com.squareup.moshi

/** A JSON value that does not fit the expected type: the served Moshi's JsonDataException. */
typealias m_2 = JsonDataException
