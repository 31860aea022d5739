package com.seldezo.ui

/**
 * The rows of the PTT buttons list that stand for a button are PttButtonItem rows.
 */
typealias PttButtonAdapter = PttButtonItem
