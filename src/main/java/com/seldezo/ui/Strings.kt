package com.seldezo.ui

/** Styled placeholder replacement is done by [StyledTextHelper]. */
typealias Strings = StyledTextHelper
