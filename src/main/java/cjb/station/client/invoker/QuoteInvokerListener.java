/*
 * Callback for each batch of newest quotes, one per instrument.
 */
package cjb.station.client.invoker;

import jedi.v7.CSTS3.comm.QuoteData;

/**
 *  报价调用监听者
 *
 */
public interface QuoteInvokerListener {

	public void onQuoteInvoke(QuoteData[] quotes) throws Exception;
}
