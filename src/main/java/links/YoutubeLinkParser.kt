package links

/**
 * Tells what kind of YouTube link the user typed. The screens branch on the ordinal: a channel
 * handle opens the channel's video list, a video link is looked up, anything else is refused.
 * The view models get an instance only to hand it on; the classification itself is static.
 */
class YoutubeLinkParser {

    enum class LinkType {
        CHANNEL,
        VIDEO,
        INVALID
    }

    companion object {
        private val VIDEO_ID = Regex("^[A-Za-z0-9_-]{11}$")

        /**
         * "https://youtu.be/ID", ".../watch?v=ID", ".../shorts/ID", ".../live/ID" or ".../embed/ID"
         * give VIDEO; "@handle" or ".../@handle" gives CHANNEL; anything else INVALID.
         */
        @JvmStatic
        fun getLinkType(link: String): LinkType = when {
            getVideoId(link) != null -> LinkType.VIDEO
            Regex("^(https?://)?((www|m)\\.)?(youtube\\.com/)?@[A-Za-z0-9._-]+/?(\\?.*)?$")
                .matches(link.trim()) -> LinkType.CHANNEL
            else -> LinkType.INVALID
        }

        /** The 11-character video id of a video link, or null when the link is not one. */
        @JvmStatic
        fun getVideoId(link: String): String? {
            val text = link.trim()
            val match = Regex("^(https?://)?((www|m|music)\\.)?(youtube\\.com|youtu\\.be)/(.*)$")
                .find(text) ?: return null
            val host = match.groupValues[4]
            val rest = match.groupValues[5]
            val id = if (host == "youtu.be") {
                rest.substringBefore('?').substringBefore('/')
            } else if (rest.startsWith("watch")) {
                rest.substringAfter("?", "").split('&')
                    .firstOrNull { it.startsWith("v=") }?.substringAfter("v=")
            } else {
                val parts = rest.substringBefore('?').split('/')
                if (parts.size >= 2 && parts[0] in listOf("shorts", "live", "embed")) parts[1] else null
            }
            return id?.takeIf { VIDEO_ID.matches(it) }
        }
    }
}
