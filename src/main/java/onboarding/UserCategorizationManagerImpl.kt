/*
 * Keeps the categorization survey's answers and progress state, and submits the answers to the
 * server. It also restores a saved category from a login payload's lists and writes the list entry
 * back out. selected and lastAnswer hold the two answers in progress, active holds the restored
 * category, and state is observed as LiveData.
 */
package onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import account.Account
import app.account3.Account2
import app.json.SharedJsonSerializer
import app.net.ClientSession
import app.ui.AppServices
import com.seldezo.client.core.UserCategory
import com.seldezo.ui.introflow.SeldezoList

import app.session.FavoriteAddCommand
import app.audio.DispatchLambda

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UserCategorizationManagerImpl : UserCategoryStore, UserCategoryRepository {
    /**
     * Filled only by restoreState or the userCategory setter. getAnswers and getUserCategory read
     * it.
     */
    private var active: UserCategory? = null

    /**
     * The getter gets the JVM name userCategory.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("userCategory")
    override var userCategory: UserCategory?
        get() = active
        set(value) { active = value }
    /**
     * The industry answer in progress, cleared by reset.
     */
    private var lastAnswer: CategoryItem? = null
    /**
     * The ts of the restored list, which loadFromJson writes back. It stays 0 until a list with
     * items is restored.
     */
    private var listTimestamp = 0L
    private var selected: UseCaseChoice? = null
    /**
     * Starts at CollectingUseType, and reset returns it there.
     */
    private val state = MutableLiveData(CategorizationState.CollectingUseType)

    init {
        AppServices.logger.info("(USERCATEGORIZATION) Init")
    }

    /**
     * Starts a command on the shared client session that carries both answers, with a
     * SurveyCallback bound to the account and this store. Either answer may be null.
     */
    private fun submitSurvey(account: Account2, primary: String?, secondary: String?) {
        val session = AppServices.networkCoreEnvironmentProvider.get() as ClientSession
        FavoriteAddCommand(
            session,
            primary,
            secondary,
            SurveyCallback(account, this),
            DispatchLambda(primary, secondary, 4, account)
        ).start(null, null)
    }

    override fun setActiveAccount(account: Account) {
        // Submits the survey for the account with the labels of the chosen use type and industry.
        // The account is not stored here.
        submitSurvey(account as Account2, selected?.label, lastAnswer?.label)
    }

    /**
     * Writes a lists array holding one entry with the survey id and listTimestamp, replacing any
     * lists value already on the root. A null root is ignored.
     */
    override fun loadFromJson(root: JSONObject?) {
        val lists = JSONArray().apply {
            put(
                JSONObject().apply {
                    put("id", "use_case_survey_2023q1")
                    put("ts", listTimestamp)
                }
            )
        }
        root?.put("lists", lists)
    }

    override fun observeState(): LiveData<CategorizationState> = state

    override fun getUseType(): UseCaseChoice? = selected

    /**
     * The answers come from the restored category, not from the selections in progress. Both
     * values are null when nothing was restored.
     */
    override fun getAnswers(): Map<String, String?> =
        mapOf(
            "primary_use_case" to (active?.use_type),
            "secondary_use_case" to (active?.use_industry)
        )

    /**
     * Only a non-empty retry entry in the account settings triggers a resubmission of its saved
     * answers.
     */
    override fun resetForAccount(account: Account) {
        (account as Account2).settings.getString("user_categorization_survey_retry", null)
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                // A retry entry that cannot be parsed is still submitted, without answers.
                val category = SharedJsonSerializer.fromJson(it, UserCategory::class.java)
                submitSurvey(account, category?.use_type, category?.use_industry)
            }
    }

    /**
     * A root without "lists" leaves all state unchanged.
     */
    override fun restoreState(root: JSONObject) {
        val lists = root.optJSONArray("lists") ?: return
        // Every entry whose id matches the survey id, ignoring case, is parsed, and a later match
        // overwrites an earlier one.
        for (index in 0 until lists.length()) {
            val list = lists.getJSONObject(index) ?: continue
            if (list.optString("id")
                    .equals("use_case_survey_2023q1", ignoreCase = true)
            ) {
                list.toString()
                    .takeIf { it.isNotEmpty() }
                    ?.also {
                        AppServices.logger.info("(USERCATEGORIZATION)  Add list from login $it")
                    }
                    ?.let { json ->
                        val listData = try {
                            // Only a JSONException is caught here.
                            SharedJsonSerializer.fromJson(json, SeldezoList::class.java)
                        } catch (error: JSONException) {
                            AppServices.logger.logError("(USERCATEGORIZATION) Could not parse list", error)
                            null
                        }
                        // A list with no items, or one that failed to parse, leaves listTimestamp
                        // and active unchanged. A missing ts becomes 0, and the first item
                        // supplies the category.
                        if ((listData?.items?.size ?: 0) > 0) {
                            listTimestamp = listData?.ts ?: 0L
                            active = listData?.items?.firstOrNull()?.data
                        }
                    }
            }
        }
    }

    override fun getUseIndustry(): CategoryItem? = lastAnswer

    override fun setState(state: CategorizationState) {
        // postValue hands the value to the main thread later, so a read made straight after may
        // still see the old state.
        this.state.postValue(state)
    }

    /**
     * True only when the retry setting exists and is non-empty, the same condition under which
     * resetForAccount resubmits.
     */
    override fun isCategorizationNeeded(account: Account): Boolean =
        (account as Account2).settings.getString("user_categorization_survey_retry", null)
            ?.isNotEmpty() ?: false

    override fun setUseType(choice: UseCaseChoice?) {
        selected = choice
    }

    /**
     * Clears only the answers in progress. active and listTimestamp survive.
     */
    override fun reset() {
        setState(CategorizationState.CollectingUseType)
        selected = null
        lastAnswer = null
    }

    override fun getUserCategory(): UserCategory? = active

    override fun setUseIndustry(answer: CategoryItem?) {
        lastAnswer = answer
    }
}
