/*
 * Opens a new JDBC connection on every call; conn simply delegates to the static conn1, which the
 * tests call directly.
 */
package cloud;

import java.sql.Connection;
import java.sql.DriverManager;

public class Dbconn {

	/**
	 * Connects to the JDBC URL in the system property cloud.db.url, else to the bsn database on
	 * localhost as the user that schema.sql creates.
	 */
	public Connection conn() throws Exception
	{
		return conn1();
	}
	public static Connection conn1() throws Exception
	{
		// The property is read on each call, so changing it affects the next connection.
		return DriverManager.getConnection(System.getProperty("cloud.db.url", "jdbc:mariadb://localhost:3306/bsn?user=bsn&password=bsn"));
	}
}
