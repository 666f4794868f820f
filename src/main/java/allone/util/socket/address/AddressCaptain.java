package allone.util.socket.address;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Keeps the candidate server addresses and measures how long each takes to connect.
 */
public class AddressCaptain {

	private ArrayList<AddressNode> nodes = new ArrayList<AddressNode>();

	/** Adds the address after measuring its ping; an unreachable one keeps Long.MAX_VALUE. */
	public void addAddress(String ip, int port) {
		AddressNode node = new AddressNode(ip, port);
		long start = System.currentTimeMillis();
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(ip, port), 5000);
			node.setPing(System.currentTimeMillis() - start);
		} catch (Exception e) {
			// unreachable
		} finally {
			try {
				socket.close();
			} catch (Exception e) {
			}
		}
		nodes.add(node);
	}

	/** The address with the lowest ping, null when there is none. */
	public AddressNode getBestAddress() {
		AddressNode best = null;
		for (AddressNode node : nodes) {
			if (best == null || node.getPing() < best.getPing()) {
				best = node;
			}
		}
		return best;
	}
}
