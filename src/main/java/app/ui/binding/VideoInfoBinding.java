package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

/** The video card of activity_create (include video_info): thumbnail, channel name, video title. */
public final class VideoInfoBinding {
    public final ImageView imageChannelThumbnail;
    public final TextView channelTitle;
    public final TextView videoTitle;

    public VideoInfoBinding(ImageView imageChannelThumbnail, TextView channelTitle, TextView videoTitle) {
        this.imageChannelThumbnail = imageChannelThumbnail;
        this.channelTitle = channelTitle;
        this.videoTitle = videoTitle;
    }
}
