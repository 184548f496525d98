/*
 * Turns a number into one image path per decimal digit, in order, for digit-sprite displays.
 */
package com.Velnenor.phoneGame;

public class GameUtils {

    /**
     * The image of each digit of the value in the digit set of that type, "num/TYPE_DIGIT.png".
     */
    public static String[] getAssetUrl(int type, int value) {
        String num = String.valueOf(value);
        String[] urls = new String[num.length()];
        for (int i = 0; i < urls.length; i++)
            urls[i] = "num/" + type + "_" + num.charAt(i) + ".png";
        return urls;
    }
}
