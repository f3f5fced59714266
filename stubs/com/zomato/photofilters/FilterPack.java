// Stand-in for the photo filter library's filter pack, which no registry here serves: each
// method gives its own filter (contrast, brightness, saturation, then red, green and blue tint).
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * Each method ignores its Context and returns a new Filter built from six fixed numbers, so every
 * call yields a fresh object; this proves nothing about how the library's own filters are built.
 */
public class FilterPack {
    public static Filter a(Context context) {
        return new Filter(1.2f, 0, 1.4f, 1, 1, 1);
    }

    public static Filter b(Context context) {
        return new Filter(1, 0, 0, 1, 1, 1);
    }

    public static Filter c(Context context) {
        return new Filter(1, 0, 0, 1.1f, 0.95f, 0.75f);
    }

    public static Filter d(Context context) {
        return new Filter(1, 10, 1.1f, 1.15f, 1, 0.85f);
    }

    public static Filter e(Context context) {
        return new Filter(1, 0, 1, 0.85f, 1, 1.15f);
    }

    public static Filter f(Context context) {
        return new Filter(1, 40, 1, 1, 1, 1);
    }

    public static Filter g(Context context) {
        return new Filter(1, -40, 1, 1, 1, 1);
    }

    public static Filter h(Context context) {
        return new Filter(1.5f, 0, 1, 1, 1, 1);
    }

    public static Filter i(Context context) {
        return new Filter(0.6f, 30, 0.7f, 1, 1, 1);
    }

    public static Filter j(Context context) {
        return new Filter(1, 0, 1, 1.2f, 0.9f, 1.05f);
    }

    public static Filter k(Context context) {
        return new Filter(0.9f, 0, 1, 0.9f, 1.2f, 0.9f);
    }

    public static Filter l(Context context) {
        return new Filter(1.6f, -10, 0, 1, 1, 1);
    }

    public static Filter m(Context context) {
        return new Filter(1.1f, 15, 1.2f, 1.2f, 1.1f, 0.7f);
    }

    public static Filter n(Context context) {
        return new Filter(1.1f, 0, 0.5f, 0.8f, 0.9f, 1.3f);
    }

    public static Filter o(Context context) {
        return new Filter(0.8f, 25, 1.5f, 1, 1, 1);
    }

    public static Filter p(Context context) {
        return new Filter(1, -5, 1, 1.1f, 0.85f, 1.2f);
    }
}
