/*
 * Integration tests that drive CloudService against the database Dbconn.conn1 reaches and check
 * what lands in bsn_sensor_data for each patient id. The helpers return the first column of a
 * one-parameter query. lastStored rebuilds the newest row from CloudService's static fields, so it
 * only matches right after a store.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import org.junit.Test;

public class CloudServiceTest {

	private static ArrayList<String> rows(String sql, String pid) throws Exception
	{
		ArrayList<String> rows = new ArrayList<String>();
		try (Connection conn = Dbconn.conn1(); PreparedStatement sts = conn.prepareStatement(sql))
		{
			sts.setString(1, pid);
			// execute is false for the delete, so that call returns an empty list.
			if (sts.execute())
				for (ResultSet rs = sts.getResultSet(); rs.next();) rows.add(rs.getString(1));
		}
		return rows;
	}

	private static ArrayList<String> stored(String pid) throws Exception
	{
		// concat_ws joins the seven readings in the same order lastStored uses, with the newest
		// row first by id.
		return rows("select concat_ws(',',systolic_bp,diastolic_bp,heart_rate,QT_interval,PR_interval,oxy_saturation,temp_sensor) from bsn_sensor_data where pid=? order by id desc", pid);
	}

	private static String lastStored()
	{
		return CloudService.Sysbp + "," + CloudService.dysbp + "," + CloudService.Hrate + "," + CloudService.qt + ","
				+ CloudService.pr + "," + CloudService.oxy + "," + CloudService.temp;
	}

	@Test
	public void mainStoresFourRowsInRangeForPatientOne() throws Exception
	{
		// Counting first keeps the test valid when patient 1 already has rows.
		int before = stored("1").size();
		CloudService.main(new String[0]);
		ArrayList<String> rows = stored("1");
		assertEquals(before + 4, rows.size());
		assertEquals(lastStored(), rows.get(0));
		// Bounds are inclusive for each reading in column order, for example systolic 45 to 229.
		int[] low = {45, 24, 50, 30, 50, 40, 5}, high = {229, 178, 100, 499, 194, 149, 52};
		for (String row : rows.subList(0, 4))
		{
			String[] readings = row.split(",");
			for (int i = 0; i < 7; i++)
				assertTrue(row, Integer.parseInt(readings[i]) >= low[i] && Integer.parseInt(readings[i]) <= high[i]);
		}
	}

	@Test
	public void getdataReturnsTenNewestThenStoresFour() throws Exception
	{
		// Clearing patient 2 makes the count exact: three calls store 12 rows and getdata adds 4
		// more, giving 16.
		rows("delete from bsn_sensor_data where pid=?", "2");
		for (int i = 0; i < 3; i++) CloudService.cloudService("2");
		String newest = lastStored();
		ArrayList<String> data = CloudService.getdata("2");
		assertEquals(10, data.size());
		assertEquals(newest, data.get(0));
		for (String row : data) assertEquals(7, row.split(",").length);
		assertEquals(16, stored("2").size());
	}

	@Test
	public void unreachableDatabaseIsPrintedAndSkipped()
	{
		String url = System.getProperty("cloud.db.url");
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		// Port 1 is expected to refuse connections, so every call here fails to connect.
		System.setProperty("cloud.db.url", "jdbc:mariadb://localhost:1/bsn?user=bsn&password=bsn");
		try
		{
			CloudService.cloudService("3");
			assertTrue(CloudService.getdata("3").isEmpty());
			assertEquals("one exception printed per call", 2, out.toString().split(System.lineSeparator()).length);
		}
		finally
		{
			// Restoring the output stream and the URL keeps later tests on the real database.
			System.setOut(stdout);
			if (url == null) System.clearProperty("cloud.db.url");
			else System.setProperty("cloud.db.url", url);
		}
	}
}
