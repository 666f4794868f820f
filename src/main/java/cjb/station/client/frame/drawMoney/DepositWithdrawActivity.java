package cjb.station.client.frame.drawMoney;

import android.app.Activity;

/**
 * History records between the extras startDay and endDay (yyyy-MM-dd).
 */
public class DepositWithdrawActivity extends Activity {
}
