package codec

/** The factory of the app's audio codecs, as the waveform loader names it (see app.audio2.CodecFactory). */
typealias CodecFactory = app.audio2.CodecFactory
