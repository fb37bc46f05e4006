/*
 * Runs one round of a higher-or-lower card game. When the view is built it shows a random card,
 * and each higher or lower press draws another random card from two parallel resource arrays. The
 * new card's value is compared with the shown one and the score is updated. A wrong guess hides
 * both guess buttons and shows the finish button, which hands the score to GameOverFragment in an
 * argument bundle. The arrays are obtained in initDeck and recycled when the view is destroyed, so
 * every card lookup must happen while the view exists.
 */
package com.zaldavo.higherlower

import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.zaldavo.higherlower.settings.SettingsActivity
import java.util.Random

/**
 * Bundle key under which the final score travels to GameOverFragment.
 */
const val SCORE_VALUE_KEY = "score_value_key"
private val HIGHER = "h"
private val LOWER = "l"

class GameFragment : Fragment(), View.OnClickListener {

    private var score = 0
    /**
     * Value of the card now on screen, read from cardValues at the same index as its image.
     */
    private var currentCardValue = 0
    /**
     * cardImages and cardValues are parallel: index i in both describes the same card.
     */
    private var cardImages: TypedArray? = null
    private var cardValues: TypedArray? = null

    override fun onCreateView(inflater: LayoutInflater?,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.fragment_game, container, false)

        view.findViewById<Button>(R.id.btn_higher)?.setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_lower)?.setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_finish)?.setOnClickListener(this)

        initDeck(view)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // initDeck obtains both arrays again whenever the view is created anew.
        cardImages?.recycle()
        cardValues?.recycle()
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.btn_higher -> view.findViewById<ImageView>(R.id.img_card)!!.setImageDrawable(pickRandomCard(HIGHER))
            R.id.btn_lower -> view.findViewById<ImageView>(R.id.img_card)!!.setImageDrawable(pickRandomCard(LOWER))
            R.id.btn_finish -> loadGameOverFragment()
        }
    }

    private fun initDeck(view: View) {
        SettingsActivity.shuffleMode()
        SettingsActivity.aceMode()

        cardImages = resources.obtainTypedArray(R.array.cards)
        cardValues = resources.obtainTypedArray(R.array.card_values)

        val random = Random()
        // The index is drawn from the length of cardImages and also used on cardValues, so both
        // arrays need the same length.
        val nextRandom = random.nextInt(cardImages!!.length())
        // -1 is the fallback when the entry holds no integer.
        currentCardValue = cardValues!!.getInt(nextRandom, -1)
        view.findViewById<ImageView>(R.id.img_card)!!.setImageDrawable(cardImages!!.getDrawable(nextRandom))
    }

    private fun pickRandomCard(guess: String): Drawable? {

        val random = Random()
        // Cards are drawn with replacement, so the same card can come up again.
        val nextRandom = random.nextInt(cardImages!!.length())

        val cardValue = cardValues!!.getInt(nextRandom, -1)

        if (guess == HIGHER) {
            // Ties count as correct: with a 7 showing, a new 7 scores for higher and for lower
            // alike.
            if (cardValue >= currentCardValue) {
                Toast.makeText(activity, "Correct", Toast.LENGTH_SHORT).show()
                score++
                view.findViewById<TextView>(R.id.tv_score_value)!!.text = score.toString()
            } else {
                Toast.makeText(activity, "Incorrect", Toast.LENGTH_SHORT).show()
                gameOver()
            }
        }

        if (guess == LOWER) {
            if (cardValue <= currentCardValue) {
                Toast.makeText(activity, "Correct", Toast.LENGTH_SHORT).show()
                score++
                view.findViewById<TextView>(R.id.tv_score_value)!!.text = score.toString()
            } else {
                Toast.makeText(activity, "Incorrect", Toast.LENGTH_SHORT).show()
                gameOver()
            }
        }

        // This also runs after a wrong guess, so the losing card becomes the shown card.
        currentCardValue = cardValue

        return cardImages!!.getDrawable(nextRandom)

    }

    private fun gameOver() {
        view.findViewById<Button>(R.id.btn_higher)!!.visibility = View.GONE
        view.findViewById<Button>(R.id.btn_lower)!!.visibility = View.GONE
        view.findViewById<Button>(R.id.btn_finish)!!.visibility = View.VISIBLE
    }

    private fun loadGameOverFragment() {

        val gameOverFragment = GameOverFragment()
        val bundle = Bundle()
        bundle.putInt(SCORE_VALUE_KEY, score)
        gameOverFragment.arguments = bundle

        val trans = activity.supportFragmentManager.beginTransaction()
        trans.replace(R.id.main_container, gameOverFragment)
        trans.commit()

    }

}
