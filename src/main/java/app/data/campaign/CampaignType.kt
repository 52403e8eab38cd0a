package app.data.campaign

/**
 * The kind of campaign a user acts on. [value] is the name sent to analytics, [query] the one
 * sent to the server; both match the campaigns' own "type".
 */
enum class CampaignType(val value: String, val query: String) {
    VIDEO("view", "view"),
    LIKE("like", "like"),
    SUBSCRIPTION("subscribe", "subscribe"),
    COMMENT("comment", "comment"),
    SHORT("short", "short");

    companion object {
        /** A watched video campaign. */
        @JvmField
        val VIEW = VIDEO

        /** No particular type: its errors read like a video campaign's, the generic texts. */
        @JvmField
        val NONE = VIDEO
    }
}
