/*
 * Serializable bundle of everything the account needs at start, in public fields filled by the
 * sender. Every collection is created empty at construction, so a part the sender leaves out reads
 * as an empty list or map rather than null. Readers then loop over them without null checks.
 */
package jedi.v7.CSTS3.comm.ipop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import jedi.v7.CSTS3.comm.BasicCurrency;
import jedi.v7.CSTS3.comm.Instrument;
import jedi.v7.CSTS3.comm.QuoteData;
import jedi.v7.CSTS3.comm.TOrders4CFD;
import jedi.v7.CSTS3.comm.TTrade4CFD;
import jedi.v7.CSTS3.proxy.comm.AccountStore;

/**
 * The account's data, the answer to IP_INITDATA.
 */
public class OP_INITDATA implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The one field not initialised: null until the sender assigns an AccountStore.
	 */
	public AccountStore account;
	public ArrayList<Instrument> instruments = new ArrayList<Instrument>();
	public ArrayList<BasicCurrency> currencies = new ArrayList<BasicCurrency>();
	public ArrayList<QuoteData> quotes = new ArrayList<QuoteData>();
	public ArrayList<TTrade4CFD> trades = new ArrayList<TTrade4CFD>();
	public ArrayList<TOrders4CFD> orders = new ArrayList<TOrders4CFD>();
	/** instrument -> its name in the asked language */
	public HashMap<String, String> instrumentNames = new HashMap<String, String>();
}
