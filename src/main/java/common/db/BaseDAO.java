/*
 * Holds a DataBase handle that subclasses read through the protected field.
 */
package common.db;

public class BaseDAO {
	protected DataBase db;

	public DataBase getDb() {
		return db;
	}

	public void setDb(DataBase db) {
		this.db = db;
	}
}
