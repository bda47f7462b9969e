/*
 * Builds DataBase objects from the db.uri, db.user, db.password and db.driver values held by
 * SystemContext. It also checks the database by opening one and closing it again.
 */
package common.db;

import common.context.SystemContext;

import java.sql.SQLException;
import java.sql.Statement;

public class DBUtil {
	public static final String DB_URI = "db.uri";
	public static final String DB_USER = "db.user";
	public static final String DB_PASSWORD = "db.password";
	public static final String DB_DRIVER = "db.driver";

	public static DataBase getDataBase() {
		SystemContext context = SystemContext.getInstance();
		String uri = context.getValue(DB_URI);
		String user = context.getValue(DB_USER);
		String password = context.getValue(DB_PASSWORD);
		String driver = context.getValue(DB_DRIVER);
		DataBase db = new DataBase();
		db.setUri(uri);
		db.setDriver(driver);
		db.setPassword(password);
		db.setUser(user);
		return db;
	}

	public static void testDBHealthy() throws SQLException {
		SystemContext context = SystemContext.getInstance();
		String uri = context.getValue(DB_URI);
		String user = context.getValue(DB_USER);
		String password = context.getValue(DB_PASSWORD);
		String driver = context.getValue(DB_DRIVER);
		DataBase db = new DataBase();
		db.setUri(uri);
		db.setDriver(driver);
		db.setPassword(password);
		db.setUser(user);
		// The check passes only if open and close both return; nothing is queried in between.
		db.open();
		db.close();
	}

	/**
	 * Unlike DBPool.close, this ignores a failure to close without printing it.
	 */
	public static void closeStatement(Statement state) {
		try {
			if (state != null) {
				state.close();
			}
		} catch (SQLException e) {
		}
	}

}
