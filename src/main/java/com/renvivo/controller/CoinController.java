/*
 * Contract for a coin total that can be cleared, raised, lowered and read.
 */
package com.renvivo.controller;

public interface CoinController {
    void clear();
    void add(int amount);
    void remove(int amount);
    int getAmout();

}
