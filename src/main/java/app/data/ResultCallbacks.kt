package app.data

/** Runs [action] with the data of a [Result.Success]; returns this result either way. */
inline fun <T> Result<T>.onSuccess(action: (T) -> Unit): Result<T> {
    if (this is Result.Success) action(data)
    return this
}

/** Runs [action] with the exception of a [Result.Failure]; returns this result either way. */
inline fun <T> Result<T>.onFailure(action: (Exception) -> Unit): Result<T> {
    if (this is Result.Failure) action(exception)
    return this
}
