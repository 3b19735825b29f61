/*
 * Minutes from the activity's current time to a future hour and minute. A different hour counts as
 * the next one, so current 10:40 and target 11:10 give 30.
 */
package app.transit;

import com.norriro.TrainViewActivity;

public final class TrainTimeOffset {
    public final int minuteOffset;

    public TrainTimeOffset(TrainViewActivity tva,
                        int futureHour,
                        int futureMinute) {
        if (tva.currentHour == futureHour) {
            minuteOffset = futureMinute - tva.currentMinute;
        } else {
            minuteOffset = 60 - tva.currentMinute + futureMinute;
        }

    }

}
