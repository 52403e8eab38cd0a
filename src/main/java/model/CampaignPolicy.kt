package model

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants

/**
 * Why a video can't be promoted, as the policy dialog marks it.
 */
enum class CampaignPolicy {
    notPlayableEmbediable,
    notPlayable,
    ageRestricted,
    deleted,
    notEmbed;

    companion object {
        /** The policy a player error breaks. */
        @JvmStatic
        fun of(error: PlayerConstants.PlayerError): CampaignPolicy = when (error) {
            PlayerConstants.PlayerError.VIDEO_NOT_FOUND -> deleted
            PlayerConstants.PlayerError.VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER -> notEmbed
            PlayerConstants.PlayerError.UNKNOWN -> notPlayableEmbediable
            else -> notPlayable
        }
    }
}
