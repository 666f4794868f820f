/*
 * Common serializable parent of the exchanged records; the fixed serialVersionUID keeps its stream
 * class id stable.
 */
package jedi.v7.comm.datastruct.DB;

import java.io.Serializable;

/**
 * Serializable base of the records that the manager and trade servers exchange.
 */
public class BasicDBData implements Serializable {

	private static final long serialVersionUID = 1L;
}
