package onboarding

import account.Account
import com.seldezo.client.core.UserCategory
import com.seldezo.ui.introflow.UserCategorizationAddResult
import json.JsonHelper

/**
 * When the survey result JSON parses, clears the survey retry flag and stores the category.
 */
class SurveyRetryLambda(
  val account: Account,
  val store: UserCategoryRepository,
) : (String?, String?, String) -> Unit {
  override fun invoke(busyText: String?, cancelText: String?, json: String) {
    // An unparseable result returns early, leaving the retry flag set and the category unchanged.
    val result = JsonHelper.shared.fromJson(json, UserCategorizationAddResult::class.java) ?: return
    account.storage().remove("user_categorization_survey_retry")
    // The category is built from the first two arguments.
    store.userCategory = UserCategory(busyText, cancelText)
  }
}
