package com.ixdezo.zjscapp.widget.indexbar;

import java.nio.charset.Charset;

/**
 * Chinese to pinyin, reduced to the initial letter: a GB2312 level-1 hanzi (sorted by pinyin)
 * gives its lower-case initial found by code ranges; ASCII is kept; anything else gives "".
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    private static final Charset GB2312 = Charset.forName("GB2312");
    // Area-position codes where each initial starts (a, b, c, ... z); the last is the end of level 1.
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        if (chs == null)
            return "";
        for (char c : chs.toCharArray()) {
            if (c < 128) {
                sb.append(c);
                continue;
            }
            byte[] b = String.valueOf(c).getBytes(GB2312);
            if (b.length != 2)
                continue;
            int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
            for (int i = 0; i < LETTERS.length(); i++) {
                if (code >= STARTS[i] && code < STARTS[i + 1]) {
                    sb.append(LETTERS.charAt(i));
                    break;
                }
            }
        }
        return sb.toString();
    }
}
