package common.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * One JDBC connection opened through DriverManager from a driver class, URI, user and password.
 */
public class DataBase {
	private String uri;
	private String user;
	private String password;
	private String driver;
	private Connection conn;

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	/**
	 * Loads the driver class and opens the connection.
	 */
	public void open() throws SQLException {
		try {
			Class.forName(driver);
		} catch (ClassNotFoundException e) {
			throw new SQLException("Not found driver class " + driver, e);
		}
		conn = DriverManager.getConnection(uri, user, password);
	}

	/**
	 * The opened connection, null before open().
	 */
	public Connection getConnection() {
		return conn;
	}

	public void close() throws SQLException {
		if (conn != null) {
			conn.close();
			conn = null;
		}
	}
}
