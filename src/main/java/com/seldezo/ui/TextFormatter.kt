/*
 * A function type that turns a ToastMessage into the text to display.
 */
package com.seldezo.ui

import text.ToastMessage

interface TextFormatter : (ToastMessage) -> CharSequence
