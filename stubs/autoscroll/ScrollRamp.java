// Stand-in for core's auto-scroll speed ramp: the value climbs linearly from 0 to 1 over
// rampUpDuration after startTime and, once stopTime is set, falls from stopValue to 0 over
// rampDownDuration.
package autoscroll;

public class ScrollRamp {
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1;
    public long deltaTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float targetVelocityY;

    public float getValueAt(long currentTime) {
        if (currentTime < this.startTime) {
            return 0.0f;
        }
        if (this.stopTime < 0 || currentTime < this.stopTime) {
            return Math.min(1.0f, (currentTime - this.startTime) / (float) this.rampUpDuration);
        }
        return this.stopValue * Math.max(0.0f, 1.0f - (currentTime - this.stopTime) / (float) this.rampDownDuration);
    }
}
