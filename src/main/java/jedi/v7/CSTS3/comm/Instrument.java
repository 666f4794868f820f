/*
 * Serializable bean with one instrument's settings, as delivered in OP_INITDATA's instruments
 * list. It checks nothing itself, so each field keeps whatever the sender or a setter put in. The
 * lot bounds are what the server's lot rule refers to: a request whose lots fall outside this
 * instrument's range is the case OP_RESULT reports as ERR_LOTS.
 */
package jedi.v7.CSTS3.comm;

import java.io.Serializable;

/**
 * A tradable instrument and its trading rules. Flags are 1 (yes) or 0 (no); marginType 0 scales the margin with the price.
 */
public class Instrument implements Serializable {

	private static final long serialVersionUID = 1L;

	private String instrument;
	/**
	 * The flags are ints, not booleans, so readers compare with 1; any other value set through a
	 * setter is stored unchanged.
	 */
	private int isDead;
	private int isVisable;
	private int digits;
	private int extraDigit;
	private String currencyName;
	private int safeGap4OpenOrder;
	private int marginType;
	/**
	 * amountPerLot and marginPercentage are stored separately; nothing in this class computes a
	 * margin from them.
	 */
	private double amountPerLot;
	private double marginPercentage;
	/**
	 * Doubles, so bounds such as 0.1 lots can be held; minLots is not checked against maxLots
	 * here.
	 */
	private double minLots;
	private double maxLots;
	/**
	 * Another 1/0 flag, held per instrument rather than per account.
	 */
	private int isMarketOpen;

	public String getInstrument() {
		return instrument;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}

	public int getIsDead() {
		return isDead;
	}

	public void setIsDead(int isDead) {
		this.isDead = isDead;
	}

	public int getIsVisable() {
		return isVisable;
	}

	public void setIsVisable(int isVisable) {
		this.isVisable = isVisable;
	}

	public int getDigits() {
		return digits;
	}

	public void setDigits(int digits) {
		this.digits = digits;
	}

	public int getExtraDigit() {
		return extraDigit;
	}

	public void setExtraDigit(int extraDigit) {
		this.extraDigit = extraDigit;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public int getSafeGap4OpenOrder() {
		return safeGap4OpenOrder;
	}

	public void setSafeGap4OpenOrder(int safeGap4OpenOrder) {
		this.safeGap4OpenOrder = safeGap4OpenOrder;
	}

	public int getMarginType() {
		return marginType;
	}

	public void setMarginType(int marginType) {
		this.marginType = marginType;
	}

	public double getAmountPerLot() {
		return amountPerLot;
	}

	public void setAmountPerLot(double amountPerLot) {
		this.amountPerLot = amountPerLot;
	}

	public double getMarginPercentage() {
		return marginPercentage;
	}

	public void setMarginPercentage(double marginPercentage) {
		this.marginPercentage = marginPercentage;
	}

	public double getMinLots() {
		return minLots;
	}

	public void setMinLots(double minLots) {
		this.minLots = minLots;
	}

	public double getMaxLots() {
		return maxLots;
	}

	public void setMaxLots(double maxLots) {
		this.maxLots = maxLots;
	}

	public int getIsMarketOpen() {
		return isMarketOpen;
	}

	public void setIsMarketOpen(int isMarketOpen) {
		this.isMarketOpen = isMarketOpen;
	}

}
