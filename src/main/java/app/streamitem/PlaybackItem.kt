package app.streamitem

import androidx.lifecycle.MutableLiveData
import app.resources.Drawables

/**
 * One voice message row of the stream history: its message id, the icon of its play button and
 * its playback progress. A row starts stopped, with the play icon and no progress.
 */
class PlaybackItem(val id: String) {
    val icon = MutableLiveData(Drawables.ic_media_play)
    val progress = MutableLiveData(0)
}
