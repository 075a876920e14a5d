// Stand-in for the com.djn.http.okhttp helper library's in-memory cookie store (not served by any registry).
package com.djn.http.okhttp.cookie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore {
    private final List<Cookie> cookies = new ArrayList<>();

    /** A cookie replaces the stored one with the same name, domain and path. */
    public synchronized void add(List<Cookie> newCookies) {
        for (Cookie c : newCookies) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path())) {
                    it.remove();
                }
            }
            cookies.add(c);
        }
    }

    /** The unexpired cookies that match url. */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            Cookie c = it.next();
            if (c.expiresAt() < now) {
                it.remove();
            } else if (c.matches(url)) {
                result.add(c);
            }
        }
        return result;
    }

    public synchronized List<Cookie> getCookies() {
        return new ArrayList<>(cookies);
    }

    public synchronized void removeAll() {
        cookies.clear();
    }
}
