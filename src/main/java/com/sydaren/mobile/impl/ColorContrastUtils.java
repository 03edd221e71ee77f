/*
 * Performs color arithmetic on packed ARGB ints: replacing alpha, blending two colors,
 * alpha-compositing one color over another and measuring the contrast between two colors. Contrast
 * is built from relative luminance, which converts sRGB to XYZ through rgbToXyz and reads the Y
 * component out of a per-thread scratch array. xyzToColor runs that conversion in reverse. The
 * next luminance call on the same thread overwrites the scratch array, so each value is read as
 * soon as it is computed.
 */
package com.sydaren.mobile.impl;

import android.graphics.Color;

public final class ColorContrastUtils {
    /**
     * A raw ThreadLocal that holds one reusable three-element array per thread, which
     * getScratchXyz creates on first use.
     */
    public static final ThreadLocal<double[]> xyzScratch = new ThreadLocal();

    public static int setColorAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        } else {
            // The mask 16777215 (0xFFFFFF) keeps the RGB bytes and drops the old alpha; for
            // example, 0x80FF0000 with alpha 255 gives 0xFFFF0000.
            return color & 16777215 | alpha << 24;
        }
    }

    /**
     * Weights the background by degree and the foreground by 1 - degree in each channel,
     * truncating the result; for example, red 200 blended with 100 at degree 0.25 gives 175.
     * degree is not range-checked.
     */
    public static int compositeColors(int foreground, int background, float degree) {
        float backgroundAlpha = 1.0F - degree;
        int alpha = (int)((float)Color.alpha(foreground) * backgroundAlpha + (float)Color.alpha(background) * degree);
        int red = (int)((float)Color.red(foreground) * backgroundAlpha + (float)Color.red(background) * degree);
        int green = (int)((float)Color.green(foreground) * backgroundAlpha + (float)Color.green(background) * degree);
        int blue = (int)((float)Color.blue(foreground) * backgroundAlpha + (float)Color.blue(background) * degree);
        return Color.argb(alpha, red, green, blue);
    }

    public static double calculateContrast(int foreground, int background) {
        if (Color.alpha(background) != 255) {
            String message = "background can not be translucent: #";
            String hex = Integer.toHexString(background);
            throw new IllegalArgumentException(message + hex);
        } else {
            // A translucent foreground is first composited over the opaque background, so the
            // ratio is computed for the blended result.
            if (Color.alpha(foreground) < 255) {
                foreground = compositeColor(foreground, background);
            }

            double luminance1 = calculateLuminance(foreground) + 0.05D;
            double luminance2 = calculateLuminance(background) + 0.05D;
            // The larger luminance is divided by the smaller, so the result is at least 1 in
            // either argument order; black against white gives 1.05 / 0.05 = 21.
            return Math.max(luminance1, luminance2) / Math.min(luminance1, luminance2);
        }
    }

    public static double calculateLuminance(int color) {
        double[] result = getScratchXyz();
        colorToXyz(color, result);
        // Y is on a 0 to 100 scale, so this gives 0 for black and 1 for white.
        return result[1] / 100.0D;
    }

    public static int compositeColor(int foreground, int background) {
        int alphaBg = Color.alpha(background);
        int alphaFg = Color.alpha(foreground);
        // The combined alpha screens the two alphas. For example, foreground alpha 128 over
        // background alpha 255 gives 255, and a red channel of 255 over 0 then gives (255*255*128)
        // / (255*255) = 128.
        int a = screenChannel(alphaFg, alphaBg);
        int r = compositeChannel(Color.red(foreground), alphaFg, Color.red(background), alphaBg, a);
        int g = compositeChannel(Color.green(foreground), alphaFg, Color.green(background), alphaBg, a);
        int b = compositeChannel(Color.blue(foreground), alphaFg, Color.blue(background), alphaBg, a);
        return Color.argb(a, r, g, b);
    }

    public static int compositeChannel(int fg, int fgAlpha, int bg, int bgAlpha, int minAlpha) {
        // A combined alpha of 0 returns 0 instead of dividing by zero, and the integer division
        // truncates.
        return minAlpha == 0 ? 0 : (fg * 255 * fgAlpha + bg * bgAlpha * (255 - fgAlpha)) / (minAlpha * 255);
    }

    public static int screenChannel(int channelA, int channelB) {
        return 255 - (255 - channelA) * (255 - channelB) / 255;
    }

    public static int clampChannel(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double[] getScratchXyz() {
        double[] result = xyzScratch.get();
        if (result == null) {
            result = new double[3];
            xyzScratch.set(result);
        }

        return result;
    }

    public static void rgbToXyz(int r, int g, int b, double[] outXyz) {
        if (outXyz.length != 3) {
            throw new IllegalArgumentException(StringTable.StringLookup.lookup(46446));
        } else {
            double channel = (double)r / 255.0D;

            double linearRed;
            // Each channel is linearized with a straight segment below 0.04045 and the 2.4 power
            // curve otherwise, so 255 maps to exactly 1.0.
            if (channel < 0.04045D) {
                linearRed = channel / 12.92D;
            } else {
                linearRed = Math.pow((channel + 0.055D) / 1.055D, 2.4D);
            }

            channel = (double)g / 255.0D;
            double linearGreen;
            if (channel < 0.04045D) {
                linearGreen = channel / 12.92D;
            } else {
                linearGreen = Math.pow((channel + 0.055D) / 1.055D, 2.4D);
            }

            channel = (double)b / 255.0D;
            double linearBlue;
            if (channel < 0.04045D) {
                linearBlue = channel / 12.92D;
            } else {
                linearBlue = Math.pow((channel + 0.055D) / 1.055D, 2.4D);
            }

            // The rows are scaled by 100, and the Y row sums to 1, so white gives Y = 100.
            channel = (linearRed * 0.4124D + linearGreen * 0.3576D + linearBlue * 0.1805D) * 100.0D;
            outXyz[0] = channel;
            channel = (linearRed * 0.2126D + linearGreen * 0.7152D + linearBlue * 0.0722D) * 100.0D;
            outXyz[1] = channel;
            channel = (linearRed * 0.0193D + linearGreen * 0.1192D + linearBlue * 0.9505D) * 100.0D;
            outXyz[2] = channel;
        }
    }

    public static int xyzToColor(double x, double y, double z) {
        double linearRed = (3.2406D * x + -1.5372D * y + -0.4986D * z) / 100.0D;
        double linearGreen = (-0.9689D * x + 1.8758D * y + 0.0415D * z) / 100.0D;
        double linearBlue = (0.0557D * x + -0.204D * y + 1.057D * z) / 100.0D;
        double red;
        // Reverses rgbToXyz: the matrix undoes the weighting, and the 1/2.4 power re-encodes each
        // channel.
        if (linearRed > 0.0031308D) {
            red = Math.pow(linearRed, 0.4166666666666667D) * 1.055D - 0.055D;
        } else {
            red = 12.92D * linearRed;
        }

        double green;
        if (linearGreen > 0.0031308D) {
            green = Math.pow(linearGreen, 0.4166666666666667D) * 1.055D - 0.055D;
        } else {
            green = 12.92D * linearGreen;
        }

        double blue;
        if (linearBlue > 0.0031308D) {
            blue = Math.pow(linearBlue, 0.4166666666666667D) * 1.055D - 0.055D;
        } else {
            blue = 12.92D * linearBlue;
        }

        // Inputs outside the gamut are rounded and clamped to the range 0 to 255, and the color
        // from Color.rgb is always opaque.
        linearRed = (double)clampChannel((int)Math.round(red * 255.0D), 0, 255);
        linearGreen = (double)clampChannel((int)Math.round(green * 255.0D), 0, 255);
        linearBlue = (double)clampChannel((int)Math.round(blue * 255.0D), 0, 255);
        return Color.rgb((int)linearRed, (int)linearGreen, (int)linearBlue);
    }

    public static void colorToXyz(int color, double[] outXyz) {
        rgbToXyz(Color.red(color), Color.green(color), Color.blue(color), outXyz);
    }

    @InspectableMarker
    public static class ScratchHolder {
    }
}
