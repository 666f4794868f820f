/*
 * Finds, logs in to and talks to a CSTS server for one account through a single shared instance.
 * setManagers gives the manager addresses. prepareCSTSList stores the credentials and asks the
 * live or demo managers for the user's CSTS addresses. loginToBestAddress then opens a
 * CSTSConnection to the best one and sends IP_LOGIN, and initDoc loads the account's data into
 * DataDoc. All later requests, TradeAPI's too, go over that one stored connection, so none can
 * succeed before a login has.
 */
package jedi.v7.client.station.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import allone.util.socket.address.AddressCaptain;
import allone.util.socket.address.AddressNode;
import jedi.v7.CSTS.manager.clientproxy.ClientProxy;
import jedi.v7.CSTS.manager.comm.structs.NetIpPortNode;
import jedi.v7.CSTS3.comm.ipop.IP_BASE;
import jedi.v7.CSTS3.comm.ipop.IP_INITDATA;
import jedi.v7.CSTS3.comm.ipop.IP_LOGIN;
import jedi.v7.CSTS3.comm.ipop.OP_INITDATA;
import jedi.v7.CSTS3.comm.ipop.OP_RESULT;
import jedi.v7.client.station.api.doc.DataDoc;

/**
 * Entry of the client SDK: finds the CSTS servers through the managers, logs in and keeps the
 * login connection.
 */
public class ClientAPI {

	private static ClientAPI instance = new ClientAPI();

	private List<NetIpPortNode> liveManagers = new ArrayList<NetIpPortNode>();
	private List<NetIpPortNode> demoManagers = new ArrayList<NetIpPortNode>();
	private String userName;
	private String password;
	/**
	 * Starts empty, so calling loginToBestAddress before a successful prepareCSTSList throws "no
	 * CSTS address".
	 */
	private AddressCaptain addressCaptain = new AddressCaptain();
	/**
	 * Set only by loginToBestAddress and kept only while the last login answered 0; while it is
	 * null every request returns null.
	 */
	private CSTSConnection connection;

	public static ClientAPI getInstance() {
		return instance;
	}

	/** The manager servers asked for the CSTS addresses of live and of demo users. */
	public void setManagers(List<NetIpPortNode> live, List<NetIpPortNode> demo) {
		liveManagers = live;
		demoManagers = demo;
	}

	/**
	 * Keeps user and password and asks the managers for the CSTS addresses; they are measured
	 * when the best one is asked for. Throws when no manager answers.
	 */
	public void prepareCSTSList(boolean isLive, String user, String pwd, boolean useProxy) throws Exception {
		this.userName = user;
		this.password = pwd;
		ClientProxy proxy = new ClientProxy();
		for (NetIpPortNode node : isLive ? liveManagers : demoManagers) {
			proxy.addManager(node.getIp(), node.getPort());
		}
		NetIpPortNode[] csts = proxy.queryCSTSVec(user);
		if (csts == null || csts.length == 0) {
			throw new Exception("no CSTS address from the managers");
		}
		// Built aside and swapped in at the end, so a failed query leaves the previous addresses
		// in place.
		AddressCaptain captain = new AddressCaptain();
		for (NetIpPortNode node : csts) {
			captain.addAddress(node.getIp(), node.getPort());
		}
		addressCaptain = captain;
	}

	public AddressCaptain getAddressCaptain() {
		return addressCaptain;
	}

	/** Connects to the best address and logs in: 0 ok, -1 no such account, -2 wrong password. */
	public int loginToBestAddress() throws Exception {
		AddressNode best = addressCaptain.getBestAddress();
		if (best == null) {
			throw new Exception("no CSTS address");
		}
		// Any earlier connection is closed first, even when the new login then fails.
		if (connection != null) {
			connection.close();
		}
		connection = new CSTSConnection(best.getIp(), best.getPort());
		OP_RESULT res = connection.request(new IP_LOGIN(userName, password));
		// A refused login closes and clears the connection, so request returns null until a later
		// login succeeds. The code, e.g. -2 for a wrong password, is still returned.
		if (res == null || res.getResult() != 0) {
			connection.close();
			connection = null;
		}
		if (res == null) {
			throw new Exception("no login answer");
		}
		return res.getResult();
	}

	/** Asks the CSTS for the account's data and fills DataDoc; false when no answer comes. */
	public boolean initDoc(Locale locale, String[] names) {
		OP_RESULT res = request(new IP_INITDATA(locale.getLanguage()));
		if (res == null || res.getResult() != 0) {
			return false;
		}
		DataDoc.getInstance().init((OP_INITDATA) res.getData());
		return true;
	}

	/** Sends a request on the login connection; null when not connected or no answer came. */
	public OP_RESULT request(IP_BASE req) {
		// Read once into a local, so a login on another thread that swaps or clears the field
		// can't turn it null between the check and the call.
		CSTSConnection conn = connection;
		return conn == null ? null : conn.request(req);
	}
}
