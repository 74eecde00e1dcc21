/*
 * Stand-in for the bank-card scanning SDK (a camera device that reads the number off a bank
 * card), which no Maven registry serves. There is no camera here: the scanner hands back the card
 * number a test gives it (setCardNumber) or a run gives it (system property
 * bankcard.scanner.number), and none ("") by default.
 */
package com.bankcard.scanner;

public class BankCardScanner {

    private static String cardNumber = System.getProperty("bankcard.scanner.number", "");

    public static void setCardNumber(String number) {
        cardNumber = number == null ? "" : number;
    }

    /**
     * Scans a card and returns its number, "" when no card was read.
     */
    public static String scan() {
        return cardNumber;
    }
}
