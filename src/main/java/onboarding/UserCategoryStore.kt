package onboarding

import account.Account
import androidx.lifecycle.LiveData
import com.seldezo.client.core.UserCategory
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the user categorization answers and state.
 */
interface UserCategoryStore {
  fun setActiveAccount(account: Account)

  fun reset()

  fun isCategorizationNeeded(account: Account): Boolean

  /** Updates the categorization state. */
  fun setState(state: UserCategorizationState)

  /** Provides access to observe the categorization state. */
  fun observeState(): LiveData<UserCategorizationState>

  /** Updates the selected use type. */
  fun setUseType(useType: UseType?)

  /** Updates the selected use industry. */
  fun setUseIndustry(useIndustry: UseIndustry?)

  fun getAnswers(): Map<String, String?>

  fun getUseType(): UseType?

  fun getUseIndustry(): UseIndustry?

  fun getUserCategory(): UserCategory?

  fun loadFromJson(json: JSONObject?)

  /**
   * Unlike loadFromJson, which accepts null, this needs a non-null object and may throw
   * JSONException, which callers must handle.
   */
  @Throws(JSONException::class)
  fun restoreState(json: JSONObject)

  fun resetForAccount(account: Account)
}
