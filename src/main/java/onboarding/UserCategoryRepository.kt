package onboarding

import com.seldezo.client.core.UserCategory

/** Keeps the user category that the survey server last confirmed. */
interface UserCategoryRepository {
    var userCategory: UserCategory?
}
