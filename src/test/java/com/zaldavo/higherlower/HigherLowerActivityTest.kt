/*
 * Robolectric tests that build HigherLowerActivity and drive it through clicks and back presses,
 * checking shown views, toasts and the saved score JSON. Every click or back runs the main looper
 * until idle, so posted work is done before the next assert. Scores are read from and written to
 * the "pref_scores_json" string in the activity's private preferences. playUntilOver plays one
 * game by guessing from the value of the shown card. scoredGame repeats games until one scores
 * above zero, which the high-score tests need.
 */
package com.zaldavo.higherlower

import android.content.Context
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Drives the app as a player does, from the welcome menu that the launcher activity shows. */
@RunWith(RobolectricTestRunner::class)
class HigherLowerActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views exist before the
     * first click.
     */
    private val controller = Robolectric.buildActivity(HigherLowerActivity::class.java).setup()
    private val activity get() = controller.get()
    /**
     * Records the direction of each guess (true means Higher) where the next card had the same
     * value.
     */
    private val tiedGuesses = mutableSetOf<Boolean>()

    @Test
    fun startShowsOneWelcomeMenuEvenWhenRecreated_andExitFinishes() {
        assertTrue(RuntimeEnvironment.getApplication() is HigherLowerApplication)
        controller.recreate()
        // Exactly one, so recreating the activity must not add a second WelcomeFragment on top of
        // the restored one.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is WelcomeFragment })
        val menu = find<View>(R.id.main_container)
        listOf(R.id.btn_play, R.id.btn_high_scores, R.id.btn_exit).forEach { assertTrue(menu.findViewById<View>(it)!!.isShown) }

        click(R.id.btn_exit)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun playChecksEachGuessAgainstTheCards_andBackReturnsToTheMenu() {
        // Games go on until a tie has come up on Higher and on Lower: it is a right guess either way.
        while (tiedGuesses.size < 2) {
            playUntilOver()
            back()
            assertTrue(find<View>(R.id.btn_play).isShown)
        }
    }

    @Test
    fun newHighScoreIsStoredUnderTheTypedName_orDashesWhenBlank() {
        val first = scoredGame()
        click(R.id.btn_finish)
        assertEquals("NEW HIGH SCORE :-)", text(R.id.tv_game_over_score_label))
        assertEquals("$first", text(R.id.tv_game_over_score_value))
        val name = find<TextView>(R.id.et_enter_name)
        name.text = "Ann"
        shadowOf(activity).setCurrentFocus(name) // Robolectric tracks no focus of its own
        val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.showSoftInput(name, 0)
        click(R.id.btn_game_over_done)
        // Done must hide the keyboard opened just above.
        assertTrue(!shadowOf(keyboard).isSoftInputVisible)
        assertEquals(json(listOf("Ann" to first)), storedJson())

        val second = scoredGame()
        click(R.id.btn_finish)
        click(R.id.btn_game_over_done)
        // A blank name is stored as five dashes, and the expected JSON keeps the entries in the
        // order they were added.
        assertEquals(json(listOf("Ann" to first, "-----" to second)), storedJson())
        assertTrue(find<View>(R.id.btn_play).isShown)
    }

    @Test
    fun withTenStoredOnlyAScoreAboveTheLowestReplacesIt() {
        val equal = scoredGame()
        // The lowest stored score equals the new one; for example, equal 2 stores 2 to 11, and a 2
        // replaces nothing.
        val tenFromEqual = (0..9).map { "p$it" to equal + it }
        store(json(tenFromEqual))
        click(R.id.btn_finish)
        assertEquals("SCORE", text(R.id.tv_game_over_score_label))
        assertEquals(View.GONE, find<View>(R.id.layout_enter_name).visibility)
        click(R.id.btn_game_over_done)
        assertEquals(json(tenFromEqual), storedJson())
        assertTrue(find<View>(R.id.btn_play).isShown)

        val above = scoredGame()
        // The lowest stored score is one below the new score. For example, above 3 stores 2 to 11.
        val tenBelow = (0..9).map { "p$it" to above - 1 + it }
        store(json(tenBelow))
        click(R.id.btn_finish)
        assertEquals("NEW HIGH SCORE :-)", text(R.id.tv_game_over_score_label))
        click(R.id.btn_game_over_done)
        // The stored list is sorted highest first and its lowest entry is dropped, then the new
        // entry is added last. For example, above 3 gives 11 down to 3, then dashes with 3.
        assertEquals(json(tenBelow.reversed().dropLast(1) + ("-----" to above)), storedJson())
    }

    @Test
    fun highScoresListsTheStoredScoresHighestFirst_orNoRows() {
        click(R.id.btn_high_scores)
        assertEquals(0, rows().size)
        back()

        store(json(listOf("Bob" to 3, "Ann" to 9, "Cid" to 5)))
        click(R.id.btn_high_scores)
        // The stored JSON is unsorted, so the list must do the ordering itself.
        assertEquals(listOf("Ann 9", "Cid 5", "Bob 3"), rows())
    }

    private fun <T : View> find(id: Int) = activity.findViewById<T>(id)!!

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun back() {
        activity.onBackPressed()
        idle()
    }

    private fun click(id: Int) {
        find<View>(id).performClick()
        idle()
    }

    private fun text(id: Int) = find<TextView>(id).text.toString()

    private fun json(scores: List<Pair<String, Int>>) =
            scores.joinToString(",", "[", "]") { """{"name":"${it.first}","score":${it.second}}""" }

    private val prefs get() = activity.getPreferences(Context.MODE_PRIVATE)

    /**
     * Gives an empty string when nothing has been saved.
     */
    private fun storedJson() = prefs.getString("pref_scores_json", "")

    /**
     * commit() writes at once, so the app sees this JSON the next time it reads it.
     */
    private fun store(json: String) = prefs.edit().putString("pref_scores_json", json).commit()

    private fun rows(): List<String> {
        val list = find<RecyclerView>(R.id.rv_high_scores)
        return (0 until list.childCount).map { list.getChildAt(it) }
                .map { "${it.findViewById<TextView>(R.id.tv_row_name)!!.text} ${it.findViewById<TextView>(R.id.tv_row_score)!!.text}" }
    }

    /** The value of the card shown: the shown image's place in `cards`, read in `card_values`. */
    private fun shownValue(): Int {
        // Which drawable resource the shown ImageView was made from.
        val image = shadowOf(find<ImageView>(R.id.img_card).drawable).createdFromResId
        val cards = activity.resources.obtainTypedArray(R.array.cards)
        // first() throws if the shown image matches no entry of cards, which fails the test.
        val index = (0 until cards.length()).first { cards.getResourceId(it, 0) == image }
        cards.recycle()
        return activity.resources.getIntArray(R.array.card_values)[index]
    }

    /** Plays from the menu, guessing the likelier way, until a guess is wrong; returns the score. */
    private fun playUntilOver(): Int {
        click(R.id.btn_play)
        var score = 0
        while (true) {
            val before = shownValue()
            // Guesses Higher at 7 or below and Lower above that; for example, a 7 guesses Higher
            // and an 8 guesses Lower.
            val higher = before <= 7
            click(if (higher) R.id.btn_higher else R.id.btn_lower)
            val after = shownValue()
            if (after == before) tiedGuesses += higher
            // A tie counts as a right guess in either direction.
            val right = if (higher) after >= before else after <= before
            assertEquals(if (right) "Correct" else "Incorrect", ShadowToast.getTextOfLatestToast())
            if (!right) break
            // The shown score rises by one after each right guess.
            assertEquals("${++score}", text(R.id.tv_score_value))
        }
        assertEquals("$score", text(R.id.tv_score_value))
        // After a wrong guess the game hides both guess buttons and offers only Finish.
        assertTrue(!find<View>(R.id.btn_higher).isShown && !find<View>(R.id.btn_lower).isShown)
        assertTrue(find<View>(R.id.btn_finish).isShown)
        return score
    }

    /** Plays games until one scores above 0, going back to the menu after each that does not. */
    private fun scoredGame(): Int {
        while (true) {
            val score = playUntilOver()
            if (score > 0) return score
            // Goes back to the menu so that the next playUntilOver can click Play.
            back()
        }
    }
}
