/*
 * Gets the JDBC connection behind a Hibernate session by casting it to SessionImplementor and
 * borrowing from its JDBC context.
 */
package common.hibernate;

import java.sql.Connection;

import org.hibernate.Session;
import org.hibernate.engine.SessionImplementor;

public class HibernateUtil {
	
	public static Connection getConnection(Session session) {
		return ((SessionImplementor) session).getJDBCContext()
				 .borrowConnection();
		
	}
}
