/*
 * Sends error messages to Android's log only while a private flag in the companion object, false
 * at startup, is switched on.
 */
package com.alvoto.ctp.info

import android.util.Log

class DebugLog {
    companion object {
        // Logging is off unless switched on
        private var enabled = false
            get() = field
            set(value) {
                field = value
            }

        init {
            enabled = false
        }

        fun error(tag: String, msg: String) {
            if (enabled) {
                Log.e(tag, msg)
            }
        }
    }
}
