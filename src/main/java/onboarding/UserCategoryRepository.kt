package onboarding

import com.seldezo.client.core.UserCategory

/** Keeps the user category that the survey server last confirmed. */
interface UserCategoryRepository {
    /** The getter has its own JVM name, apart from the getUserCategory that UserCategoryStore declares. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("userCategory")
    var userCategory: UserCategory?
}
