package com.ibm.rpx;

import com.ibm.rpx.pii.piisource.PreItemConfig;

import java.util.Locale;

/**
 * Base of the pseudo translators: a translation is the bookend <code>begin</code>, the source
 * string (in full-width forms when <code>fullWidth</code> is set) and the bookend <code>end</code>.
 * All three are read from the bundle of the translator's class or of one of its superclasses.
 */
public abstract class PseudoTranslator extends Translator {
    /**
     * Filled by setStrings, which runs before field initializers: no initializer here.
     */
    protected String begin;
    protected String end;
    protected boolean fullWidth;

    public PseudoTranslator() {
        versionNumber = "1.0";
    }

    /**
     * An answer of the pre-item config (skip or replace) wins over the pseudo translation.
     */
    public String translate(ITransInfo info) {
        if (info instanceof PIITransInfo) {
            String preconfigured = PreItemConfig.get((PIITransInfo) info);
            if (preconfigured != null)
                return preconfigured;
        }
        return translate(info.getSourceString());
    }

    public String translate(String s) {
        return begin + (fullWidth ? toFullWidth(s) : s) + end;
    }

    /**
     * Turns A-Z, a-z and 0-9 into their full-width forms. Punctuation and the digits of
     * <code>{n}</code> placeholders stay as they are.
     */
    protected static String toFullWidth(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '{' && s.substring(i).matches("(?s)\\{\\d+\\}.*")) {
                int close = s.indexOf('}', i);
                sb.append(s, i, close + 1);
                i = close;
            } else if (c >= 'A' && c <= 'Z')
                sb.append((char) (c - 'A' + 0xFF21));
            else if (c >= 'a' && c <= 'z')
                sb.append((char) (c - 'a' + 0xFF41));
            else if (c >= '0' && c <= '9')
                sb.append((char) (c - '0' + 0xFF10));
            else
                sb.append(c);
        }
        return sb.toString();
    }

    public void setStrings(Locale locale) {
        super.setStrings(locale);
        begin = getString("begin", locale);
        end = getString("end", locale);
        fullWidth = Boolean.parseBoolean(getString("fullWidth", locale));
    }
}
