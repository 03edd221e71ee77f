package com.sydaren.mobile.impl

import android.content.Context
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * Validates the fields of a form: each field's text is checked by its validator, [isValid] tells
 * whether the whole form may be sent; a check (the submit) shows the error text of each field that
 * fails, and an edit hides the errors again.
 */
open class CountDownState(private val context: Context, private val fields: List<Field>) {

    fun interface Validator {
        fun matches(value: String): Boolean
    }

    /**
     * One form field: its text, where its error text goes, whether it must be filled in
     * ([isEmpty] true: an empty text fails), its validator and its error message; a text that
     * passes the validator may still have to pass a [policy], with its own message, and no text may
     * be longer than [maxLength].
     */
    class Field(
        val input: ObservableField<out String?>,
        val error: ObservableField<in String>,
        val isEmpty: Boolean,
        val validator: Validator,
        @StringRes val errorRes: Int,
        val policy: Validator? = null,
        @StringRes val policyError: Int = errorRes,
        val maxLength: Int = Int.MAX_VALUE
    ) {
        /** A confirmation field: its text must also equal the text of [sameAs]. */
        constructor(
            input: ObservableField<out String?>, error: ObservableField<in String>, isEmpty: Boolean,
            validator: Validator, @StringRes errorRes: Int, sameAs: ObservableField<out String?>, @StringRes sameAsError: Int
        ) : this(input, error, isEmpty, validator, errorRes, Validator { it == sameAs.get() }, sameAsError)
    }

    /** Whether every field passes. */
    val isValid = ObservableBoolean(false)

    /**
     * Checks every field; with [active] a failing field shows its error text, without it (while the
     * user edits) the errors are hidden. True when all pass; a form with no fields is as valid as its
     * owner set [isValid].
     */
    fun setActive(active: Boolean): Boolean {
        if (fields.isEmpty()) return isValid.get()
        fields.forEach { it.error.set("") }
        var allValid = true
        fields.forEach { field ->
            val text = field.input.get().orEmpty()
            val valid = if (text.isEmpty()) !field.isEmpty else field.validator.matches(text) && text.length <= field.maxLength
            val meetsPolicy = text.isEmpty() || field.policy?.matches(text) != false
            if (active) when {
                !valid -> field.error.set(context.getString(field.errorRes))
                !meetsPolicy -> field.error.set(context.getString(field.policyError))
            }
            allValid = allValid && valid && meetsPolicy
        }
        isValid.set(allValid)
        return allValid
    }

    /** Checks every field and shows the errors of those that fail; true when all pass. */
    fun validate() = setActive(true)
}
