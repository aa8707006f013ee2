// Stand-in for the Crosswalk web runtime's XWalkCookieManager: keeps the cookies set per URL.
package org.xwalk.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Matches only the exact URL string and appends every value, unlike Crosswalk, which matches
 * domain and path and replaces same-named cookies.
 */
public class XWalkCookieManager {
    private static final Map<String, List<String>> COOKIES = new HashMap<>();
    private static boolean acceptCookie = true;

    public void setAcceptCookie(boolean accept) {
        acceptCookie = accept;
    }

    public void removeSessionCookie() {
        synchronized (COOKIES) {
            COOKIES.clear();
        }
    }

    public void setCookie(String url, String value) {
        if (!acceptCookie) {
            return;
        }
        synchronized (COOKIES) {
            List<String> list = COOKIES.get(url);
            if (list == null) {
                list = new ArrayList<>();
                COOKIES.put(url, list);
            }
            list.add(value);
        }
    }

    /** The cookies set for the URL, as "a=b; c=d". */
    public String getCookie(String url) {
        synchronized (COOKIES) {
            List<String> list = COOKIES.get(url);
            return list == null ? null : android.text.TextUtils.join("; ", list);
        }
    }

    public void flushCookieStore() {
    }
}
