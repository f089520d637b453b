/*
 * Stand-in for zxcvbn (com.nulabinc:zxcvbn), which Maven Central does not serve here. Written for
 * this app's callers (ChangePasswordActivity, PasswordCreationFragment): measure(password)
 * .getScore() gives 0..4 from an estimate of how many guesses the password would take.
 */
package com.nulabinc.zxcvbn;

import java.util.Locale;

public class Zxcvbn {

    /** Very common passwords and keyboard runs; each counts as about 100 guesses, whatever its length. */
    private static final String[] COMMON = {
            "password", "motdepasse", "qwerty", "azerty", "asdf", "zxcv", "letmein", "welcome",
            "admin", "iloveyou", "monkey", "dragon", "football", "baseball", "sunshine", "princess",
            "master", "hello", "bonjour", "soleil",
    };

    public Strength measure(CharSequence password) {
        return new Strength(score(password.toString()));
    }

    /**
     * log10 of the guesses: each character that is not a repeat of the one before, not the next
     * step of a run such as "abc" or "321", and not part of a common word adds log10(pool) * 0.7,
     * where pool counts the kinds used (26 lower case, 26 upper case, 10 digits, 33 others); each
     * common word adds 2. The score uses zxcvbn's bounds: under 10^3 guesses 0, 10^6 1, 10^8 2,
     * 10^10 3, else 4. So "aaaaaaaa", "12345678" and "p@ssw0rd" score 0, "Password1" 1,
     * "kqzmtrwp" 2 and "Kq7#zm!T2w" 4.
     */
    private static int score(String password) {
        if (password.isEmpty()) {
            return 0;
        }
        String plain = unleet(password.toLowerCase(Locale.ROOT));
        boolean[] inWord = new boolean[plain.length()];
        int words = 0;
        for (String word : COMMON) {
            for (int at = plain.indexOf(word); at >= 0; at = plain.indexOf(word, at + word.length())) {
                words++;
                for (int i = at; i < at + word.length(); i++) {
                    inWord[i] = true;
                }
            }
        }

        boolean lower = false, upper = false, digit = false, other = false;
        for (char c : password.toCharArray()) {
            lower |= Character.isLowerCase(c);
            upper |= Character.isUpperCase(c);
            digit |= Character.isDigit(c);
            other |= !Character.isLetterOrDigit(c);
        }
        int pool = (lower ? 26 : 0) + (upper ? 26 : 0) + (digit ? 10 : 0) + (other ? 33 : 0);

        String folded = password.toLowerCase(Locale.ROOT);
        int counted = 0;
        for (int i = 0; i < folded.length(); i++) {
            char c = folded.charAt(i);
            boolean repeat = i > 0 && c == folded.charAt(i - 1);
            boolean run = i > 1 && Math.abs(c - folded.charAt(i - 1)) == 1
                    && c - folded.charAt(i - 1) == folded.charAt(i - 1) - folded.charAt(i - 2);
            if (!inWord[i] && !repeat && !run) {
                counted++;
            }
        }

        double log10Guesses = counted * Math.log10(Math.max(pool, 1)) * 0.7 + words * 2;
        if (log10Guesses < 3) {
            return 0;
        } else if (log10Guesses < 6) {
            return 1;
        } else if (log10Guesses < 8) {
            return 2;
        } else if (log10Guesses < 10) {
            return 3;
        }
        return 4;
    }

    /** Reads common letter swaps back ("p@ssw0rd" is "password"); the length stays the same. */
    private static String unleet(String text) {
        StringBuilder plain = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            int swap = "@4310$57".indexOf(c);
            plain.append(swap >= 0 ? "aaeiosst".charAt(swap) : c);
        }
        return plain.toString();
    }
}
