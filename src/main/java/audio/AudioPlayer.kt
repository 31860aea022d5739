/*
 * Declares playing a file or asset with volume, stream type and LoadRequest, returning Boolean.
 */
package audio

import app.clock.LoadRequest

interface AudioPlayer {

    fun playFile(filename: String, volume: Int, streamType: Int, stop: LoadRequest): Boolean

    fun playAsset(asset: String, volume: Int, streamType: Int, stop: LoadRequest): Boolean

}
