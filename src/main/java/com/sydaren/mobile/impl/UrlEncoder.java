/*
 * Percent-encodes and decodes text one character at a time, using rules from an afl config and a
 * charset name. encode passes uppercase letters, digits and space through unchanged and maps
 * newline to & and tab to = through REPLACEMENTS. It then tries the escapes from config.e() and
 * config.f(), and only after that runs three checks and emits % followed by ggl.c of the charset
 * bytes. decode reverses this: each % consumes the next two characters through decodeHexAt, and &
 * and = turn back into newline and tab. SecureMessagingSDKException codes are rethrown unchecked
 * through sneakyThrow, and other failures are wrapped with code -4800.
 */
package com.sydaren.mobile.impl;

import com.cyvevex.message.exception.SecureMessagingSDKException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class UrlEncoder {
    /**
     * Keys are raw characters and values are their encoded forms; decode looks entries up by value
     * through findReplacementKey.
     */
    public static final Map<String, String> REPLACEMENTS = createReplacementMap();
    public final afl config;
    public final String charset;

    public UrlEncoder(afl config) {
        this(config, StringTable.StringLookup.get(48789));
    }

    public final void checkByte(byte[] bArr) throws SecureMessagingSDKException {
        // Only bytes[0] is looked up in config.e(); later bytes of a multi-byte character are not
        // checked here.
        if (this.config.e().containsKey(Byte.valueOf(bArr[0]))) {
            throw new SecureMessagingSDKException(-4861);
        }
    }

    public final void checkChar(char c) throws SecureMessagingSDKException {
        // While isStrict returns true, any char above 255 is refused with -4861, so only chars 0
        // to 255 reach byte encoding; a subclass can override isStrict to lift this limit.
        if (isStrict() && c > 255) {
            throw new SecureMessagingSDKException(-4861);
        }
    }

    public static Map<String, String> createReplacementMap() {
        HashMap hashMap = new HashMap();
        hashMap.put("\n", "&");
        hashMap.put("\t", "=");
        return hashMap;
    }

    public final String decodeHexAt(String str, int i) throws SecureMessagingSDKException, UnsupportedEncodingException {
        // Needs % plus two more characters. E.g. for "x%41" with i=1, end is 4, which equals the
        // length, and substring(2,4) is "41", which parses to 65. A truncated or malformed
        // sequence, or a byte listed in config.d(), fails with -4841.
        int end = i + 3;
        if (end <= str.length()) {
            String substring = str.substring(i + 1, end);
            if (ggl.i(substring)) {
                // The cast keeps the low eight bits, so "FF" gives byte -1.
                byte parsed = (byte) Integer.parseInt(substring, 16);
                if (!this.config.d().contains(Byte.valueOf(parsed))) {
                    Map<Byte, String> escapes = this.config.e();
                    // An escape string from config.e() takes precedence over decoding the byte
                    // with the charset.
                    if (escapes.containsKey(Byte.valueOf(parsed))) {
                        return escapes.get(Byte.valueOf(parsed));
                    }
                    // Each %XX becomes a string built from one byte on its own, so a character the
                    // charset stores in several bytes is not rebuilt from consecutive triples.
                    return new String(new byte[]{parsed}, this.charset);
                }
                throw new SecureMessagingSDKException(-4841);
            }
            throw new SecureMessagingSDKException(-4841);
        }
        throw new SecureMessagingSDKException(-4841);
    }

    public final String encodeChar(char c) throws SecureMessagingSDKException, UnsupportedEncodingException {
        byte[] bytes;
        String valueOf = String.valueOf(c);
        // Lowercase letters and other symbols are not in this list, so they go on to the later
        // steps.
        if ("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ ".contains(valueOf)) {
            return valueOf;
        }
        Map<String, String> map = REPLACEMENTS;
        if (map.containsKey(valueOf)) {
            return map.get(valueOf);
        }
        // The order matters: REPLACEMENTS wins over config.e(), which wins over config.f().
        String findEscape = findEscape(this.config.e(), valueOf);
        if (findEscape != null) {
            return findEscape;
        }
        String findEscape2 = findEscape(this.config.f(), valueOf);
        if (findEscape2 != null) {
            return findEscape2;
        }
        // Three checks run, each failing with -4861: the char range, then membership in config.d()
        // of the char cast to a byte (e.g. char 200 becomes -56), then membership in config.e() of
        // the first encoded byte.
        checkChar(c);
        checkReserved(c);
        bytes = valueOf.getBytes(this.charset);
        checkByte(bytes);
        return "%" + ggl.c(bytes);
    }

    public final String findEscape(Map<Byte, String> map, String str) {
        if (map == null) {
            return null;
        }
        String str2 = null;
        // containsValue is a quick pre-check. The loop then takes the first key, in the map's
        // iteration order, whose value equals str, and formats it as two uppercase hex digits; a
        // negative key such as -1 formats as FF.
        if (map.containsValue(str)) {
            Iterator<Byte> it = map.keySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Byte next = it.next();
                String format = String.format("%02X", new Object[]{next});
                if (str.equals(map.get(next))) {
                    str2 = format;
                    break;
                }
            }
            if (str2 != null) {
                return "%" + str2;
            }
        }
        return null;
    }

    public final String findReplacementKey(String str) {
        // Scans the two entries; returns null when no value matches, although decode only calls it
        // after containsValue has succeeded.
        for (Map.Entry<String, String> entry : REPLACEMENTS.entrySet()) {
            if (str.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    public final void checkReserved(char c) throws SecureMessagingSDKException {
        if (this.config.d().contains(Byte.valueOf((byte) c))) {
            throw new SecureMessagingSDKException(-4861);
        }
    }

    public UrlEncoder(afl config, String str) {
        this.config = config;
        this.charset = str;
    }

    public String decode(String str) {
        try {
            StringBuilder sb = new StringBuilder(str.length());
            for (int i = 0; i < str.length(); i++) {
                String valueOf = String.valueOf(str.charAt(i));
                if ("%".equals(valueOf)) {
                    sb.append(decodeHexAt(str, i));
                    // Together with the loop's i++, this skips the two hex digits after %; e.g.
                    // "A%41B" is read as A, then %41, then B.
                    i += 2;
                } else if (REPLACEMENTS.containsValue(valueOf)) {
                    sb.append(findReplacementKey(valueOf));
                } else {
                    sb.append(valueOf);
                }
            }
            return sb.toString();
        } catch (SecureMessagingSDKException e) {
            throw sneakyThrow(e);
        } catch (Exception e2) {
            throw sneakyThrow(new SecureMessagingSDKException(-4800, e2));
        }
    }

    public String encode(String str) {
        String str2;
        String str3 = "";
        // A null input encodes as an empty string instead of failing.
        if (str != null) {
            str3 = str;
        }
        StringBuilder sb = new StringBuilder(str3.length());
        try {
            for (int i = 0; i < str3.length(); i++) {
                sb.append(encodeChar(str3.charAt(i)));
            }
            str2 = sb.toString();
        } catch (SecureMessagingSDKException e) {
            throw sneakyThrow(e);
        } catch (Exception e2) {
            throw sneakyThrow(new SecureMessagingSDKException(-4800, e2));
        }
        return str2;
    }

    public boolean isStrict() {
        return true;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is inferred as an unchecked type at each call site, the cast is not checked at
        // runtime and the original exception propagates; the RuntimeException return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
