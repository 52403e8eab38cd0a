package app.create.callbacks

import ba.c_2
import ba.e_2
import youtube.listener.a_2
import com.velnonor.sub4sub.screens.create.CreateActivity

class VideoPreviewListener(private val activity: CreateActivity) : a_2() {

    override fun g(youTubePlayer: e_2) {
        activity.sharedChannelHelper = youTubePlayer
        activity.videoDetails?.videoId?.let {
            youTubePlayer.g(
                it, 0f
            )
        }
    }

    override fun d(youTubePlayer: e_2, rate: c_2) = Unit

}
