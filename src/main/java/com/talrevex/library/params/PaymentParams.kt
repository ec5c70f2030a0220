package com.talrevex.library.params

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the payment page and the invoice state check need.
 *
 * @property merchantLogin Shop identifier at the payment service
 * @property invoiceId Shop's invoice number
 * @property sum Amount to pay
 * @property description Text shown to the buyer on the payment page
 */
@Parcelize
data class PaymentParams(
    val merchantLogin: String,
    val invoiceId: Int,
    val sum: Double,
    val description: String,
) : Parcelable
