// Stand-in for the photo filter library's filter pack, which no registry here serves: each
// method gives its own filter (contrast, brightness, saturation, then red, green and blue tint).
package com.zomato.photofilters;

import android.content.Context;

public class a_2 {
    public static com.zomato.photofilters.imageprocessors.a_2 a(Context context) {
        return new com.zomato.photofilters.imageprocessors.a_2(1.2f, 0, 1.4f, 1, 1, 1);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 b(Context context) {
        return new com.zomato.photofilters.imageprocessors.a_2(1, 0, 0, 1, 1, 1);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 c(Context context) {
        return new com.zomato.photofilters.imageprocessors.a_2(1, 0, 0, 1.1f, 0.95f, 0.75f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 d(Context context) {
        return new com.zomato.photofilters.imageprocessors.a_2(1, 10, 1.1f, 1.15f, 1, 0.85f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 e(Context context) {
        return new com.zomato.photofilters.imageprocessors.a_2(1, 0, 1, 0.85f, 1, 1.15f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 f(Context context) {
        return new com.zomato.photofilters.imageprocessors.a_2(1, 40, 1, 1, 1, 1);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 g(Context context) {
        return new com.zomato.photofilters.imageprocessors.a_2(1, -40, 1, 1, 1, 1);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 h(Context context) {
        return new com.zomato.photofilters.imageprocessors.a_2(1.5f, 0, 1, 1, 1, 1);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 i(Context context) {
        return new com.zomato.photofilters.imageprocessors.a_2(0.6f, 30, 0.7f, 1, 1, 1);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 j(Context context) {
        return new com.zomato.photofilters.imageprocessors.a_2(1, 0, 1, 1.2f, 0.9f, 1.05f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 k(Context context) {
        return new com.zomato.photofilters.imageprocessors.a_2(0.9f, 0, 1, 0.9f, 1.2f, 0.9f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 l(Context context) {
        return new com.zomato.photofilters.imageprocessors.a_2(1.6f, -10, 0, 1, 1, 1);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 m(Context context) {
        return new com.zomato.photofilters.imageprocessors.a_2(1.1f, 15, 1.2f, 1.2f, 1.1f, 0.7f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 n(Context context) {
        return new com.zomato.photofilters.imageprocessors.a_2(1.1f, 0, 0.5f, 0.8f, 0.9f, 1.3f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 o(Context context) {
        return new com.zomato.photofilters.imageprocessors.a_2(0.8f, 25, 1.5f, 1, 1, 1);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 p(Context context) {
        return new com.zomato.photofilters.imageprocessors.a_2(1, -5, 1, 1.1f, 0.85f, 1.2f);
    }
}
