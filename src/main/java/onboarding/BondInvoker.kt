package onboarding

/** The survey option that the confirm button submits (see CategoryItem). */
typealias BondInvoker = CategoryItem
