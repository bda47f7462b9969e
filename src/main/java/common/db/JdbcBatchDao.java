/*
 * Runs one prepared statement over many rows and sends them as JDBC batches. Each row is a list
 * whose values bind in order to parameters 1, 2 and so on. Rows are flushed every flushThreshHold
 * rows when that value is positive, and whatever remains is sent at the end. The method never
 * commits. On an SQLException it rolls the connection back and throws a RuntimeException that
 * carries the vendor error code.
 */
package common.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JdbcBatchDao {
	private static Logger logger = LoggerFactory.getLogger(JdbcBatchDao.class);

	public static void main(String[] args) throws Exception {
		Class.forName("oracle.jdbc.driver.OracleDriver");
		Connection conn = DriverManager.getConnection(
				"jdbc:oracle:thin:@203.0.113.10:1521:orcl", "DB_USER", "DB_PASSWORD");
		int cnt = 15001;
		List<List<Object>> rows = new ArrayList<List<Object>>(cnt);
		for (int i = 0; i < cnt; i++) {
			List<Object> row = new ArrayList<Object>();
			int id = 1000 + i;
			row.add(1000 + i);
			row.add("SPEC" + id);
			row.add(50);
			row.add(75);
			rows.add(row);
		}
		long t = System.currentTimeMillis();
		JdbcBatchDao dao = new JdbcBatchDao();
		dao.batch(conn, "insert into cms_imagespec(id, name, width, height) values(?,?,?,?)", rows, 5000);
		conn.commit();
		System.out.println("cost " + (System.currentTimeMillis() - t));
	}

	public void batch(Connection conn, String sql, List<List<Object>> values) {
		// A threshold of -1 turns off intermediate flushes, so all rows go out in one batch at the
		// end.
		batch(conn, sql, values, -1);
	}

	public void batch(Connection conn, String sql, List<List<Object>> values, int flushThreshHold) {
		PreparedStatement pst = null;
		boolean rest = true;
		try {
			pst = conn.prepareStatement(sql);
			int rowCount = values.size();
			for (int x = 0; x < rowCount; x++) {
				List<Object> row = values.get(x);
				int columnCount = row.size();
				for (int y = 0; y < columnCount; y++) {
					pst.setObject(y + 1, row.get(y));
				}
				pst.addBatch();
				// For example, with 15001 rows and a threshold of 5000, flushes follow rows 5000,
				// 10000 and 15000, and the final row goes out in the closing flush.
				if (flushThreshHold > 0 && ((x + 1) % flushThreshHold) == 0) {
					logger.info("flush on record " + (x + 1) + " row");
					pst.executeBatch();
					pst.clearBatch();
					// When the last row lands exactly on a flush, nothing is left in the batch, so
					// the closing executeBatch is skipped.
					if (x == rowCount - 1) {
						rest = false;
					}
				}
			}
			if (rest) {
				logger.info("flush rest records");
				pst.executeBatch();
			}
		} catch (SQLException e) {
			logger.error("Batch JDBC rolling back.");
			try {
				conn.rollback();
			} catch (SQLException e1) {
			}
			logger.error("Batch JDBC operation error.", e);
			throw new RuntimeException("Batch JDBC operation error, code = " + e.getErrorCode());
		} finally {
			if (pst != null) {
				try {
					pst.close();
				} catch (SQLException e) {
				}
			}
		}
	}
}
