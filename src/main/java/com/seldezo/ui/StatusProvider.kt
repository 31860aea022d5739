/*
 * Exposes a single read-only availability flag.
 */
package com.seldezo.ui

interface StatusProvider {
	val isAvailable: Boolean
}
