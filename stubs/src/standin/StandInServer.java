package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import jedi.v7.CSTS.manager.comm.request.Request010;
import jedi.v7.CSTS.manager.comm.request.Response010;
import jedi.v7.CSTS.manager.comm.structs.NetIpPortNode;
import jedi.v7.CSTS3.comm.ipop.IP_LOGIN;
import jedi.v7.CSTS3.comm.QuoteData;

/**
 * STAND-IN for the real manager and CSTS trade servers, which can't be had here. One small server
 * on 127.0.0.1 that plays both, from the data files under stubs/data: it answers the manager's
 * Request010 with its own address, logs users in on object-stream connections, answers the
 * account's data, pushes quotes, executes trades and orders, and answers the update check over HTTP with the version that
 * server.properties names.
 * Start alone: see README. Tests: StandInServer.start(0, 0).
 */
public class StandInServer implements Runnable {

	private ServerSocket serverSocket;
	private Thread acceptThread;
	private HttpServer httpServer;
	private Properties settings = new Properties();
	private List<Socket> clients = new ArrayList<Socket>();
	private List<Session> sessions = new ArrayList<Session>();
	final Market market;
	final Book book;

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		int port = Integer.parseInt(args.length > 0 ? args[0] : server.settings.getProperty("port"));
		int updatePort = Integer.parseInt(args.length > 1 ? args[1] : server.settings.getProperty("updatePort"));
		server.listen(port, updatePort);
		System.out.println("stand-in server on 127.0.0.1:" + server.getPort() + ", update check on port "
				+ server.getUpdatePort());
		Thread.currentThread().join();
	}

	/** Starts a stand-in on the given ports (0: any free port). */
	public static StandInServer start(int port, int updatePort) throws Exception {
		StandInServer server = new StandInServer();
		server.listen(port, updatePort);
		return server;
	}

	private StandInServer() throws Exception {
		settings.load(StandInServer.class.getResourceAsStream("server.properties"));
		market = new Market();
		book = new Book(market, this);
	}

	/** Reads a data file: one row a line, columns split on spaces, '#' lines left out. */
	static List<String[]> readTable(String name) throws Exception {
		List<String[]> rows = new ArrayList<String[]>();
		BufferedReader br = new BufferedReader(
				new InputStreamReader(StandInServer.class.getResourceAsStream(name), "UTF-8"));
		for (String line; (line = br.readLine()) != null;) {
			line = line.trim();
			if (line.length() > 0 && !line.startsWith("#")) {
				rows.add(line.split("\\s+"));
			}
		}
		br.close();
		return rows;
	}

	private void listen(int port, int updatePort) throws Exception {
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		serverSocket = new ServerSocket(port, 50, loopback);
		httpServer = HttpServer.create(new InetSocketAddress(loopback, updatePort), 0);
		httpServer.createContext("/version", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = (settings.getProperty("version") + "\n").getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream os = exchange.getResponseBody();
				os.write(body);
				os.close();
			}
		});
		httpServer.start();
		Thread t = new Thread(this, "stand-in accept");
		t.setDaemon(true);
		t.start();
		acceptThread = t;
		final long quoteMillis = Long.parseLong(settings.getProperty("quoteMillis"));
		Thread ticker = new Thread(new Runnable() {
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						Thread.sleep(quoteMillis);
					} catch (InterruptedException e) {
						return;
					}
					pushQuotes(market.step());
					book.onQuotes();
				}
			}
		}, "stand-in quotes");
		ticker.setDaemon(true);
		ticker.start();
	}

	private void pushQuotes(List<QuoteData> quotes) {
		for (Session session : sessionList()) {
			if (session.wantsQuotes) {
				for (QuoteData qd : quotes) {
					try {
						session.send(qd);
					} catch (Exception e) {
						// that client went away
					}
				}
			}
		}
	}

	/** Pushes a changed trade, order or account to the sessions of the account. */
	void push(long account, Object obj) {
		for (Session session : sessionList()) {
			if (session.account == account) {
				try {
					session.send(obj);
				} catch (Exception e) {
					// that client went away
				}
			}
		}
	}

	private List<Session> sessionList() {
		synchronized (sessions) {
			return new ArrayList<Session>(sessions);
		}
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public int getUpdatePort() {
		return httpServer.getAddress().getPort();
	}

	public void stop() {
		httpServer.stop(0);
		try {
			serverSocket.close();
			// the port is only released once the accept in progress has returned
			acceptThread.join(5000);
			synchronized (clients) {
				for (Socket s : clients) {
					s.close();
				}
			}
		} catch (Exception e) {
		}
	}

	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				synchronized (clients) {
					clients.add(socket);
				}
				new Thread(new Runnable() {
					public void run() {
						serve(socket);
					}
				}, "stand-in client").start();
			} catch (Exception e) {
				// closed
			}
		}
	}

	private void serve(Socket socket) {
		try {
			ObjectInputStream ois = new ObjectInputStream(socket.getInputStream());
			ObjectOutputStream oos = new ObjectOutputStream(socket.getOutputStream());
			oos.flush();
			Object first = ois.readObject();
			if (first instanceof Request010) {
				Response010 res = new Response010();
				res.getIpPortList().add(new NetIpPortNode("127.0.0.1", getPort()));
				res.setSucceed(true);
				oos.writeObject(res);
				oos.flush();
			} else if (first instanceof IP_LOGIN) {
				Session session = new Session(this, oos);
				if (session.login((IP_LOGIN) first) == 0) {
					synchronized (sessions) {
						sessions.add(session);
					}
					try {
						session.serve(ois);
					} finally {
						synchronized (sessions) {
							sessions.remove(session);
						}
					}
				}
			}
		} catch (Exception e) {
			// a ping, or the client went away
		} finally {
			try {
				socket.close();
			} catch (Exception e) {
			}
			synchronized (clients) {
				clients.remove(socket);
			}
		}
	}
}
