/*
 * Builds a 20-character random id from 36 symbols, lowercase letters and digits, using a new
 * java.util.Random on each call.
 */
package com.ralvevex.app397.util;

import java.util.Random;

public class ChatRandomIdGenerator {

    private static final String ID_ALPHABET = "abcdefghijklmnopqrstuvwxyz1234567890";
    private static final int ID_LENGTH = 20;

    public static String generate() {
        Random random = new Random();
        StringBuilder randomIdBuilder = new StringBuilder();
        for (int i = 0; i < ID_LENGTH; i++) {
            // nextInt(36) gives an index from 0 to 35, so any symbol of the alphabet can be
            // picked.
            int symbolId = random.nextInt(ID_ALPHABET.length());
            randomIdBuilder.append(ID_ALPHABET.charAt(symbolId));
        }
        return randomIdBuilder.toString();
    }
}
