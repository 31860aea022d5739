package com.seldezo.ui

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow

/** A screen's view model whose view state [StateCollector2] derives from a repository. */
interface ScreenViewModel {
    val repository: Repository
    val viewState: MutableLiveData<Any?>

    interface Repository {
        /** Emits the repository's state on each change. */
        fun observe(): Flow<State>
    }

    interface State {
        /** What the screen shows for this state. */
        fun toViewState(): Any?
    }
}
