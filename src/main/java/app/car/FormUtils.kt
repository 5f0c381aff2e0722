/*
 * Top-level helpers for forms: a timestamp, a currency string and field validators. On failure
 * each validator sets a message on the field or its layout, moves focus to the field and returns
 * false. validateEmail first calls validateNotEmptyWithLayout, so an empty field gets that check's
 * message before the format check runs.
 */
package app.car

import android.annotation.SuppressLint
import android.util.Patterns
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("SimpleDateFormat")
fun getCurrentDateTime(): String {
    // Uses the device's default time zone and locale, giving a zero-padded, 24-hour,
    // second-precision string.
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
        Date()
    )
}

fun formatCurrency(value: Int): String {
    // Grouping only, no decimals; for example, 1500000 becomes "US$ 1,500,000", with symbols taken
    // from the default locale.
    val formatter = DecimalFormat("US$ #,###,###")
    return formatter.format(value)
}

fun validateEmail(editText: EditText, textInputLayout: TextInputLayout, message: String): Boolean {
    return if (validateNotEmptyWithLayout(editText, textInputLayout, message)) {
        // Requires the whole text to match the pattern, not just part of it.
        if (Patterns.EMAIL_ADDRESS.matcher(editText.text).matches()) {
            true
        } else {
            textInputLayout.isErrorEnabled = false
            textInputLayout.error = message
            editText.requestFocus()
            false
        }
    } else {
        false
    }
}

fun validateLength(editText: EditText, textInputLayout: TextInputLayout, emptyFieldMessage: String, invalidLengthMessage: String): Boolean {
    if(editText.text.toString().isNotEmpty()) {
        // Only this length check trims; "   " passes the emptiness check and then fails here with
        // invalidLengthMessage, while "1234567" (7 characters) passes.
        if(editText.text.toString().trim().length in 7..10) {
            return true
        } else {
            textInputLayout.isErrorEnabled = false
            textInputLayout.error = invalidLengthMessage
            editText.requestFocus()
            return false
        }
    } else {
        textInputLayout.isErrorEnabled = false
        textInputLayout.error = emptyFieldMessage
        editText.requestFocus()
        return false
    }
}

fun validateNotEmpty(editText: EditText, message: String): Boolean {
    return if (editText.text.toString().isEmpty()) {
        editText.requestFocus()
        editText.error = message
        false
    } else {
        // Clears a previous error on success, which the layout-based validators do not do.
        editText.error = null
        true
    }
}

fun validateNotEmptyWithLayout(editText: EditText, textInputLayout: TextInputLayout, message: String): Boolean {
    return if (editText.text.toString().isEmpty()) {
        textInputLayout.isErrorEnabled = false
        textInputLayout.error = message
        editText.requestFocus()
        false
    } else {
        true
    }
}
