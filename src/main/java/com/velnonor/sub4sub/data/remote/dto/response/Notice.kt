package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field lacks a default, so each one must be supplied when constructing a Notice.
 */
data class Notice(
    @b_2("id")
    var id: Int,
    @b_2("type")
    var type: String,
    @b_2("title")
    var title: String,
    @b_2("message")
    var message: String,
    @b_2("cancellable")
    var cancellable: Boolean,
)
