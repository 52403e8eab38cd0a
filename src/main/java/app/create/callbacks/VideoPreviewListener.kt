/*
 * Keeps the YouTube player once it is ready and loads the selected video from its start. Player
 * errors are ignored.
 */
package app.create.callbacks

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.velnonor.sub4sub.screens.create.CreateActivity

class VideoPreviewListener(private val activity: CreateActivity) : AbstractYouTubePlayerListener() {

    override fun onReady(youTubePlayer: YouTubePlayer) {
        // Saving the player lets the activity control it after onReady.
        activity.youTubePlayer = youTubePlayer
        // A start time of 0f plays from the beginning; with no videoDetails or videoId, nothing is
        // loaded.
        activity.videoDetails?.videoId?.let {
            youTubePlayer.loadVideo(
                it, 0f
            )
        }
    }

    /**
     * Errors are swallowed, so a failed load leaves the player as it is.
     */
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) = Unit

}
