/*
 * Fills the shared history screen with the account's fund movements. It supplies six column titles
 * and, on the background thread, one row for each deposit or withdrawal from TradeAPI. All amounts
 * are shown in the default account's currency.
 */
package cjb.station.client.frame.drawMoney;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cjb.station.client.G1905.R;
import cjb.station.client.frame.view.histroy.HistroyListActivity;
import cjb.station.client.util.CommDataUtil;
import cjb.station.client.util.DateUtil;
import cjb.station.client.util.DecimalUtil;
import jedi.v7.CSTS3.comm.AccountFundDeposit;
import jedi.v7.client.station.api.trade.TradeAPI;

/**
 * 存取款记录: the account's deposits and withdrawals between the extras startDay and endDay
 * (yyyy-MM-dd).
 */
public class DepositWithdrawActivity extends HistroyListActivity {

	protected int getLayout() {
		return R.layout.account_money_layout;
	}

	protected int getDaysViewId() {
		return R.id.money_OpeningTime;
	}

	protected String getDaysText(String startDay, String endDay) {
		return getString(R.string.despositWithdraw_with) + " " + getString(R.string.despositWithdraw_go) + " "
				+ startDay + " " + getString(R.string.despositWithdraw_to) + " " + endDay;
	}

	protected String[] getColumnNames() {
		return new String[] { getString(R.string.depositWithdraw_account), getString(R.string.depositWithdraw_type),
				getString(R.string.depositWithdraw_amount), getString(R.string.depositWithdraw_instrument),
				getString(R.string.depositWithdraw_time), getString(R.string.despositWithdraw_des) };
	}

	/** A positive amount is a deposit, a negative one a withdrawal. */
	protected List<String[]> queryRows(String startDay, String endDay) {
		List<AccountFundDeposit> funds = TradeAPI.getInstance().queryFundMovements(startDay, endDay);
		// A null result is passed on unchanged, so the base screen shows the failure dialog.
		if (funds == null) {
			return null;
		}
		// One currency is used for every row, read from the default account store.
		String currency = CommDataUtil.getDefaultAccountStore().getCurrency();
		List<String[]> rows = new ArrayList<String[]>();
		for (AccountFundDeposit f : funds) {
			// Zero counts as a deposit, and the amount is shown without its sign. For example,
			// -250 appears as a withdrawal of 250, because the type column carries the sign. The
			// time is a millisecond count turned into a Date.
			rows.add(new String[] { String.valueOf(f.getAccount()),
					getString(f.getAmount() >= 0 ? R.string.depositWithdraw_deposit : R.string.depositWithdraw_withdraw),
					DecimalUtil.formatMoney(Math.abs(f.getAmount()), currency), currency,
					DateUtil.formatCurrent(new Date(f.getTime())), f.getComment() });
		}
		return rows;
	}
}
