/*
 * Fills the shared history screen with the account's closed trades. It supplies the layout, the
 * header text and thirteen column titles. On the background thread, it also builds one row of
 * formatted text for each closed trade returned by TradeAPI.
 */
package cjb.station.client.frame.closePositionDetail;

import java.util.ArrayList;
import java.util.List;

import cjb.station.client.G1905.R;
import cjb.station.client.frame.view.histroy.HistroyListActivity;
import cjb.station.client.util.DateUtil;
import cjb.station.client.util.DecimalUtil;
import cjb.station.client.util.GlobeParamSet;
import jedi.v7.CSTS3.comm.TClosedTrade4CFD;
import jedi.v7.client.station.api.trade.TradeAPI;

/**
 * 平仓记录: the account's trades closed between the extras startDay and endDay (yyyy-MM-dd).
 */
public class ClosePositionDetailActivity extends HistroyListActivity {

	protected int getLayout() {
		return R.layout.close_detail_layout;
	}

	protected int getDaysViewId() {
		return R.id.Close_OpeningTime;
	}

	protected String getDaysText(String startDay, String endDay) {
		// Joins the record title, the "from" word, the start day, the "to" word and the end day,
		// separated by spaces.
		return getString(R.string.cjb_CloseOutRecord) + " " + getString(R.string.closePosition_go) + " " + startDay
				+ " " + getString(R.string.closePosition_to) + " " + endDay;
	}

	protected String[] getColumnNames() {
		// This order must match the cells built in queryRows, because HistroyListActivity places
		// cells by position only.
		int[] ids = { R.string.closePosition_ticket, R.string.closePosition_instrument,
				R.string.closePosition_buyOrSell, R.string.closePosition_lot, R.string.closePosition_openPrice,
				R.string.closePosition_closePrice, R.string.closePosition_profitLoss,
				R.string.closePosition_openCommison, R.string.closePosition_closeCommison,
				R.string.closePosition_netCommison, R.string.closePosition_rollover,
				R.string.closePosition_openTime, R.string.closePosition_closeTime };
		String[] names = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			names[i] = getString(ids[i]);
		}
		return names;
	}

	protected List<String[]> queryRows(String startDay, String endDay) {
		// Runs on the background thread that HistroyListActivity starts.
		List<TClosedTrade4CFD> closed = TradeAPI.getInstance().queryClosedTrades(startDay, endDay);
		if (closed == null) {
			// null means no answer came, and the base screen then shows the failure dialog; an
			// empty list shows only the title row.
			return null;
		}
		List<String[]> rows = new ArrayList<String[]>();
		for (TClosedTrade4CFD c : closed) {
			// BuySell 1 shows as buy and any other value as sell. The net commission is the sum of
			// the open and close commissions, e.g. 1.5 + 2.0 gives 3.5 before formatting.
			rows.add(new String[] { String.valueOf(c.getTicket()), GlobeParamSet.getInstrumentTag(c.getInstrument()),
					getString(c.getBuySell() == 1 ? R.string.buy : R.string.sell), String.valueOf(c.getLots()),
					DecimalUtil.formatPrice(c.getInstrument(), c.getOpenPrice()),
					DecimalUtil.formatPrice(c.getInstrument(), c.getClosePrice()),
					DecimalUtil.formatDouble(c.getProfitLoss()), DecimalUtil.formatDouble(c.getOpenCommision()),
					DecimalUtil.formatDouble(c.getCloseCommision()),
					DecimalUtil.formatDouble(c.getOpenCommision() + c.getCloseCommision()),
					DecimalUtil.formatDouble(c.getRollover()), DateUtil.formatCurrent(c.getOpenTime()),
					DateUtil.formatCurrent(c.getCloseTime()) });
		}
		return rows;
	}
}
