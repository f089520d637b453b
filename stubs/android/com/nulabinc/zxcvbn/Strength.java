/*
 * Stand-in for zxcvbn (com.nulabinc:zxcvbn), which Maven Central does not serve here. Written for
 * this app's callers: the result of Zxcvbn.measure.
 */
package com.nulabinc.zxcvbn;

public class Strength {

    private final int score;

    Strength(int score) {
        this.score = score;
    }

    /** 0 (too guessable) to 4 (very unguessable). */
    public int getScore() {
        return score;
    }
}
