/*
 * Generates simulated body-sensor readings for a patient id, stores them in bsn_sensor_data, and
 * reads back the newest readings as comma-joined strings. Each read ends by storing four more
 * rows, so the next read sees fresh data.
 */
package cloud;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Random;

public class CloudService {

	/**
	 * Latest generated values, shared by all callers and overwritten per row.
	 */
	public static int Sysbp=0;
	public static int dysbp=0;
	public static int Hrate=0;
	public static int nHrate=0;
	public static int qt=0;
	public static int pr=0;
	public static int oxy=0;
	public static int temp=0;

public static void cloudService(String id)
    {
	
    try
	{ 
    	Dbconn db=new Dbconn();
    	Connection con=db.conn();
				
	con.createStatement().close();
	con.close();
	// store four rows of simulated sensor readings for the patient
	for(int i=1;i<5;i++)
	{
	Random r=new Random();
	// nextInt(n)+k yields k to k+n-1, so systolic spans 45 to 229.
	Sysbp=r.nextInt(185)+45;
	dysbp=r.nextInt(155)+24;
	nHrate=r.nextInt(50)+55;
	
	// nHrate spans 55 to 104; only 101 to 104 get halved, to 50 to 52.
	if(nHrate>100)
	{
	Hrate=nHrate/2;
	}
	else
	{
		Hrate=nHrate;
	}
	qt=r.nextInt(470)+30;
	pr=r.nextInt(145)+50;
	oxy=r.nextInt(110)+40;
	temp=r.nextInt(48)+5;

	try(Connection conn=Dbconn.conn1();
	PreparedStatement sts=conn.prepareStatement("insert into bsn_sensor_data(systolic_bp,diastolic_bp,heart_rate,QT_interval,PR_interval,oxy_saturation,temp_sensor,pid) values(?,?,?,?,?,?,?,?)"))
	{
	sts.setString(1, String.valueOf(Sysbp));
	sts.setString(2, String.valueOf(dysbp));
	sts.setString(3, String.valueOf(Hrate));
	sts.setString(4, String.valueOf(qt));
	sts.setString(5, String.valueOf(pr));
	sts.setString(6, String.valueOf(oxy));
	sts.setString(7, String.valueOf(temp));
	sts.setString(8, id);
	
	sts.executeUpdate();
	}

	}
	
   }
	catch(Exception e)
	{
		System.out.println(e);
	}	
  
    }
    public static ArrayList<String> getdata(String id) 
    {
    	ArrayList<String> data=new ArrayList<String>();
    	try
		{
    	
    	 try(Connection conn=Dbconn.conn1();
     	 PreparedStatement sts=conn.prepareStatement("select * from bsn_sensor_data where pid=? order by id desc limit 10"))
     	 {
     	 sts.setString(1, id);
     	 ResultSet rs=sts.executeQuery();
     	 
    	 // Up to ten rows, newest first; columns 2 to 8 are joined in insert order.
    	 while(rs.next())
         {
     		String  systolic_bp=rs.getString(2);
     		String  diastolic_bp=rs.getString(3);
     		String  heart_rate=rs.getString(4);
     		String QT_interval=rs.getString(5);
     		String PR_interval=rs.getString(6);
     		String oxy_saturation=rs.getString(7);
     		String temp_sensor=rs.getString(8);
     		data.add(systolic_bp +","+diastolic_bp +","+heart_rate +","+QT_interval +","+PR_interval +","+oxy_saturation +","+temp_sensor);

         }
     	 }
 		// Runs after the query, so the returned list lacks the four rows added here.
 		cloudService(id);
		}
		catch(Exception e)
		{
			// Errors are only printed; the caller gets whatever rows were collected, possibly
			// none.
			System.out.println(e);
		}
		return data;
    	
    }
    public static void main(String args[])
    {
    	cloudService("1");
    }
}
