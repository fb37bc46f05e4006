/*
 * At process start, turns on Crashlytics crash reporting through Fabric and sets up the Prefs
 * helper to use the app's default shared preferences.
 */
package com.zaldavo.higherlower

import android.app.Application
import android.content.Context
import com.crashlytics.android.Crashlytics
import com.pixplicity.easyprefs.library.Prefs
import io.fabric.sdk.android.Fabric

class HigherLowerApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        Fabric.with(this, Crashlytics())

        Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(packageName)
                .setUseDefaultSharedPreference(true)
                .build()


    }

}
