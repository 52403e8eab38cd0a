package com.velnonor.sub4sub.domain.entities

data class GoogleCredential(
    val email: String,
    val password: String,
) {
    override fun toString(): String {
        return "$email:$password"
    }
}
