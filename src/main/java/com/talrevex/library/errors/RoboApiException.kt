/*
 * Error type carried in the payment screen's result. Response is Serializable so it can travel in
 * an Intent extra, and its desc becomes the default message.
 */
package com.talrevex.library.errors

import com.talrevex.library.models.CheckPayStateCode
import com.talrevex.library.models.CheckRequestCode
import java.io.Serializable

/**
 * A failed payment: [response] holds the service's answer to the state check, or is null when the
 * check itself could not be made.
 */
class RoboApiException(
    val response: Response?,
    message: String? = response?.desc,
    cause: Throwable? = null,
) : Exception(message, cause) {

    data class Response(
        val requestCode: CheckRequestCode?,
        val stateCode: CheckPayStateCode?,
        val desc: String?,
    ) : Serializable
}

/**
 * An existing RoboApiException is returned as it is; anything else is wrapped with no response,
 * keeping its message and itself as the cause.
 */
fun Throwable.asRoboApiException(): RoboApiException =
    this as? RoboApiException ?: RoboApiException(response = null, message = message, cause = this)
