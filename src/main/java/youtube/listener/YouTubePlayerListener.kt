package youtube.listener

import player.CampaignPolicy
import player.PlaybackQuality
import player.PlayerError
import player.PlayerState
import player.YouTubePlayer

/**
 * Listener for events of the YouTube player.
 */
public interface YouTubePlayerListener {
    /**
     * Called when the state of the player changes.
     *
     * @param youTubePlayer The player that sent the event.
     * @param state         State of the player.
     */
    public fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState)

    /**
     * Called when the playback quality of a video changes.
     *
     * @param youTubePlayer   The player that sent the event.
     * @param playbackQuality Playback quality of the video.
     */
    public fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: PlaybackQuality
    )

    /**
     * Called with the id of the video being played.
     *
     * @param youTubePlayer The player that sent the event.
     * @param videoId       Id of the video that is being played.
     */
    public fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String)

    /**
     * Called when the playback rate of a video changes.
     *
     * @param youTubePlayer The player that sent the event.
     * @param playbackRate  Playback rate of the video.
     */
    public fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: CampaignPolicy)

    /**
     * Called with the current playing time of the video.
     *
     * @param youTubePlayer The player that sent the event.
     * @param second        current second of the video.
     */
    public fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float)

    /**
     * Called when the player is ready.
     * @param youTubePlayer    The player that sent the event.
     */
    public fun onReady(youTubePlayer: YouTubePlayer)

    /**
     * Called when the API of the player changes.
     * @param youTubePlayer    The player that sent the event.
     */
    public fun onApiChange(youTubePlayer: YouTubePlayer)

    /**
     * Called with the duration of the video.
     *
     * @param youTubePlayer The player that sent the event.
     * @param duration      duration of the video.
     */
    public fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float)

    /**
     * Called for updates regarding the loaded fraction of a video.
     *
     * @param youTubePlayer  The player that sent the event.
     * @param loadedFraction Updated loaded fraction of the playing video.
     */
    public fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float)

    /**
     * Called if an error occurs related to playing a video.
     *
     * @param youTubePlayer The player that sent the event.
     * @param error         Error while playing a video.
     */
    public fun onError(youTubePlayer: YouTubePlayer, error: PlayerError)
}
