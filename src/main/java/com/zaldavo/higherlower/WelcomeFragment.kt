/*
 * Shows the start menu: play opens GameFragment, high scores opens HighScoresFragment, and exit
 * finishes the activity. Both screens replace the menu in main_container and are put on the back
 * stack, so back returns to this menu.
 */
package com.zaldavo.higherlower

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.zaldavo.higherlower.highscores.HighScoresFragment

class WelcomeFragment: Fragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater?,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater!!.inflate(R.layout.fragment_welcome, container, false)

        view.findViewById<Button>(R.id.btn_play)!!.setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_high_scores)!!.setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_exit)!!.setOnClickListener(this)

        return view
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.btn_play -> startGame()
            R.id.btn_high_scores -> loadHighScoresFragment()
            // Finishing the activity closes the whole game, not just this screen.
            R.id.btn_exit -> activity.finish()
        }
    }

    private fun startGame() {

        val gameFragment = GameFragment()

        val trans = activity.supportFragmentManager.beginTransaction()
        trans.replace(R.id.main_container, gameFragment)
        // With this entry, back during a game returns to the menu instead of leaving the app.
        trans.addToBackStack(null)
        trans.commit()

    }

    private fun loadHighScoresFragment() {
        val highScoresFragment = HighScoresFragment()
        val trans = activity.supportFragmentManager.beginTransaction()
        trans.replace(R.id.main_container, highScoresFragment)
        trans.addToBackStack(null)
        trans.commit()
    }
}
