package cjb.station.client.frame.closePositionDetail;

import android.app.Activity;

/**
 * History records between the extras startDay and endDay (yyyy-MM-dd).
 */
public class ClosePositionDetailActivity extends Activity {
}
