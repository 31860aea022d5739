/*
 * Pairs an interface that declares no members with an implementation that injection can build.
 */
package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to HistoryListItemTranscriptionStateUseCaseImpl.
 */
interface HistoryListItemTranscriptionStateUseCase

class HistoryListItemTranscriptionStateUseCaseImpl @Inject constructor() : HistoryListItemTranscriptionStateUseCase
