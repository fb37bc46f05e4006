/*
 * Holds one stored high score as a name and a score, through getters and setters that do no
 * checks.
 */
package com.zaldavo.higherlower.highscores;

/**
 * A stored high score: the player's name and the score. Gson stores both fields.
 */
public class Score {

    private String name;
    /**
     * Boxed, so an entry whose score was never set holds null, not 0.
     */
    private Integer score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
