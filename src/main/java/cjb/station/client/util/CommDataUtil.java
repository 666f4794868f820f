/*
 * Answers account and instrument questions for the client by reading the shared DataDoc
 * singleton's account store and quotes, then handing the rule checks to DocUtil with the store's
 * group name and account ID. Most methods treat a missing account store as no answer: booleans
 * become false, numeric limits -1 and formatted strings empty. The market-order check runs the
 * full tradability check first.
 */
package cjb.station.client.util;

import java.io.Serializable;

import jedi.v7.CSTS3.comm.Instrument;
import jedi.v7.CSTS3.proxy.comm.AccountStore;
import jedi.v7.client.station.api.doc.DataDoc;
import jedi.v7.client.station.api.doc.util.DocUtil;
import jedi.v7.client.station.api.trade.TradeAPI;

/**
 * 数据工具类
 */
public class CommDataUtil implements Serializable {

	private static final long serialVersionUID = -4326019319205417686L;

	/**
	 * 数据请求锁
	 */
	private static Object reqQuoteLock = new Object();

	/**
	 * 判断登陆账号是否为真实账号（含 '-' 视为非真实账号）.
	 * 
	 * @return
	 */
	public static boolean isLive(String user) {
		boolean rt = true;
		// For example, "12-34" gives false and "1234" gives true.
		if (user.indexOf('-') >= 0) {
			rt = false;
		}
		return rt;
	}

	/**
	 * 判断品种对主账号是否是可见
	 * 
	 * @param inst
	 * @return
	 */
	public static boolean isInstrumentVisable(Instrument inst) {
		// Dead or hidden instruments are rejected before the account store is read. An instrument
		// can only be visible when it passes both flags and a store is loaded.
		if (inst == null || inst.getIsDead() == 1 || inst.getIsVisable() == 0) {
			return false;
		} else {
			boolean rt = false;
			AccountStore acc = DataDoc.getInstance().getAccountStore();
			if (acc != null) {
				rt = DocUtil.isInstrumentVisable(acc.getGroupName(), Long.valueOf(acc.getAccountID()),
						inst.getInstrument());
			}
			return rt;
		}
	}

	/**
	 * 判断当前账户下此商品是否可以交易.
	 * 
	 * @return
	 */
	public static boolean isTradable(Instrument inst) {
		if (inst == null) {
			return false;
		}
		// The checks run in this order: market open, a quote exists, instrument not dead, store
		// loaded, then the account's own trading rule.
		if (!DocUtil.isMarketOpen(inst.getInstrument())) {
			return false;
		}
		// 判断有无最新报价
		if (DataDoc.getInstance().getQuote(inst.getInstrument()) == null || inst.getIsDead() == 1) {
			return false;
		}
		AccountStore as = DataDoc.getInstance().getAccountStore();
		if (as == null) {
			return false;
		} else {
			// 判断账户对此品种是否可交易
			return DocUtil.isTradableIgnoreQuoteTimeout(as.getGroupName(), Long.valueOf(as.getAccountID()),
					inst.getInstrument());
		}
	}

	/**
	 * 判断当前账户下此商品是否可以市价交易
	 * 
	 * @return
	 */
	public static boolean isMKTTradeable(Instrument inst) {
		// Market orders need everything isTradable requires, plus the account's separate
		// market-order permission.
		if (isTradable(inst)) {
			AccountStore as = DataDoc.getInstance().getAccountStore();
			if (as != null) {
				return DocUtil.isMKTTradeable(as.getGroupName(), Long.valueOf(as.getAccountID()), inst.getInstrument());
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 绝对值小于1e-7视为0，否则视为非0.
	 * 
	 * @param d
	 * @return
	 */
	public static boolean isZero(double d) {
		// For example, 5e-8 counts as zero, while 1e-7 itself does not.
		return Math.abs(d) < 1e-7;
	}

	/**
	 * 取默认账户
	 * 
	 * @return
	 */
	public static AccountStore getDefaultAccountStore() {
		return DataDoc.getInstance().getAccountStore();
	}

	/**
	 * 取默认账号ID
	 * 
	 * @return
	 */
	public static long getDefaultAccount() {
		// Unlike the other accessors, this reads the store without a null check. It can only be
		// used once an account store has been loaded.
		return DataDoc.getInstance().getAccountStore().getAccountID();
	}

	/**
	 * 报价线程.
	 */
	public static void requireQuotes() {
		// The lock only covers creating and starting the thread. The quote request runs on the new
		// thread, so the caller returns without waiting for it.
		synchronized (reqQuoteLock) {
			Thread t = new Thread() {
				@Override
				public void run() {
					TradeAPI.getInstance().requireQuotes(null, true);
				}
			};
			t.start();
		}
	}

	/**
	 * 传入品种下单百分比
	 */
	public static double getOpenMarginPercentage(String instrument) {
		double rt = -1D;
		AccountStore as = DataDoc.getInstance().getAccountStore();
		if (as != null) {
			String ag = as.getGroupName();
			rt = DocUtil.getOpenMarginPercentage(ag, as.getAccountID(), instrument);
		}
		return rt;
	}

	/**
	 * 最大下单手数
	 * 
	 * @param instrument
	 * @return
	 */
	public static double getMaxLots(String instrument) {
		double rt = -1D;
		AccountStore as = DataDoc.getInstance().getAccountStore();
		if (as != null) {
			// The limit depends on the instrument alone. The account store only decides whether a
			// value is returned instead of -1.
			rt = DocUtil.getMaxLots(instrument);
		}
		return rt;
	}

	/**
	 * 最小下单手数
	 * 
	 * @param instrument
	 * @return
	 */
	public static double getMinLots(String instrument) {
		double rt = -1D;
		AccountStore as = DataDoc.getInstance().getAccountStore();
		if (as != null) {
			rt = DocUtil.getMinLots(instrument);
		}
		return rt;
	}

	/**
	 * 最小下单手数格式化
	 * 
	 * @param instrument
	 * @return
	 */
	public static String formatMinLots(String instrument) {
		String rt = "";
		AccountStore as = DataDoc.getInstance().getAccountStore();
		if (as != null) {
			double d = DocUtil.getMinLots(instrument);
			// This uses the trade-unit format, which shows at most one decimal place, so a minimum
			// of 0.5 shows as "0.5".
			rt = DecimalUtil.formatTradeUnits(d);
		}
		return rt;
	}

	/**
	 * 最大下单手数格式化
	 * 
	 * @param instrument
	 * @return
	 */
	public static String formatMaxLots(String instrument) {
		String rt = "";
		AccountStore as = DataDoc.getInstance().getAccountStore();
		if (as != null) {
			double d = DocUtil.getMaxLots(instrument);
			rt = DecimalUtil.formatTradeUnits(d);
		}
		return rt;
	}
}
