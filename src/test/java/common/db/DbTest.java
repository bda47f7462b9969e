/*
 * Checks the database helpers against in-memory H2 databases: a pool built from Properties, a
 * DataBase that DBUtil builds from system properties, a batch DAO run inside a manual transaction,
 * and the JDBC connection of a Hibernate session. Each test names its own in-memory database, so
 * the tests share no tables.
 */
package common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import common.hibernate.HibernateUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.Test;

public class DbTest {

	@Test
	public void poolOpensConnectionsOfItsDatabase() throws Exception {
		Properties props = new Properties();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes.
		props.setProperty(DBPool.URI, "jdbc:h2:mem:pool;DB_CLOSE_DELAY=-1");
		props.setProperty(DBPool.DRIVER, "org.h2.Driver");
		props.setProperty(DBPool.USER, "sa");
		props.setProperty(DBPool.PASSWORD, "");
		DBPool pool = DBPool.newInstance();
		pool.init(props);
		Connection conn = pool.open();
		try {
			assertEquals(42, count(conn, "select 42 from dual"));
		} finally {
			DBPool.close(conn);
		}
		pool.destroyPool("test done");
	}

	@Test
	public void dataBaseOpensWhatTheSettingsName() throws Exception {
		// DBUtil reads the driver, user, password and URI from these system properties, and they
		// stay set for later tests in the same JVM.
		System.setProperty(DBUtil.DB_DRIVER, "org.h2.Driver");
		System.setProperty(DBUtil.DB_USER, "sa");
		System.setProperty(DBUtil.DB_PASSWORD, "");
		System.setProperty(DBUtil.DB_URI, "jdbc:h2:mem:util");
		DBUtil.testDBHealthy();
		DataBase db = DBUtil.getDataBase();
		db.open();
		try {
			assertEquals(1, count(db.getConnection(), "select 1"));
		} finally {
			db.close();
		}

		// No registered driver accepts the jdbc:nosuch scheme, so the health check throws
		// SQLException.
		System.setProperty(DBUtil.DB_URI, "jdbc:nosuch:util");
		try {
			DBUtil.testDBHealthy();
			fail("no driver takes this URI");
		} catch (SQLException expected) {
		}
	}

	@Test
	public void batchFlushesByThresholdAndRollsBackOnError() throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:batch", "sa", "");
		try {
			// Auto-commit is off so that the failing batch below can be rolled back, and the count
			// is read on this same connection.
			conn.setAutoCommit(false);
			Statement st = conn.createStatement();
			st.execute("create table spec(id int primary key, name varchar(20))");
			st.close();
			JdbcBatchDao dao = new JdbcBatchDao();
			// Five rows with a threshold of two, and after the commit all five are stored.
			dao.batch(conn, "insert into spec(id, name) values(?,?)", rows(1, 2, 3, 4, 5), 2);
			conn.commit();
			assertEquals(5, count(conn, "select count(*) from spec"));

			try {
				// Ids 6 and 7 are new but 1 repeats a key from the first batch, so the whole call
				// fails.
				dao.batch(conn, "insert into spec(id, name) values(?,?)", rows(6, 7, 1));
				fail("a duplicate key fails the batch");
			} catch (RuntimeException ex) {
				assertTrue(ex.getMessage(), ex.getMessage().startsWith("Batch JDBC operation error, code = "));
			}
			// The count is still 5, so rows 6 and 7 were not kept.
			assertEquals(5, count(conn, "select count(*) from spec"));
		} finally {
			conn.close();
		}
	}

	@Test
	public void hibernateSessionLendsItsConnection() throws Exception {
		SessionFactory factory = new Configuration()
				.setProperty("hibernate.connection.driver_class", "org.h2.Driver")
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:hibernate")
				.setProperty("hibernate.connection.username", "sa")
				.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
				.buildSessionFactory();
		Session session = factory.openSession();
		try {
			assertEquals(7, count(HibernateUtil.getConnection(session), "select 7"));
		} finally {
			session.close();
			factory.close();
		}
	}

	/**
	 * Builds one parameter list per id in the insert's column order; for example, 3 gives [3,
	 * SPEC3].
	 */
	private static List<List<Object>> rows(int... ids) {
		List<List<Object>> rows = new ArrayList<List<Object>>();
		for (int id : ids) {
			rows.add(Arrays.<Object> asList(id, "SPEC" + id));
		}
		return rows;
	}

	/**
	 * Reads the first column of the first row, and closing the statement in finally also closes
	 * its result set.
	 */
	private static int count(Connection conn, String sql) throws SQLException {
		Statement st = conn.createStatement();
		try {
			ResultSet rs = st.executeQuery(sql);
			rs.next();
			return rs.getInt(1);
		} finally {
			st.close();
		}
	}
}
