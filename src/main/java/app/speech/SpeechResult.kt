package app.speech

/** How a speak request ended, as the voice controller shows it for a language (see SpeechStatus). */
typealias SpeechResult = SpeechStatus
