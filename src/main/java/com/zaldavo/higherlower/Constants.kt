/*
 * Preference keys and default values for the ace-mode and shuffle-mode settings.
 */
package com.zaldavo.higherlower

const val PREF_KEY_ACE_MODE = "pref_key_ace_mode"
const val PREF_KEY_ACE_MODE_DEFAULT = "L"

const val PREF_KEY_SHUFFLE_MODE = "pref_key_shuffle_mode"
const val PREF_KEY_SHUFFLE_MODE_DEFAULT = "remove_continue"
