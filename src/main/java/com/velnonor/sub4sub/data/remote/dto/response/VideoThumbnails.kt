package com.velnonor.sub4sub.data.remote.dto.response

import y7.b_2

/**
 * Only the medium thumbnail size is mapped, so other sizes in the payload are not kept here.
 */
data class VideoThumbnails(
    @b_2("medium")
    var medium:VideoMediumThumbnail,
)
