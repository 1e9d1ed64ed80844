package com.chat.login.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Groups digits as 3-4-4, so "13812345678" becomes "138 1234 5678", and reports the digits without
 * spaces.
 */
class PhoneTextWatcher(
    private val editText: EditText,
    private val textChanged: (String) -> Unit
) : TextWatcher {
    /**
     * Length at the previous change, used to tell typing from deleting.
     */
    private var lastLength = 0

    /**
     * This method is called to notify you that, within s, the count characters beginning at start
     * are about to be replaced by new text with length after.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


    }

    /**
     * This method is called to notify you that, within s, the count characters beginning at start
     * have just replaced old text that had length before.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != null) {
            // Length 11 is reformatted even when the text shrank, so pasting 11 bare digits over
            // formatted text still gets grouped.
            if (s.length > lastLength || s.length == 11) {
                var isChanged: Boolean
                if (s.length > 3) {
                    // Spaces already sit at index 3 or 8, so the text is formatted and only the
                    // length is recorded.
                    if (s.length > 8 && s[8].toString() == " ") {
                        lastLength = s.length
                    } else if (s.length < 8 && s[3].toString() == " ") {
                        lastLength = s.length
                    } else {
                        // Strip all spaces, then re-insert them at index 3 and 8, that is, after 3
                        // and 7 digits.
                        val sb = StringBuffer(s.toString().replace(" ", ""))
                        isChanged = if (sb.length > 3) {
                            sb.insert(3, " ")
                            true
                        } else {
                            false
                        }
                        isChanged = if (sb.length > 8) {
                            sb.insert(8, " ")
                            true
                        } else {
                            isChanged
                        }
                        lastLength = sb.length
                        // setText runs this method again; lastLength is set first so the nested
                        // call does not reformat.
                        if (isChanged) {
                            updateText(sb)
                        }
                        lastLength = if (isChanged) sb.length else s.length
                    }
                } else {
                    lastLength = s.length
                }
            } else if (s.length < lastLength) {
                // Deleting down to length 4 or 9 leaves a trailing space, which is removed too:
                // "138 1" becomes "138 " and then "138".
                if (s.length == 4 || s.length == 9) {
                    val sb = StringBuffer(s)
                    sb.deleteCharAt(s.length - 1)
                    lastLength = sb.length
                    updateText(sb)
                }
                lastLength = s.length
            }
        }
        // This also runs inside the nested call from setText, so one edit can fire the callback
        // twice.
        textChanged(s?.toString()?.trim()?.replace(" ", "") ?: "")
    }

    fun updateText(sb: StringBuffer) {
        editText.setText(sb.toString())
        //将光标移到末尾
        editText.setSelection(sb.length)
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
