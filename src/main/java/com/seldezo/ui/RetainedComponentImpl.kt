package com.seldezo.ui

/**
 * The retained-scope component that activity components are built from is ComponentHolder.
 */
typealias RetainedComponentImpl = ComponentHolder
