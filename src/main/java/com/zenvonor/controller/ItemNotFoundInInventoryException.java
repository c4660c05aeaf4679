/*
 * Checked exception that sell throws when no inventory list exists.
 */
package com.zenvonor.controller;

public class ItemNotFoundInInventoryException extends Exception{
    public ItemNotFoundInInventoryException(String message) {
        super(message);
    }
}
