// Stand-in for the Easemob SDK's HanziToPinyin: splits text into tokens; a Chinese character's token
// holds the initial of its pinyin (read from the GB2312 order of the common characters).
package com.easemob.util;

import java.nio.charset.Charset;
import java.util.ArrayList;

public class HanziToPinyin {
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();
    // the first common character (GB2312 level 1, sorted by pinyin) of each initial
    private static final String FIRSTS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String INITIALS = "abcdefghjklmnopqrstwxyz";
    private static final int LEVEL1_END = 0xD7F9;

    /**
     * Only target is set, unlike the SDK's Token, which also carries the source text and a token
     * type.
     */
    public static class Token {
        public String target;

        Token(String target) {
            this.target = target;
        }
    }

    private final Charset gb2312 = Charset.forName("GB2312");
    private final int[] starts = new int[FIRSTS.length()];

    private HanziToPinyin() {
        for (int i = 0; i < starts.length; i++) {
            starts[i] = code(FIRSTS.charAt(i));
        }
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c < 0x80) {
                if (c == ' ') {
                    flush(latin, tokens);
                } else {
                    latin.append(c);
                }
                continue;
            }
            flush(latin, tokens);
            tokens.add(new Token(initial(c)));
        }
        flush(latin, tokens);
        return tokens;
    }

    private void flush(StringBuilder latin, ArrayList<Token> tokens) {
        if (latin.length() > 0) {
            tokens.add(new Token(latin.toString()));
            latin.setLength(0);
        }
    }

    /**
     * Gives only the lowercase first letter of the pinyin, where the SDK's target holds the whole
     * pinyin; a character outside GB2312 level 1 comes back unchanged.
     */
    private String initial(char c) {
        int code = code(c);
        if (code >= starts[0] && code <= LEVEL1_END) {
            for (int i = starts.length - 1; i >= 0; i--) {
                if (code >= starts[i]) {
                    return String.valueOf(INITIALS.charAt(i));
                }
            }
        }
        return String.valueOf(c);
    }

    private int code(char c) {
        byte[] b = String.valueOf(c).getBytes(gb2312);
        return b.length == 2 ? ((b[0] & 0xff) << 8) | (b[1] & 0xff) : -1;
    }
}
