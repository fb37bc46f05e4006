/*
 * Shows the final score, decides whether it earns a place in a high-score table of at most ten
 * entries, and saves it under a name the player types. onCreate reads the score from the
 * arguments, loads the table from JSON in the activity's private preferences and runs check. check
 * sets isHighScore before onCreateView picks the layout. Pressing done stores the entry when it
 * qualifies, returns to WelcomeFragment and hides the keyboard.
 */
package com.zaldavo.higherlower

import android.app.Activity
import android.content.Context
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v4.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import com.zaldavo.higherlower.highscores.Score
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.Comparator

class GameOverFragment : Fragment(), View.OnClickListener {

    private var score = 0
    /**
     * Set only by check; read when building the view and when done is pressed.
     */
    private var isHighScore = false
    private var highScores: MutableList<Score> = mutableListOf()

    companion object {
        // Does nothing when no view in the activity has focus, since the keyboard is dismissed
        // through the focused window's token.
        fun hideSoftKeyboard(activity: Activity) {
            val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            val currentFocus = activity.currentFocus
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) score = args.getInt(SCORE_VALUE_KEY, 0)

        highScores = loadHighScores()

        check()

    }

    override fun onCreateView(inflater: LayoutInflater?,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater!!.inflate(R.layout.fragment_game_over, container, false)

        view.findViewById<Button>(R.id.btn_game_over_done)!!.setOnClickListener(this)

        if (isHighScore && score != 0) {
            view.findViewById<TextView>(R.id.tv_game_over_score_label)!!.text = "NEW HIGH SCORE :-)"
            view.findViewById<TextInputLayout>(R.id.layout_enter_name)!!.visibility = View.VISIBLE
        } else {
            view.findViewById<TextInputLayout>(R.id.layout_enter_name)!!.visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_game_over_score_label)!!.text = "SCORE"
        }

        view.findViewById<TextView>(R.id.tv_game_over_score_value)!!.text = score.toString()

        return view
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_game_over_done) {
            add()
            hideSoftKeyboard(activity)
        }
    }

    private fun check() {

        // A score of 0 never qualifies, whatever the table holds.
        if (score > 0) {
            // With fewer than ten saved entries, any positive score gets in.
            isHighScore = if (highScores.size < 10) {
                true
            } else {

                // Sort descending so the lowest high score is last
                highScores.sortWith(Comparator { lastHighscore, firstHighscore ->
                    (firstHighscore.score!! - lastHighscore.score!!)
                })

                // The score must beat the lowest entry strictly: with a lowest of 5, a 6 qualifies
                // and a 5 does not.
                score > highScores[highScores.size - 1].score!!

            }
        }
    }

    private fun loadHighScores(): MutableList<Score> {

        val typeToken = object : TypeToken<List<Score>>() {}.type
        val prefs = activity.getPreferences(Context.MODE_PRIVATE)
        val json = prefs.getString("pref_scores_json", "")

        val scores = Gson().fromJson<List<Score>>(json, typeToken)
        // A null result from Gson, as when no table has been saved, becomes an empty list.
        return (scores ?: ArrayList<Score>()) as MutableList<Score>
    }

    private fun addHighScore() {

        val highScore = Score()
        val name = view.findViewById<TextInputEditText>(R.id.et_enter_name)!!.text.toString()

        // A blank name is saved as a row of dashes.
        highScore.setName(if (name.isEmpty()) "-----" else name)
        highScore.setScore(score)

        if (highScores.size < 10) {
            highScores.add(highScore)
        } else {
            // At ten entries the last one is overwritten; check has already sorted the list
            // descending, so that is the lowest score. The list is saved without being sorted
            // again, so the new entry keeps that last position until the next check on a full
            // table.
            highScores[highScores.size - 1] = highScore
        }

        saveScoresJson(highScores)

    }

    private fun saveScoresJson(scores: List<Score>) {

        val typeToken = object : TypeToken<List<Score>>() {}.type

        val scoresJson = Gson().toJson(scores, typeToken)

        val prefs = activity.getPreferences(Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("pref_scores_json", scoresJson)
        // apply writes the change in the background without blocking the click handler.
        editor.apply()

    }

    private fun add() {
        // Scores that did not qualify are discarded, and the game returns to the welcome screen
        // either way.
        if (isHighScore) addHighScore()
        gotToWelcomeScreen()
    }

    private fun gotToWelcomeScreen() {

        val welcomeFragment = WelcomeFragment()

        val trans = activity.supportFragmentManager.beginTransaction()
        trans.replace(R.id.main_container, welcomeFragment)
        trans.commit()
    }

}
