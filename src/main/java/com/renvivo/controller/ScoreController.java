/*
 * Contract for a score total that can be cleared, raised, lowered and read; SuccessDialog reads it
 * through getScore.
 */
package com.renvivo.controller;

public interface ScoreController {

    void clear();
    void add(int amount);
    void remove(int amount);
    int getScore();

}
