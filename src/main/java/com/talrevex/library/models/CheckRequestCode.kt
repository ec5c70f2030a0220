/*
 * of() finds the entry with the given code, or returns null for any code other than 0 and 1.
 */
package com.talrevex.library.models

import java.io.Serializable

/**
 * Result code of the invoice state check request itself.
 */
enum class CheckRequestCode(val code: Int) : Serializable {
    SUCCESS(0),
    INVALID_REQUEST(1);

    companion object {
        fun of(code: Int) = entries.firstOrNull { it.code == code }
    }
}
