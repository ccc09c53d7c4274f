package com.pelvonor.chat.result

/**
 * The outcome of loading data: the data, or the exception that stopped it.
 */
sealed class ResultData<out T> {

    data class Success<out T>(val data: T) : ResultData<T>()

    data class Error(val exception: Exception) : ResultData<Nothing>()

    override fun toString(): String = when (this) {
        is Success<*> -> "Success[data=$data]"
        is Error -> "Error[exception=$exception]"
    }
}

/** Whether the result is a success with data. */
val ResultData<*>.succeeded: Boolean
    @JvmName("isSucceeded")
    get() = this is ResultData.Success && data != null

fun ResultData<*>.getSucceeded(): Boolean = succeeded

/** The data of a success; null for an error. */
fun <T> ResultData<T>.getData(): T? = (this as? ResultData.Success)?.data
