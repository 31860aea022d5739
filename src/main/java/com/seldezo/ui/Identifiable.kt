package com.seldezo.ui

/**
 * Something with an id that tells it apart from its peers; null when it has none.
 */
interface Identifiable {
    val id: String?
}
