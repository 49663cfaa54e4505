package com.nokia.em.bts.common.component;

import com.nokia.em.poseidon.frameworks.i18n.I18n;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small text helpers shared by the dialogs.
 */
public final class TextUtils {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\d+)\\}");

    private TextUtils() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Gives the text of a key (or the argument itself when it is not a key) with each {i} replaced
     * by String.valueOf(args[i]). The replacement is plain, so apostrophes stay as written and a
     * placeholder without an argument is left alone.
     */
    public static String format(String textOrKey, Object... args) {
        if (textOrKey == null) {
            return null;
        }
        String text = I18n.getI18n().getBundle(TextUtils.class).getString(textOrKey);
        if (args == null || args.length == 0) {
            return text;
        }
        // One pass over the text, so an argument holding "{1}" is not filled again.
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            int index = Integer.parseInt(matcher.group(1));
            String value = index < args.length ? String.valueOf(args[index]) : matcher.group();
            matcher.appendReplacement(result, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
