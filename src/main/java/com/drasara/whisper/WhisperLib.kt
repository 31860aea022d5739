/*
 * Declares native functions around a Long context handle returned by initContext from a model
 * path; every other call except getSystemInfo takes that handle as its first argument.
 */
package com.drasara.whisper

// JNI bridge; implemented in native code.
internal class WhisperLib {
  companion object {
    external fun initContext(modelPath: String): Long
    external fun freeContext(contextPtr: Long)
    external fun fullTranscribe(contextPtr: Long, numThreads: Int, audioData: FloatArray, language: String?)
    external fun getTextSegmentCount(contextPtr: Long): Int
    external fun getTextSegment(contextPtr: Long, index: Int): String
    external fun getSystemInfo(): String
    external fun cancelTranscribe(contextPtr: Long)
  }
}
