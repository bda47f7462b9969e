/*
 * Looks up coordinates for a cell ID and location area code, then a city name for those
 * coordinates, through two remote HTTP services. tryToLoate(int,int) posts a binary request and
 * stores the error code, latitude and longitude in instance fields. tryToLocateName reads those
 * fields right after that call; on error code 0 it passes them to tryToLoate(double,double), and
 * getCity walks the XML reply down to the locality name. Because results live in fields, getLat,
 * getLng and getErrorCode reflect only the latest lookup, and calls from several threads on one
 * instance overwrite each other's results.
 */
package common.gps.google;

import common.util.HttpXmlTransport;
import common.xml.XMLTool;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.HttpURL;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * <p>
 * 根据基站的第一范围和第二范围发送请求，返回查询到的纬度和经度
 * </p>
 */

public class CellIDToLatLong {

	/**
	 * Supplies the connection for each binary lookup; the connection is closed at the end of every
	 * call.
	 */
	private HttpConnectionManager connectionManager = new SimpleHttpConnectionManager();

	/**
	 * Zero after a successful binary lookup; otherwise the code read from that reply, or a non-200
	 * geocoding status set by getCity.
	 */
	private int errorCode;// 错误码
	/**
	 * Updated only when errorCode is 0, so a failed lookup leaves the previous coordinates in
	 * place.
	 */
	private double lat;// 纬度
	private double lng;// 经度
	/**
	 * Sent as the key parameter of every geocoding request.
	 */
	private String key = "YOUR_API_KEY";

	// 根据给出的的cell、lac信息查询其所对应的经纬度
	public void tryToLoate(int aCellID, int aLAC) throws Exception {
		String baseURL = "http://www.google.com/glm/mmap";
		HttpURL httpURL = new HttpURL(baseURL);
		HostConfiguration host = new HostConfiguration();
		host.setHost(httpURL.getHost(), httpURL.getPort());
		HttpConnection connection = connectionManager.getConnection(host);
		try {
			connection.open();
			PostMethod postMethod = new PostMethod(baseURL);
			postMethod.setRequestEntity(new MyCellIDRequestEntity(aCellID,
					aLAC));
			// A fresh HttpState per call means no cookies or credentials carry over between
			// lookups.
			postMethod.execute(new HttpState(), connection);
			InputStream response = postMethod.getResponseBodyAsStream();
			DataInputStream dis = new DataInputStream(response);
			// The reply starts with a short and a byte that are read and discarded, so the next
			// read lands on the error code.
			dis.readShort();
			dis.readByte();
			errorCode = dis.readInt();
			if (errorCode == 0) {
				// Coordinates arrive as integers in millionths of a degree: 39904200 becomes
				// 39.9042.
				lat = dis.readInt() / 1000000.0D;
				lng = dis.readInt() / 1000000.0D;
				// The remaining fields are read only to consume them; their values are not kept.
				dis.readInt();
				dis.readInt();
				dis.readUTF();
			}
		} finally {
			connection.close();
		}
	}

	// 根据给出的的lat、lng信息查询其所对应的城市
	public String tryToLoate(double lat, double lng) throws Exception {
		String baseURL = "http://maps.google.com/maps/geo";

		StringBuffer urlBuff = new StringBuffer();
		// For lat 31.2 and lng 121.5 the query begins q=31.2,121.5 and ends with the current key.
		urlBuff.append(baseURL).append("?").append("q=").append(lat).append(",")
				.append(lng).append("&").append(
						"output=xml&g1=cn&oe=utf8&sensor=false&key=").append(
						key);

		HttpXmlTransport transport = new HttpXmlTransport();
		return transport.transMessage(urlBuff.toString(), "");
	}

	// 根据给出的的cell、lac信息查询其所对应的城市
	public String tryToLocateName(int aCellID, int aLAC) throws Exception {
		// Must run first, because the coordinates passed on below are read from the fields this
		// call sets.
		this.tryToLoate(aCellID, aLAC);
		if (errorCode == 0) {
			Reader reader = new StringReader(this.tryToLoate(lat, lng));
			Document doc = XMLTool.readDom4j(reader);
			return getCity(doc);
		}
		// Null when the cell lookup failed; getErrorCode then holds its code.
		return null;
	}

	/**
	 * Returns null unless the status is 200 and every level from Placemark down to LocalityName is
	 * present.
	 */
	private String getCity(Document doc) {
		String cityName = null;
		Element kml = doc.getRootElement();
		Element temp = kml.element("Response");
		String code = "";
		if (temp != null) {
			code = temp.element("Status").element("code").getTextTrim();
		}
		// Any other status is parsed into errorCode; without a Response element there is none.
		if ("200".equals(code)) {
			if (temp != null)
				temp = temp.element("Placemark");
			if (temp != null)
				temp = temp.element("AddressDetails");
			if (temp != null)
				temp = temp.element("Country");
			if (temp != null)
				temp = temp.element("AdministrativeArea");
			if (temp != null)
				temp = temp.element("Locality");
			if (temp != null)
				temp = temp.element("LocalityName");
			if (temp != null)
				cityName = temp.getTextTrim();
		} else if (code.length() > 0) {
			// This overwrites the 0 left by the cell lookup, so after a null city a caller can
			// tell a geocoding failure from a missing locality, where errorCode stays 0.
			errorCode = Integer.parseInt(code);
		}
		return cityName;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Runs one name lookup with fixed IDs and prints the city, the elapsed milliseconds and the
	 * error code.
	 */
	public static void main(String args[]) {
		int aCellID = 3911;
		int aLAC = 9523;
		String key = "YOUR_API_KEY";

		// 根据给出的的cell、lac信息查询其所对应的城市的示例：
		CellIDToLatLong locate = new CellIDToLatLong();

		try {
			locate.setKey(key);
			long time = System.currentTimeMillis();
			System.out.println(locate.tryToLocateName(aCellID, aLAC));
			System.out.println(System.currentTimeMillis() - time);
			System.out.println(locate.getErrorCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
