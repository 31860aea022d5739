/*
 * Steps through the intro items supplied for the active account, publishing the current item and
 * raising finished once the list runs out. The list is read once, at construction. advance moves
 * an index forward.
 */
package onboarding

import androidx.lifecycle.ViewModel

import app.prompts.PromptProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class IntroPagerViewModel(
    getActiveAccountIntroFlow: PromptProvider
) : ViewModel() {
    private val currentItem = MutableStateFlow<Any?>(null)
    val currentItemFlow = currentItem.asStateFlow()
    val finished = MutableStateFlow(false)
    private var index = 0
    var loaded = false
    var dismissed = false

    val flowItems = getActiveAccountIntroFlow.invoke()
    val finishedState = finished
    /** Set when the user categorization screen is done: it ends the intro flow. */
    val categorizationFinished = finished

    init {
        // An empty list finishes the flow at once, and currentItem stays null.
        if (flowItems.isEmpty()) {

            finished.value = true
        } else {
            currentItem.value = flowItems[index]
        }
    }

    fun advance() {
        index += 1
        // With three items, the third advance call sets index to 3 and finishes the flow. Any
        // later call sets finished again.
        if (index < flowItems.size) {
            currentItem.value = flowItems[index]
        } else {

            finished.value = true
        }
    }
}
