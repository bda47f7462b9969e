/*
 * Stand-in for the cell-id location and geocoding services that CellIDToLatLong calls, which are
 * gone. A JDK HTTP server answers /glm/mmap (a binary cell query) from a table of cells and
 * /maps/geo (a point) with the city of the nearest place of a table of places, as KML-like XML.
 */
package gps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubLocationServer {

	/** cell id and lac -> lat and lng in millionths of a degree */
	private final Map<String, int[]> cells = new HashMap<String, int[]>();

	/** city -> lat and lng */
	private final Map<String, double[]> places = new LinkedHashMap<String, double[]>();

	private HttpServer server;

	/**
	 * Listens on 127.0.0.1:port.
	 */
	public StubLocationServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/glm/mmap", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange, locateCell(new DataInputStream(exchange.getRequestBody())));
			}
		});
		server.createContext("/maps/geo", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String[] q = query(exchange.getRequestURI().getRawQuery()).get("q").split(",");
				reply(exchange, geocode(Double.parseDouble(q[0]), Double.parseDouble(q[1])).getBytes("UTF-8"));
			}
		});
		server.start();
	}

	public void addCell(int cellId, int lac, double lat, double lng) {
		cells.put(cellId + "/" + lac, new int[] { (int) Math.round(lat * 1000000), (int) Math.round(lng * 1000000) });
	}

	public void addPlace(String city, double lat, double lng) {
		places.put(city, new double[] { lat, lng });
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Reads the cell query: short, long, four UTF, byte, three ints, UTF, then cell id and lac.
	 */
	private byte[] locateCell(DataInputStream in) throws IOException {
		in.readShort();
		in.readLong();
		for (int i = 0; i < 4; i++) {
			in.readUTF();
		}
		in.readByte();
		in.readInt();
		in.readInt();
		in.readInt();
		in.readUTF();
		int[] point = cells.get(in.readInt() + "/" + in.readInt());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(21);
		out.writeByte(27);
		if (point == null) {
			out.writeInt(1);
		} else {
			out.writeInt(0);
			out.writeInt(point[0]);
			out.writeInt(point[1]);
			out.writeInt(0);
			out.writeInt(0);
			out.writeUTF("");
		}
		out.flush();
		return bytes.toByteArray();
	}

	private String geocode(double lat, double lng) {
		String city = null;
		double nearest = Double.MAX_VALUE;
		for (Map.Entry<String, double[]> place : places.entrySet()) {
			double d = Math.pow(place.getValue()[0] - lat, 2) + Math.pow(place.getValue()[1] - lng, 2);
			if (d < nearest) {
				nearest = d;
				city = place.getKey();
			}
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><kml><Response>");
		xml.append("<name>").append(lat).append(",").append(lng).append("</name>");
		if (city == null) {
			return xml.append("<Status><code>602</code></Status></Response></kml>").toString();
		}
		xml.append("<Status><code>200</code></Status><Placemark><AddressDetails><Country>");
		xml.append("<AdministrativeArea><Locality><LocalityName>").append(city).append("</LocalityName></Locality>");
		xml.append("</AdministrativeArea></Country></AddressDetails></Placemark></Response></kml>");
		return xml.toString();
	}

	private static Map<String, String> query(String query) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			int index = pair.indexOf('=');
			params.put(pair.substring(0, index), pair.substring(index + 1));
		}
		return params;
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
