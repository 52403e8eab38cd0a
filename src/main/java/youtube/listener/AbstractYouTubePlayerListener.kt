/*
 * Gives each of the ten player callbacks a no-op body, so a listener added to a player ignores
 * every event whose method it leaves alone. Being abstract, it is used only through a subclass or
 * an object expression that overrides the events of interest.
 */
package youtube.listener

import player.CampaignPolicy
import player.PlaybackQuality
import player.PlayerError
import player.PlayerState
import player.YouTubePlayer

/**
 * Base listener with empty implementations of all [YouTubePlayerListener] methods, so that subclasses
 * override only the ones they need.
 */
public abstract class AbstractYouTubePlayerListener : YouTubePlayerListener {
    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {}

    override fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: PlaybackQuality
    ) {
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {}

    /**
     * The rate arrives as a CampaignPolicy value rather than a number, so an override reads it
     * through that type.
     */
    override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: CampaignPolicy) {}

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {}

    override fun onReady(youTubePlayer: YouTubePlayer) {}

    override fun onApiChange(youTubePlayer: YouTubePlayer) {}

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {}

    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {}

    /**
     * Player errors are dropped silently unless a subclass overrides this method.
     */
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {}
}
