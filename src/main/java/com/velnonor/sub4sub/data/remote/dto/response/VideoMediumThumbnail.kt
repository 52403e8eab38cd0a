package com.velnonor.sub4sub.data.remote.dto.response

import y7.b_2

/**
 * The single url field is non-null and has no default.
 */
data class VideoMediumThumbnail(
    @b_2("url") var url: String
)
