package fm.liveswitch;

// Stand-in for fm.liveswitch.CumulativeStatistics from the LiveSwitch SDK, which no registry serves: count, mean and maximum of the values added so far.
public class CumulativeStatistics {
    private int count;
    private double sum;
    private double maximum;

    public void add(double value) {
        count++;
        sum += value;
        maximum = count == 1 ? value : Math.max(maximum, value);
    }

    public int getCount() {
        return count;
    }

    public double getAverage() {
        return count == 0 ? 0 : sum / count;
    }

    public double getMaximum() {
        return maximum;
    }
}
