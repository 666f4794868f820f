package cjb.station.client.doc;

/**
 * Hands the chart library its data and the live quotes.
 */
public class QuoteDocForChart {

	private static QuoteDocForChart instance = new QuoteDocForChart();

	public static QuoteDocForChart getInstance() {
		return instance;
	}

	public void init() {
	}
}
