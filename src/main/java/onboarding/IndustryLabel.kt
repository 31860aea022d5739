package onboarding

/** The label of one survey option: a title with an optional subtitle (see intro.OptionLabel). */
typealias IndustryLabel = intro.OptionLabel
