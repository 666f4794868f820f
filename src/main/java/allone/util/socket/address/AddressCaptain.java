/*
 * Collects candidate server addresses and picks the one with the shortest TCP connect time. Each
 * newly added address is measured once, lazily, on the next getBestAddress call, and all of this
 * happens under the object's lock.
 */
package allone.util.socket.address;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Keeps the candidate server addresses and measures how long each takes to connect.
 */
public class AddressCaptain {

	private ArrayList<AddressNode> nodes = new ArrayList<AddressNode>();
	/** How many of the nodes, from the first, are measured. */
	private int measured = 0;

	public synchronized void addAddress(String ip, int port) {
		nodes.add(new AddressNode(ip, port));
	}

	/**
	 * The address with the lowest ping, null when there is none. Each address is measured once,
	 * on the first call after it was added (network: call it off the UI thread); an unreachable
	 * one keeps Long.MAX_VALUE.
	 */
	public synchronized AddressNode getBestAddress() {
		// Starts at measured, so only addresses added since the last call are tried. The lock is
		// held for up to 5 s of blocking per new address.
		for (; measured < nodes.size(); measured++) {
			measure(nodes.get(measured));
		}
		AddressNode best = null;
		for (AddressNode node : nodes) {
			// The strict < keeps the earliest of equal pings. When every address is unreachable,
			// the first one is returned, carrying Long.MAX_VALUE.
			if (best == null || node.getPing() < best.getPing()) {
				best = node;
			}
		}
		return best;
	}

	private static void measure(AddressNode node) {
		long start = System.currentTimeMillis();
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(node.getIp(), node.getPort()), 5000);
			// Ping is set only on success, so a failed connect leaves the node at Long.MAX_VALUE.
			node.setPing(System.currentTimeMillis() - start);
		} catch (Exception e) {
			// unreachable
		} finally {
			try {
				socket.close();
			} catch (Exception e) {
			}
		}
	}
}
