package app.history3

import com.seldezo.transcriptions.Transcription
import functions.ComposableFunction2
import history2.HistoryTranscriptionState

/**
 * Resolves transcription data for history rows,
 * optionally applying the selected display language.
 */
interface TranscriptionResolver :
    ComposableFunction2<Transcription?, String?, HistoryTranscriptionState?>
