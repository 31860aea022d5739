/*
 * A single-method command contract: implementations do their work in execute.
 */
package com.seldezo.ui

interface Action {
    fun execute()
}
