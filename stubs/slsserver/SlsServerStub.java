/*
 * Stand-in for the SLS server, which can't be had here: not the real server.
 * A TCP server on loopback that reads the SDK's command packages (all values little-endian:
 * 4-byte total size, 4-byte command count, then per command a 16-byte header of cmd, action,
 * extension, extension_1 and data size, then the data), prints and keeps each command, and
 * answers each package with one package holding, for each command, the same cmd and action
 * with no data.
 * Run on its own: java stubs/slsserver/SlsServerStub.java PORT
 */
package slsserver;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SlsServerStub implements Closeable {

	static final short CMD_LOGIC_NORMAL = 100;
	static final short ACTION_NORMAL_USERINFO = 0;

	/** One command as received; values holds its data decoded where the cmd is known. */
	public static class Command {
		public final short cmd;
		public final short action;
		public final List<Object> values = new ArrayList<>();

		Command(short cmd, short action) {
			this.cmd = cmd;
			this.action = action;
		}

		@Override
		public String toString() {
			return "cmd=" + cmd + " action=" + action + " values=" + values;
		}
	}

	public final List<Command> received = new CopyOnWriteArrayList<>();
	/** Connections that the client has closed. */
	public final AtomicInteger closedByClient = new AtomicInteger();
	private final ServerSocket server;

	public SlsServerStub(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(this::accept, "sls-stub");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int port() {
		return server.getLocalPort();
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket client = server.accept();
				Thread t = new Thread(() -> serve(client), "sls-stub-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		log("client connected from port " + client.getPort());
		try (Socket s = client) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			byte[] sizeField = new byte[4];
			while (true) {
				try {
					in.readFully(sizeField);
				} catch (EOFException e) {
					closedByClient.incrementAndGet();
					log("client closed the connection");
					return;
				}
				int size = ByteBuffer.wrap(sizeField).order(ByteOrder.LITTLE_ENDIAN).getInt();
				byte[] body = new byte[size - 4];
				in.readFully(body);
				out.write(reply(body));
				out.flush();
			}
		} catch (IOException e) {
			log("connection ended: " + e.getMessage());
		}
	}

	/** Reads one package body (after the size field) and makes the answer to it. */
	private byte[] reply(byte[] body) {
		ByteBuffer in = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
		int count = in.getInt();
		ByteBuffer out = ByteBuffer.allocate(8 + 16 * count).order(ByteOrder.LITTLE_ENDIAN);
		out.putInt(out.capacity()).putInt(count);
		for (int i = 0; i < count; i++) {
			Command c = new Command(in.getShort(), in.getShort());
			in.getInt(); // extension
			in.getInt(); // extension_1
			int dataSize = in.getInt();
			ByteBuffer data = in.slice().order(ByteOrder.LITTLE_ENDIAN).limit(dataSize);
			in.position(in.position() + dataSize);
			if (c.cmd == CMD_LOGIC_NORMAL) {
				c.values.add(readString(data));
				c.values.add(data.getInt());
				if (c.action == ACTION_NORMAL_USERINFO) {
					c.values.add(readString(data));
				}
			}
			received.add(c);
			log("received " + c);
			out.putShort(c.cmd).putShort(c.action).putInt(0).putInt(0).putInt(0);
		}
		return out.array();
	}

	/** A string is its byte length counting a closing NUL (2 bytes), the bytes, then the NUL. */
	private static String readString(ByteBuffer data) {
		byte[] bytes = new byte[data.getShort() - 1];
		data.get(bytes).get();
		return new String(bytes, StandardCharsets.UTF_8);
	}

	private static void log(String line) {
		System.out.println("[SLS stub] " + line);
	}

	@Override
	public void close() throws IOException {
		server.close();
	}

	public static void main(String[] args) throws Exception {
		SlsServerStub stub = new SlsServerStub(Integer.parseInt(args[0]));
		log("listening on 127.0.0.1:" + stub.port());
		Thread.currentThread().join();
	}
}
