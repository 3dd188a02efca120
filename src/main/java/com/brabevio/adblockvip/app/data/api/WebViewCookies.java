package com.brabevio.adblockvip.app.data.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.text.StringsKt;

import okhttp3.Cookie;

/**
 * WebView glue kept free of WebKit so the pure logic (PayFlash detection,
 * MIME-type sanitization, Set-Cookie synthesis) can be unit-tested.
 */
public final class WebViewCookies {
    public static final int $stable = 0;

    /**
     * The two Arabic flash markers, matched as plain substrings.
     */
    public static final String SUBMITTED_MARKER = "تم استلام طلبك";
    public static final String UPLOAD_FAILED_MARKER = "فشل رفع صورة الإيصال";

    public static final WebViewCookies INSTANCE = new WebViewCookies();

    private WebViewCookies() {}

    /** Result of the flash-marker scan. */
    public enum PayFlash {
        NONE,
        /** The success marker fired — the order was received. */
        SUBMITTED,
        /** The receipt-upload-failed marker fired. */
        UPLOAD_FAILED;

        private static final EnumEntries<PayFlash> $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<PayFlash> getEntries() {
            return $ENTRIES;
        }
    }

    public final PayFlash flashState(String title) {
        // Null counts as a title with no marker.
        if (title == null) title = "";
        // SUBMITTED is tested first, so a title containing both markers reports SUBMITTED.
        if (title.contains(SUBMITTED_MARKER)) return PayFlash.SUBMITTED;
        if (title.contains(UPLOAD_FAILED_MARKER)) return PayFlash.UPLOAD_FAILED;
        return PayFlash.NONE;
    }

    /**
     * Sanitize a raw `acceptTypes` array: trim whitespace, drop empties,
     * deduplicate, and fall back to the wildcard MIME type when nothing
     * survives. Pure function — no Android APIs.
     */
    public final List<String> mimeTypesFor(String[] acceptTypes) {
        String[] raw = acceptTypes != null ? acceptTypes : new String[0];
        ArrayList<String> source = new ArrayList<>(raw.length);
        for (String s : raw) {
            source.add(StringsKt.trim(s).toString());
        }
        ArrayList<String> nonEmpty = new ArrayList<>();
        for (String s : source) {
            if (s.length() > 0) nonEmpty.add(s);
        }
        if (nonEmpty.isEmpty()) {
            // Null, empty or all-blank input yields the single wildcard, never an empty list.
            return Collections.singletonList("*/*");
        }
        // Drops repeats but keeps first-seen order: [" a ", "a", "b", " "] gives [a, b].
        LinkedHashSet<String> unique = new LinkedHashSet<>(nonEmpty);
        return new ArrayList<>(unique);
    }

    /**
     * Render a list of OkHttp [Cookie]s into `Set-Cookie` header strings.
     * Pure function — no Android APIs.
     */
    public final List<String> setCookieStrings(List<Cookie> cookies) {
        ArrayList<String> out = new ArrayList<>(cookies.size());
        for (Cookie c : cookies) {
            StringBuilder sb = new StringBuilder();
            // A blank path becomes "/". Secure is always added, whatever the cookie's own flag.
            sb.append("Path=").append(StringsKt.isBlank(c.path()) ? "/" : c.path());
            sb.append("; Secure");
            if (c.httpOnly()) sb.append("; HttpOnly");
            if (c.persistent()) {
                // Remaining lifetime in whole seconds, truncated: expiry 90,500 ms ahead gives
                // Max-Age=90. Expired or sub-second cookies get no Max-Age, so they render as
                // session cookies.
                long maxAgeSec = (c.expiresAt() - System.currentTimeMillis()) / 1_000L;
                if (maxAgeSec > 0) sb.append("; Max-Age=").append(maxAgeSec);
            }
            String attrs = sb.toString();
            // Name and value go first, unencoded, then attributes, e.g. "sid=abc; Path=/; Secure;
            // HttpOnly".
            out.add(c.name() + "=" + c.value() + "; " + attrs);
        }
        return out;
    }
}
