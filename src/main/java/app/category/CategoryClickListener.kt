package app.category

import onboarding.CategoryItem

/**
 * Receives the category item that was clicked.
 */
fun interface CategoryClickListener {
    operator fun invoke(item: CategoryItem)
}
