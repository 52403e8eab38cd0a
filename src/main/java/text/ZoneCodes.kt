package text

/**
 * Turns a time zone id into the name of the Firebase Messaging topic for that zone. Topic names
 * may only hold letters, digits and `-_.~%`, so every other character of the id (the `/` of
 * "Asia/Dhaka", a `+` of "Etc/GMT+6") becomes `_`: "Asia/Dhaka" gives "Asia_Dhaka".
 */
object ZoneCodes {
    private val notInTopicName = Regex("[^a-zA-Z0-9\\-_.~%]")

    fun topicFor(timeZoneId: String): String = timeZoneId.replace(notInTopicName, "_")
}
