/*
 * Keeps a running integer score that callers raise, lower or reset; there are no bounds, so remove
 * can take it below zero.
 */
package com.renvivo.util;

import com.renvivo.controller.ScoreController;

public class GameScoreController implements ScoreController {

    private int score;

    public GameScoreController() {
        this.score = 0;
    }

    @Override
    public void add(int value) {
        this.score += value;
    }

    @Override
    public void remove(int value) {
        this.score -= value;
    }

    @Override
    public void clear() {
        this.score = 0;
    }

    @Override
    public int getScore() {
        return score;
    }
}
