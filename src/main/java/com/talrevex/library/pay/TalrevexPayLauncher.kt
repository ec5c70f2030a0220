package com.talrevex.library.pay

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.talrevex.library.errors.RoboApiException
import com.talrevex.library.errors.asRoboApiException
import com.talrevex.library.models.CheckPayStateCode
import com.talrevex.library.models.CheckRequestCode
import com.talrevex.library.params.PaymentParams
import com.talrevex.library.view.TalrevexActivity
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Represents an object that handles the creation and result processing of payment requests.
 * It includes a StartPay class for initiating payments and a Contract object
 * for creating an intent to launch the payment process and parsing the results.
 */
object TalrevexPayLauncher {

    /**
     * Represents the process of initiating a payment using a selected payment method.
     * It's also a contract with Launcher.
     *
     * @property paymentParams Payment Request data
     * @property testMode test mode flag
     */
    @Parcelize
    class StartPay(val paymentParams: PaymentParams, val testMode: Boolean = false) : Parcelable

    /**
     * Represents the possible results of a payment request.
     * It is a *sealed hierarchy* of results, so we can send results using class hierarchy
     *
     * - **Success**: Represents a successful payment with the invoice ID and various payment state codes.
     * - **Error**: Represents an error during the payment process along with error details.
     * - **Canceled**: Represents a cancellation of the payment process.
     */
    sealed class Result

    /**
     * Represents a successful payment result.
     *
     * @property invoiceId ID of successful invoice
     * @property resultCode Status Code sent as a response to check payment call
     * @property stateCode Status Code of operation state returned from operation state check call
     * @property opKey Invoice operation key
     */
    class Success(
        val invoiceId: Int?,
        val resultCode: CheckRequestCode?,
        val stateCode: CheckPayStateCode?,
        val opKey: String?,
    ) : Result()

    /**
     * Represents an error during the payment process.
     *
     * @property error Error that occurs during the payment process
     * @property resultCode Status Code sent as a response to check payment call
     * @property stateCode Status Code of operation state returned from operation state check call
     * @property desc Error description string
     *
     * @constructor Creates an [Error] with error, comprised of the error itself
     * and additional data from [RoboApiException]
     *
     * @param error [RoboApiException] that occurred during the payment process
     */
    class Error(
        val error: Throwable?,
        val resultCode: CheckRequestCode?,
        val stateCode: CheckPayStateCode?,
        val desc: String?
    ) : Result() {
        /**
         * When the exception has no response, resultCode, stateCode and desc all stay null and
         * only error is set.
         */
        constructor(error: RoboApiException) : this(
            error = error,
            resultCode = error.response?.requestCode,
            stateCode = error.response?.stateCode,
            desc = error.response?.desc,
        )
    }

    /**
     * Represents a canceled payment process.
     */
    data object Canceled : Result()

    /**
     * Contract object responsible for creating an intent to launch the payment process
     * and parsing the result of the payment process.
     */
    object Contract : ActivityResultContract<StartPay, Result>() {

        /**
         * testMode defaults to false in StartPay, so callers must opt in explicitly.
         */
        override fun createIntent(context: Context, input: StartPay) =
            TalrevexActivity.intent(
                paymentParams = input.paymentParams,
                isTestMode = input.testMode,
                context = context
            )

        override fun parseResult(resultCode: Int, intent: Intent?): Result {
            return when (resultCode) {
                RESULT_OK -> {
                    // A success result without data is treated as a contract violation and throws
                    // IllegalStateException rather than returning a Success with empty fields.
                    checkNotNull(intent)
                    // invoiceId is never null on this path: a missing extra becomes -1.
                    Success(
                        invoiceId = intent.getIntExtra("com.talrevex.PAYMENT_INVOICE_ID", -1),
                        resultCode = intent.serializable<CheckRequestCode>(
                            key = "com.talrevex.PAYMENT_CODE_RESULT"
                        ),
                        stateCode = intent.serializable<CheckPayStateCode>(
                            key = "com.talrevex.PAYMENT_CODE_STATE"
                        ),
                        opKey = intent.getStringExtra("com.talrevex.PAYMENT_OP_KEY")
                    )
                }
                TalrevexActivity.RESULT_ERROR -> {
                    // The intent may be null here because, unlike the success branch, nothing
                    // checks it; getError and serializable both return null for a null intent, so
                    // this branch yields an Error with null fields instead of throwing.
                    val error = intent.getError()
                    // Values put directly in the result intent take precedence; the response
                    // carried by the error is only a fallback when the extra is absent.
                    val resultCode = intent.serializable<CheckRequestCode>(
                        key = "com.talrevex.PAYMENT_CODE_RESULT"
                    ) ?: error?.asRoboApiException()?.response?.requestCode
                    val stateCode = intent.serializable<CheckPayStateCode>(
                        key = "com.talrevex.PAYMENT_CODE_STATE"
                    ) ?: error?.asRoboApiException()?.response?.stateCode
                    val desc = intent?.getStringExtra("com.talrevex.PAYMENT_ERROR_DESC")
                        ?: error?.asRoboApiException()?.response?.desc
                    Error(error, resultCode, stateCode, desc)
                }
                else -> {
                    // Every other code, including RESULT_CANCELED (0), is reported as a
                    // cancellation.
                    Canceled
                }
            }
        }
    }

    /**
     * Extracts a serializable object of type [T] from the intent using the provided [key].
     *
     * @param key The key to retrieve the serializable object from the intent.
     * @return The serializable object of type [T], or null if not found.
     * @param T The type of the serializable object to extract.
     */
    private inline fun <reified T : Serializable> Intent?.serializable(key: String): T? {
        if (this == null) return null
        // On API 33+ the typed overload is used; on older versions the safe cast means a value of
        // the wrong type gives null instead of a ClassCastException.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializableExtra(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getSerializableExtra(key) as? T
        }
    }

    /**
     * Retrieves a throwable from the intent using the "com.talrevex.PAY_ERROR" key.
     *
     * @receiver The intent from which to extract the throwable.
     * @return The throwable extracted from the intent, or null if not found or intent is null.
     */
    fun Intent?.getError(): Throwable? {
        if (this == null) return null
        // The error is stored as a Serializable extra, so only a Throwable that survives
        // serialization can be read back here.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializableExtra(
                "com.talrevex.PAY_ERROR",
                Throwable::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            getSerializableExtra("com.talrevex.PAY_ERROR") as? Throwable
        }
    }
}
