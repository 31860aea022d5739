/*
 * Wraps a native sample-rate converter. Its instance id is created at construction and used by
 * each convert call until release.
 */
package com.seldezo.platform.audio

class AudioConverter(@JvmField val sampleRateIn: Int, @JvmField val sampleRateOut: Int) {
    private var instance: Int = newInstance(this.sampleRateIn, this.sampleRateOut)

    private external fun deleteInstance(id: Int): Int

    private external fun newInstance(sampleRateIn: Int, sampleRateOut: Int): Int

    private external fun process(id: Int, samples: ShortArray): ShortArray?

    fun convert(samples: ShortArray): ShortArray {
        // Empty input is returned as is, with no native call; a null native result becomes an
        // empty array.
        if (samples.isEmpty()) {
            return samples
        }
        return process(this.instance, samples) ?: ShortArray(0)
    }

    fun release() {
        deleteInstance(this.instance)
        this.instance = 0
    }
}
