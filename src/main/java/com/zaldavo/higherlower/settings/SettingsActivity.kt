/*
 * Gives the chosen shuffle mode and ace mode as strings read from Prefs. When no value has been
 * saved, each call gives its matching default constant. The activity itself adds nothing to
 * AppCompatActivity.
 */
package com.zaldavo.higherlower.settings

import android.support.v7.app.AppCompatActivity
import com.pixplicity.easyprefs.library.Prefs
import com.zaldavo.higherlower.PREF_KEY_ACE_MODE
import com.zaldavo.higherlower.PREF_KEY_ACE_MODE_DEFAULT
import com.zaldavo.higherlower.PREF_KEY_SHUFFLE_MODE
import com.zaldavo.higherlower.PREF_KEY_SHUFFLE_MODE_DEFAULT

/**
 * The game's settings, read through Prefs.
 */
class SettingsActivity : AppCompatActivity() {

    companion object {
        /**
         * Prefs is read on every call, so a changed setting shows up at the next call.
         */
        fun shuffleMode(): String = Prefs.getString(PREF_KEY_SHUFFLE_MODE, PREF_KEY_SHUFFLE_MODE_DEFAULT)

        fun aceMode(): String = Prefs.getString(PREF_KEY_ACE_MODE, PREF_KEY_ACE_MODE_DEFAULT)
    }
}
