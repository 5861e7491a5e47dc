/*
 * Turns a string into a pinyin spelling, one char at a time, through one shared instance and one
 * output format configured once in the static block.
 */
package com.ixdezo.zjscapp.widget.indexbar;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese to pinyin (pinyin4j): each hanzi gives its full lower-case pinyin without tone (the first
 * reading, "v" for ü); ASCII is kept; anything else gives "".
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    /**
     * Shared by all calls and set up before first use, because static initialisers run in order.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        // Null gives the empty string, not an exception.
        if (chs == null)
            return "";
        for (char c : chs.toCharArray()) {
            // ASCII passes through unchanged, case included; for example "Ab张" gives "Abzhang".
            if (c < 128) {
                sb.append(c);
                continue;
            }
            try {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                // A character with several readings keeps only the first; a character with none
                // adds nothing to the result.
                if (pinyin != null && pinyin.length > 0)
                    sb.append(pinyin[0]);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // Not thrown for this format (tone marks are not asked for).
            }
        }
        return sb.toString();
    }
}
