package app.history3

import com.seldezo.transcriptions.Translation
import functions.ComposableFunction3
import history2.HistoryTranscriptionState

/**
 * Resolves transcription data for history rows,
 * applying the selected display language.
 */
interface TranslationResolver : ComposableFunction3<String, List<Translation>?, String?, HistoryTranscriptionState>
