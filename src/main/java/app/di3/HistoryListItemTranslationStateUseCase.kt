/*
 * Pairs an interface that declares no members with an implementation that injection can build.
 */
package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to HistoryListItemTranslationStateUseCaseImpl.
 */
interface HistoryListItemTranslationStateUseCase

class HistoryListItemTranslationStateUseCaseImpl @Inject constructor() : HistoryListItemTranslationStateUseCase
