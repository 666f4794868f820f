/*
 * Server push with two fixed values. It is not an OP_RESULT, so CSTSConnection's reader passes it
 * to DataDoc.onPush instead of to a waiting request. The flag decides whether the id is looked up
 * among trade tickets or among order ids.
 */
package jedi.v7.CSTS3.comm.ipop;

import java.io.Serializable;

/**
 * Pushed when a trade was closed or an order deleted or executed.
 */
public class OP_DELETED implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean trade;
	private long id;

	/** trade: id is a trade's ticket, else an order's id. */
	public OP_DELETED(boolean trade, long id) {
		this.trade = trade;
		this.id = id;
	}

	public boolean isTrade() {
		return trade;
	}

	public long getId() {
		return id;
	}
}
