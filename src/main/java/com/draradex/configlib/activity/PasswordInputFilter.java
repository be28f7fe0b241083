/*
 * Character filter for the password field. If any character in the inserted range fails
 * ConfigHelper.isValidSerialChar, returning an empty string drops the whole insertion; returning
 * null keeps it unchanged, per InputFilter's contract.
 */
package com.draradex.configlib.activity;

import android.text.InputFilter;
import android.text.Spanned;

import com.draradex.configlib.utils.ConfigHelper;

class PasswordInputFilter implements InputFilter {
    final PasswordDialogTask task;

    PasswordInputFilter(PasswordDialogTask task) {
        this.task = task;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (!ConfigHelper.isValidSerialChar(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }
}
