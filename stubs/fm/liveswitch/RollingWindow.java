package fm.liveswitch;

import java.util.ArrayDeque;

// Stand-in for fm.liveswitch.RollingWindow from the LiveSwitch SDK, which no registry serves: the last n samples, with their mean, standard deviation and least-squares trend.
public class RollingWindow {
    private final int size;
    private final ArrayDeque<Integer> samples = new ArrayDeque<Integer>();

    public RollingWindow(int size) {
        this.size = size;
    }

    public void add(int value) {
        if (samples.size() == size) {
            samples.removeFirst();
        }
        samples.addLast(value);
    }

    public int getCount() {
        return samples.size();
    }

    public int getAverage() {
        return samples.isEmpty() ? 0 : (int) Math.round(mean());
    }

    public int getStandardDeviation() {
        if (samples.isEmpty()) {
            return 0;
        }
        double m = mean(), sum = 0;
        for (int s : samples) {
            sum += (s - m) * (s - m);
        }
        return (int) Math.round(Math.sqrt(sum / samples.size()));
    }

    /** The slope of the least-squares line through the samples, per sample. */
    public float getTrendSlope() {
        int n = samples.size();
        if (n < 2) {
            return 0;
        }
        double mx = (n - 1) / 2.0, my = mean(), num = 0, den = 0;
        int x = 0;
        for (int s : samples) {
            num += (x - mx) * (s - my);
            den += (x - mx) * (x - mx);
            x++;
        }
        return (float) (num / den);
    }

    public boolean isStable(float threshold) {
        return Math.abs(getTrendSlope()) <= threshold;
    }

    public boolean isTrendingUp(float threshold) {
        return getTrendSlope() > threshold;
    }

    private double mean() {
        double sum = 0;
        for (int s : samples) {
            sum += s;
        }
        return sum / samples.size();
    }

    @Override
    public String toString() {
        return samples.toString();
    }
}
