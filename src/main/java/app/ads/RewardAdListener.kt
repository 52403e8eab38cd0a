package app.ads

/**
 * The free-coins screen's ad listener: an [AdCallback] whose completion is the earned reward.
 */
interface RewardAdListener : AdCallback {
    /** The ad was watched to the end: the screen claims its reward. */
    fun onAdRewarded()

    override fun onAdCompleted() = onAdRewarded()
}
