/*
 * Supplies one fixed integer, -1000, through a static getter.
 */
package fm.icelink.opus;

public abstract class OpusAuto {

    public static int getValue() {
        return -1000;
    }
}
