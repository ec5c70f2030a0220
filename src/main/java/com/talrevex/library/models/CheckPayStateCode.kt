/*
 * of() finds the entry with the given code, or returns null for any code other than 5, 10 and 100,
 * such as -1.
 */
package com.talrevex.library.models

import java.io.Serializable

/**
 * State of the invoice, as the state check reports it.
 */
enum class CheckPayStateCode(val code: Int) : Serializable {
    NOT_PAID(5),
    CANCELLED(10),
    PAID(100);

    companion object {
        fun of(code: Int) = entries.firstOrNull { it.code == code }
    }
}
