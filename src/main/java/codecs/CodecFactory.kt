package codecs

/** The factory of the app's audio codecs (AMR and Opus by numeric id): app.audio2.CodecFactory. */
typealias CodecFactory = app.audio2.CodecFactory
