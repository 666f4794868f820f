/*
 * Turns numbers into display strings for prices, money, lots and percentages. The formatters are
 * shared statics. Fixed ones are built once, and keyed ones (digit counts, patterns, currencies,
 * instruments) are created on first use and cached in maps. DecimalFormat and NumberFormat are not
 * thread-safe, so calls lock the map while reading or writing it and lock the formatter itself
 * while formatting.
 */
package cjb.station.client.util;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;

import jedi.v7.CSTS3.comm.BasicCurrency;
import jedi.v7.CSTS3.comm.Instrument;
import jedi.v7.client.station.api.doc.DataDoc;
import jedi.v7.client.station.api.doc.DocCaptain;

/**
 * 数据格式化类
 */
public class DecimalUtil implements Serializable {

	/**
	 * 百分比格式化
	 */
	private static NumberFormat profitLossPercentFormat;
	/**
	 * digits 格式化Map
	 */
	private static HashMap<String, DecimalFormat> digitsFormatHashMap = new HashMap<String, DecimalFormat>();
	/**
	 * 货币格式Map
	 */
	private static HashMap<String, NumberFormat> moneyFormatHashMap = new HashMap<String, NumberFormat>();
	/**
	 * 账户百分比格式化
	 */
	private static DecimalFormat accountStateFormat = new DecimalFormat("#%");
	/**
	 * 默认格式化
	 */
	private static DecimalFormat fd = new DecimalFormat();
	/**
	 * 缓存表单和格式的对应
	 */
	private static HashMap<String, DecimalFormat> patternFormatMap = new HashMap<>();
	/**
	 * Caches the optional-digit formats built by createPOZDecimalFormat, keyed by the maximum
	 * number of decimal places.
	 */
	private static HashMap<Integer, DecimalFormat> pozFormatMap = new HashMap<Integer, DecimalFormat>();
	/**
	 * 默认的表单格式
	 */
	static private DecimalFormat doubleFormat = new DecimalFormat("0.######");
	/**
	 * 记录每一个品种的格式化类
	 */
	private static HashMap<String, DecimalFormat> instrumentPriceFormatMap = new HashMap<String, DecimalFormat>();

	/**
	 * 交易手数格式化.
	 */
	static private NumberFormat tradeUnitFormat = NumberFormat.getNumberInstance();
	static {
		// Trade units show at most one decimal place, e.g. 2.0 as "2" and 0.5 as "0.5".
		tradeUnitFormat.setMaximumFractionDigits(1);
	}

	private static Object plPercentLock = new Object();

	/**
	 * 获取默认double
	 * 
	 * @param d
	 * @return
	 */
	public static String formatDouble(double d) {
		// "0.######" keeps up to six decimals and drops trailing zeros, so 1.50 becomes "1.5".
		synchronized (doubleFormat) {
			return doubleFormat.format(d);
		}
	}

	/**
	 * 格式化普通批次
	 * 
	 * @param units
	 * @return
	 */
	public static String formatTradeUnits(double units) {
		synchronized (tradeUnitFormat) {
			return tradeUnitFormat.format(units);
		}
	}

	/**
	 * 格式化百分比
	 * 
	 * @param value
	 * @return
	 */
	public static String getProfitLossPercent(double value) {
		synchronized (plPercentLock) {
			// The format is built lazily under plPercentLock so that only one instance is created.
			// The percent format multiplies by 100, so 0.1234 becomes "12.34%".
			if (profitLossPercentFormat == null) {
				profitLossPercentFormat = NumberFormat.getPercentInstance();
				profitLossPercentFormat.setMaximumIntegerDigits(3);
				profitLossPercentFormat.setMaximumFractionDigits(2);
			}
		}
		synchronized (profitLossPercentFormat) {
			return profitLossPercentFormat.format(value);
		}
	}

	/**
	 * 百分比的格式化.
	 * 
	 * @param state
	 * @return
	 */
	public static String formatAccountState(double state) {
		synchronized (accountStateFormat) {
			// "#%" rounds to a whole percent, so 0.256 becomes "26%".
			return accountStateFormat.format(state);
		}
	}

	/**
	 * 格式化串
	 * 
	 * @param d
	 * @param digit
	 * @return
	 */
	public static String formatDoubleParam(double d, int intlength, int digit) {
		// The key joins both lengths, e.g. intlength 2 and digit 3 give "2_3".
		String key = new StringBuilder(String.valueOf(intlength)).append("_").append(digit).toString();
		DecimalFormat df;
		synchronized (digitsFormatHashMap) {
			df = digitsFormatHashMap.get(key);
		}
		// Two threads may both miss and build a format for the same key. The later put replaces
		// the earlier one, and both use the same pattern.
		if (df == null) {
			df = createMinLengthFormat(intlength, digit);
			synchronized (digitsFormatHashMap) {
				digitsFormatHashMap.put(key, df);
			}
		}
		// The map lock is released before formatting, so the format instance gets its own lock.
		synchronized (df) {
			return df.format(d);
		}
	}

	/**
	 * 格式化串
	 * 
	 * @param d
	 * @param digit
	 * @return
	 */
	public static String formatDoubleParam(double d, int digit) {
		return formatDoubleParam(d, 0, digit);
	}

	/**
	 * 格式化串
	 * 
	 * @param d
	 * @param digit
	 * @return
	 */
	public static String formatPOZDoubleParam(double d, int digit) {
		DecimalFormat df;
		synchronized (pozFormatMap) {
			df = pozFormatMap.get(digit);
		}
		if (df == null) {
			df = createPOZDecimalFormat(digit);
			synchronized (pozFormatMap) {
				pozFormatMap.put(digit, df);
			}
		}
		synchronized (df) {
			return df.format(d);
		}
	}

	public static DecimalFormat createPOZDecimalFormat(int digits) {
		StringBuffer sb = new StringBuffer();
		sb.append("#");
		// "#" digits are optional. With 3 digits the pattern is "#.###", so 2.5 formats as "2.5"
		// and 2.0 as "2".
		if (digits > 0) {
			sb.append(".");
			for (int i = 0; i < digits; i++) {
				sb.append("#");
			}
		}
		return new DecimalFormat(sb.toString());
	}

	public static DecimalFormat createDecimalFormat(int digits) {
		return createMinLengthFormat(0, digits);
	}

	/**
	 * 格式化货币.
	 * @param money
	 * @param curr
	 * @return
	 */
	public static String formatMoney(double money, String curr) {
		NumberFormat moneyNumberFormat;
		synchronized (moneyFormatHashMap) {
			moneyNumberFormat = moneyFormatHashMap.get(curr);
		}
		// Unknown currencies return "Err" without being cached, so a currency loaded later is
		// looked up again on the next call.
		if (moneyNumberFormat == null) {
			moneyNumberFormat = NumberFormat.getInstance();
			BasicCurrency tp = DataDoc.getInstance().getBasicCurrency(curr);
			if(tp == null)return "Err";
			// The minimum and maximum fraction digits both equal the currency's digit count. With
			// 2 digits, 1234.5 formats as "1,234.50" in an English locale.
			moneyNumberFormat.setMaximumFractionDigits(tp.getDigit());
			moneyNumberFormat.setMinimumFractionDigits(tp.getDigit());
			moneyNumberFormat.setGroupingUsed(true);
			synchronized (moneyFormatHashMap) {
				moneyFormatHashMap.put(curr, moneyNumberFormat);
			}
		}
		synchronized (moneyNumberFormat) {
			return moneyNumberFormat.format(money);
		}
	}

	 private static DecimalFormat createMinLengthFormat(int intLength, int digits) {
	 StringBuffer sb = new StringBuffer();
	 // Builds zero-padded patterns. intLength 3 and digits 2 give "000.00", so 5.1 formats as
	 // "005.10". intLength 0 still emits one integer zero.
	 if (intLength > 0) {
	 for (int i = 0; i < intLength; i++) {
	 sb.append("0");
	 }
	 } else {
	 sb.append("0");
	 }
	 if (digits > 0) {
	 sb.append(".");
	 for (int i = 0; i < digits; i++) {
	 sb.append("0");
	 }
	 }
	 return new DecimalFormat(sb.toString());
	 }

	/**
	 * 格式化小数点，表单(EX:0.000)
	 * 
	 * @param pattern
	 * @return
	 */
	public static String formatDoubleParam(String pattern, double d) {
		DecimalFormat df = getDecimalFormatByPattern(pattern);
		synchronized (df) {
			return df.format(d);
		}
	}

	/**
	 * 获取格式化表单
	 * 
	 * @param pattern
	 * @return
	 */
	public static DecimalFormat getDecimalFormatByPattern(String pattern) {
		// Lookup and insert share one lock, so each pattern gets exactly one cached format.
		synchronized (patternFormatMap) {
			DecimalFormat df = patternFormatMap.get(pattern);
			if (df == null) {
				df = new DecimalFormat(pattern);
				patternFormatMap.put(pattern, df);
			}
			return df;
		}
	}

	/**
	 * 格式化品种的价格.
	 * 
	 * @param instrument
	 * @param price
	 * @return
	 */
	public static String formatPrice(String instrument, double price) {
		synchronized (instrumentPriceFormatMap) {
			// Price decimals are the instrument's digits plus its extra digit. For example, 4 + 1
			// gives 5 places, so 1.2345 shows as "1.23450". Grouping is off, so large prices have
			// no separators.
			if (!instrumentPriceFormatMap.containsKey(instrument)) {
				DecimalFormat df = new DecimalFormat();
				df.setGroupingUsed(false);
				Instrument inst = DocCaptain.getDataDoc().getInstrument(instrument);
				int digit;
				// If the instrument is unknown on the first call, the default DecimalFormat
				// without grouping stays cached for that name.
				if (inst != null) {
					digit = inst.getDigits() + inst.getExtraDigit();
					df.setMaximumFractionDigits(digit);
					df.setMinimumFractionDigits(digit);
				}
				instrumentPriceFormatMap.put(instrument, df);
			}
			return instrumentPriceFormatMap.get(instrument).format(price);
		}
	}

	/**
	 * 根据币种的double返回格式化后的结果
	 * 
	 * @param obj
	 * @return
	 */
	public static String formatCurrByObj(Object obj) {
		synchronized (fd) {
			return fd.format(obj);
		}
	}
}
