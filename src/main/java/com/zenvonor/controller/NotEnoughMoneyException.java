/*
 * Checked exception that purchase throws when the value exceeds the balance.
 */
package com.zenvonor.controller;

public class NotEnoughMoneyException extends Exception{
    public NotEnoughMoneyException(String message) {
        super(message);
    }
}
