package onboarding

/** The use industry that the survey stores is the picked category item. */
typealias UseIndustry = CategoryItem
