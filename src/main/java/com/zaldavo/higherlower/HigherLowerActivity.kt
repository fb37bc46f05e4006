/*
 * Hosts the game's fragments in main_container and adds WelcomeFragment on a fresh start.
 */
package com.zaldavo.higherlower

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

class HigherLowerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_higher_lower)

        if (findViewById<View>(R.id.main_container) != null) {

            // After recreation the fragment manager restores the previous fragments, so adding
            // another WelcomeFragment would stack a duplicate.
            if (savedInstanceState != null) {
                return
            }

            addWelcomeFragment()
        }
    }

    private fun addWelcomeFragment() {
        val welcomeFragment = WelcomeFragment()
        supportFragmentManager.beginTransaction().add(R.id.main_container, welcomeFragment).commit()
    }
}
