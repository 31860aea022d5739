package com.seldezo.ui

/** Group header of the account list; it separates the work accounts from the consumer ones. */
typealias AccountListHeader = SectionListItem
