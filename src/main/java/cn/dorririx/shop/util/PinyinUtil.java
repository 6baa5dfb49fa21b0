/*
 * Converts Chinese text to plain ASCII letters with one lazily built Transliterator.
 */
package cn.dorririx.shop.util;

import android.icu.text.Transliterator;

/**
 * Chinese to pinyin through the platform's ICU transliterator.
 */
public class PinyinUtil {
    private static Transliterator transliterator;

    /**
     * Pinyin of the text without tone marks or spaces, e.g. "北京" gives "beijing". Characters
     * that are not Chinese pass through.
     */
    public static synchronized String getPinyin(String chinese) {
        // Built on first use; the method is synchronized, so concurrent first calls create only
        // one instance.
        if (transliterator == null) {
            // Han-Latin produces pinyin with tone marks, and Latin-ASCII then strips them; the
            // whitespace between syllables is removed afterwards.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(chinese).replaceAll("\\s+", "");
    }
}
