// Stand-in for the photo filter library's filter, which no registry here serves: a few
// per-pixel colour steps (contrast, brightness, saturation, then a tint).
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {
    private final float contrast, brightness, saturation, red, green, blue;

    public Filter(float contrast, float brightness, float saturation, float red, float green, float blue) {
        this.contrast = contrast;
        this.brightness = brightness;
        this.saturation = saturation;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }

    // Filters the pixels of the given mutable bitmap and returns it.
    public Bitmap processFilter(Bitmap bitmap) {
        // A null bitmap throws here, where the library's processFilter skips its sub-filters and
        // returns null.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float[] c = {(p >> 16) & 0xff, (p >> 8) & 0xff, p & 0xff};
            for (int k = 0; k < 3; k++)
                c[k] = (c[k] - 128) * contrast + 128 + brightness;
            float grey = 0.299f * c[0] + 0.587f * c[1] + 0.114f * c[2];
            pixels[i] = (p & 0xff000000)
                    | clamp((grey + (c[0] - grey) * saturation) * red) << 16
                    | clamp((grey + (c[1] - grey) * saturation) * green) << 8
                    | clamp((grey + (c[2] - grey) * saturation) * blue);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
