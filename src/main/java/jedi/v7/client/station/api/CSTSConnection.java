/*
 * Opens a socket with a timeout, sets up object streams and starts a daemon reader thread, all in
 * the constructor, so the connection is live once built. request can be called from any thread. It
 * numbers the request, writes it under the output stream's lock, then waits on the answers map
 * until the reader files that id, the connection closes or the time runs out. The reader gives
 * every other object to DataDoc, and when reading fails it closes the connection, which wakes all
 * waiting requests.
 */
package jedi.v7.client.station.api;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;

import jedi.v7.CSTS3.comm.ipop.IP_BASE;
import jedi.v7.CSTS3.comm.ipop.OP_RESULT;
import jedi.v7.client.station.api.doc.DataDoc;

/**
 * The login connection to a CSTS: object streams, requests answered by reqID, everything else a
 * push for DataDoc.
 */
class CSTSConnection implements Runnable {

	/**
	 * Milliseconds: 20 s for the connect and again as each request's wait.
	 */
	private static final long TIMEOUT = 20000;

	private Socket socket;
	private ObjectOutputStream oos;
	private ObjectInputStream ois;
	private long nextReqID = 0;
	private HashMap<Long, OP_RESULT> answers = new HashMap<Long, OP_RESULT>();
	private volatile boolean closed = false;

	CSTSConnection(String ip, int port) throws Exception {
		socket = new Socket();
		socket.connect(new InetSocketAddress(ip, port), (int) TIMEOUT);
		oos = new ObjectOutputStream(socket.getOutputStream());
		// The stream header must go out before the input stream is opened: ObjectInputStream's
		// constructor blocks until it reads the peer's header, so two ends that both opened input
		// first would wait forever.
		oos.flush();
		ois = new ObjectInputStream(socket.getInputStream());
		Thread reader = new Thread(this, "CSTS reader");
		// As a daemon, the reader never keeps the process alive on its own.
		reader.setDaemon(true);
		reader.start();
	}

	/** Sends the request and waits for its answer; null when none comes in time. */
	OP_RESULT request(IP_BASE req) {
		long id;
		// The counter is guarded by the answers lock, so concurrent requests get distinct ids
		// starting at 1.
		synchronized (answers) {
			id = ++nextReqID;
		}
		req.setReqID(id);
		try {
			// One lock around write, flush and reset keeps two requests' bytes from interleaving;
			// reset clears the stream's table of sent objects, so a resent object goes out with
			// its current state.
			synchronized (oos) {
				oos.writeObject(req);
				oos.flush();
				oos.reset();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed write returns null at once, the same value a timeout gives.
			return null;
		}
		// The deadline is fixed once, so wakeups for other requests' answers don't extend the
		// wait: woken after 5 s, the loop waits only the remaining 15 s.
		long end = System.currentTimeMillis() + TIMEOUT;
		synchronized (answers) {
			while (!answers.containsKey(id) && !closed) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					break;
				}
				try {
					answers.wait(left);
				} catch (InterruptedException e) {
					// An interrupt ends the wait; an answer already filed is still returned below.
					break;
				}
			}
			// remove both returns the answer and drops it from the map; null when it never came.
			return answers.remove(id);
		}
	}

	public void run() {
		try {
			while (true) {
				Object obj = ois.readObject();
				if (obj instanceof OP_RESULT) {
					synchronized (answers) {
						// notifyAll because several requests may wait on this one monitor, and
						// each checks only its own id.
						answers.put(((OP_RESULT) obj).getReqID(), (OP_RESULT) obj);
						answers.notifyAll();
					}
				} else {
					// Runs on the reader thread in stream order, so a slow onPush also delays the
					// answers behind it.
					DataDoc.getInstance().onPush(obj);
				}
			}
		} catch (Exception e) {
			// connection ended
		} finally {
			// Reached on any read failure, including a socket closed by close itself.
			close();
		}
	}

	void close() {
		// Set before the wakeup, so waiting requests see closed and return without waiting out
		// their time.
		closed = true;
		synchronized (answers) {
			answers.notifyAll();
		}
		try {
			// Closing the socket makes a blocked readObject throw, which ends the reader loop; its
			// own close call then just sets the flag and notifies again.
			socket.close();
		} catch (Exception e) {
		}
	}
}
