/*
 * Holds one server's ip and port together with the connect time in milliseconds that
 * AddressCaptain records for it.
 */
package allone.util.socket.address;

/**
 * A server address with its measured connect time (ping, in ms; Long.MAX_VALUE when unreachable).
 */
public class AddressNode {

	private String ip;
	private int port;
	/**
	 * Starts at Long.MAX_VALUE, so a node that is unmeasured or unreachable always loses the
	 * lowest-ping comparison.
	 */
	private long ping = Long.MAX_VALUE;

	public AddressNode(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	public long getPing() {
		return ping;
	}

	public void setPing(long ping) {
		this.ping = ping;
	}
}
