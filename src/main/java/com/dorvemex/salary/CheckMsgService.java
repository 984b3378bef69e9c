/*
 * Background service that, once started, reads the QYLogon account from the local SQLite database
 * and, when one is set, fetches talk feedback messages for it from the server on a new thread.
 * Each message is written to talk.txt under the yicai folder on external storage. Its date and
 * time are compared with the mark row in UpdateMessage, and newer messages advance that mark and
 * store a running count in num. onStart must run first, because it sets the FILE_PATH that write
 * depends on. Network and parse failures are swallowed, so the run simply ends.
 */
package com.dorvemex.salary;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class CheckMsgService extends Service
{
	
	
	SQLiteDatabase sqldb;
	String DB_NAME;
	String DB_PATH;
	String date=null;
	String time=null;
	String num=null;
	/**
	 * Counts messages found newer than the stored mark and is written to num; as a field it keeps
	 * counting across starts of the same service instance.
	 */
	int cnt=0;
	String my_from[] = new String[50];
	String my_content[] = new String[50];
	String my_date[] = new String[50];
	String my_time[] = new String[50];
	String qiye_account;
	String qiye_psw;
	String qiye_email;
	
	String FILE_PATH;
	
	@Override
	public IBinder onBind(Intent intent)
	{
			return null;
	}
	
	@Override
	public void onCreate() 
	{ 
		super.onCreate(); 
	}
	
	@Override
	public void onStart(Intent intent, int startId) 
	{
		// Set before the thread starts, because write builds every path from it.
		FILE_PATH = Environment.getExternalStorageDirectory().getPath() +"/yicai";
		/*开启接受消息线程*/      	 
		new Thread(mRunnable).start(); 
	}
	
	/*接受消息线程*/ 
	Runnable mRunnable =new Runnable() 
	{
		public void run() 
		{
			CheckTalkInfo();
		}
	};
	
	public void CheckTalkInfo()
	{	
		DB_PATH="/data/data/com.dorvemex.salary/";
		DB_NAME="db_salary.db";
		// Opening with create and closing again makes sure the file exists before it is reopened
		// read-write.
		sqldb=SQLiteDatabase.openOrCreateDatabase(DB_PATH+DB_NAME, null);
		sqldb.close();
		sqldb=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		String sql="CREATE TABLE IF NOT EXISTS QYLogon (account TEXT,password TEXT,email TEXT)";
		sqldb.execSQL(sql); 
		Cursor cur=sqldb.query("QYLogon", new String[]{"account","password","email"}, null, null, null, null, null);
		cur.moveToFirst();
		// A new table gets one row of empty strings, so the read loop below finds a row.
		if(cur.getCount()<=0)
		{
			sql="insert into QYLogon (account,password,email) values('','','')";
			sqldb.execSQL(sql);
		}
		cur.close();
		
		cur=sqldb.query("QYLogon", new String[]{"account","password","email"}, null, null, null, null, null);
		cur.moveToFirst();
		while (!cur.isAfterLast()) 
		{
			qiye_account=cur.getString(0);
			qiye_psw=cur.getString(1);
			qiye_email=cur.getString(2);
			cur.moveToNext();
		}
		cur.close();
        sqldb.close();

		// The length must be over 1, so the seeded empty account skips the network call.
		if(qiye_account.length()>1)	
		{
		/* 建立HTTP联机 */
		HttpClient client = new DefaultHttpClient();
		HttpGet myget=new HttpGet("http://www.salaryinfo.example/userinfo/gettalkfeedback.php?param="+Uri.encode(qiye_account));
		/*连接部分线程  与 服务器交互*/
		/*由于断网导致无法获取数据时不关闭软件*/
		try
		{
			StringBuilder sb = new StringBuilder();
			String mystr;
			HttpResponse response=client.execute(myget);
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "utf-8"));
			mystr = reader.readLine();
	        while (mystr != null) 
	        {
	        	sb.append(mystr);         
	            mystr = reader.readLine();
	        }
	    	int Quotcnt = 0, QuotStart = 0, QuotEnd = 0;
		    String sreTemp;
			String jsonTemp;
			// 返回的json格式为{}，{}...，和标准的json格式有所出入，所以解析的时候需要做小改动
			sreTemp = sb.toString();
			// Counts every opening brace in the body to fix how many objects the loop below cuts
			// out.
			for (int iCount = 0; iCount < sreTemp.length();iCount++)
			{
				if (sreTemp.substring(iCount, iCount + 1).indexOf("{") > -1) Quotcnt++;
			}
            // 由于无法确定数组长度，所以这里采用一个一个的方式解析
			for (int iCount = 0; iCount < Quotcnt; iCount++)
			{	
				// 提取json格式
				sreTemp = sb.toString();
				// Each pass cuts from the first opening brace to the first closing brace, then
				// drops that opening brace so the next pass reaches the following object. For the
				// body {a},{b} the first pass takes {a} and leaves a},{b}, and the second finds
				// the brace before b. Objects must therefore hold no braces inside them.
				QuotStart = sreTemp.indexOf("{");
				sreTemp = sreTemp.substring(QuotStart);
				QuotEnd = sreTemp.indexOf("}") + 1;
				jsonTemp = sreTemp.substring(0, QuotEnd);
				sreTemp = sreTemp.substring(1);
				sb.setLength(0);
				sb.append(sreTemp);
				JSONObject jsonObject = new JSONObject(jsonTemp);//一个JSONObject 是一个无序“‘名称/值对’”集合
			
				my_from[iCount]=jsonObject.getString("my_from");
				my_content[iCount]=jsonObject.getString("my_content");
				my_date[iCount]=jsonObject.getString("my_date");
				my_time[iCount]=jsonObject.getString("my_time");
				
				try
				{
					// write opens talk.txt without append, so each call replaces what the previous
					// message wrote.
					write("talk.txt","from_:"+ my_from[iCount]
						   + "content_:"+ my_content[iCount]
						   + "date_:"+ my_date[iCount]
						   + "time_:"+ my_time[iCount]);
				}
				catch(Exception e)
				{
					Toast.makeText(this, "无法检测到SD卡!", Toast.LENGTH_LONG).show();					
				}				
				
				DB_PATH="/data/data/com.dorvemex.salary/";
				DB_NAME="db_salary.db";
				// The database is reopened for every message and closed at the end of each pass.
				sqldb=SQLiteDatabase.openOrCreateDatabase(DB_PATH+DB_NAME, null);
				sqldb.close();
				sqldb=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
				sql="CREATE TABLE IF NOT EXISTS UpdateMessage (date TEXT,time TEXT,num TEXT)";
				sqldb.execSQL(sql); 
				cur=sqldb.query("UpdateMessage", new String[]{"date","time","num"}, null, null, null, null, null);
				cur.moveToFirst();
				// Seeds a single mark row, so the comparison below always has a stored date and
				// time to read.
				if(cur.getCount()<=0)
				{
					sql="insert into UpdateMessage (date,time,num) values('2000-00-00','00:00:00','0')";
					sqldb.execSQL(sql);
				}
				cur.close();
				
				cur=sqldb.query("UpdateMessage", new String[]{"date","time","num"}, null, null, null, null, null);
				cur.moveToFirst();
				while (!cur.isAfterLast()) 
				{
					date=cur.getString(0);
					time=cur.getString(1);
					num=cur.getString(2);
					cur.moveToNext();
				}
				
				// 消息的日期时间晚于已记录的日期时间
				if(Integer.valueOf(date.replace("-", "")).intValue()<Integer.valueOf(my_date[iCount].replace("-", "")).intValue()
					|| (Integer.valueOf(date.replace("-", "")).intValue()==Integer.valueOf(my_date[iCount].replace("-", "")).intValue()
					&& Integer.valueOf(time.replace(":", "")).intValue()<Integer.valueOf(my_time[iCount].replace(":", "")).intValue()))
				{
					// This branch runs when the message is newer than the mark. Dashes and colons
					// are stripped so that dates and times compare as integers, and time decides
					// only when the dates are equal: 09:30:00 becomes 93000 and 10:00:00 becomes
					// 100000, so the later time wins on the same day.
					cnt++;
					// These updates have no WHERE clause and set every row; the table is seeded
					// with one row.
					sql="UPDATE UpdateMessage SET date=?";
					sqldb.execSQL(sql, new Object[]{my_date[iCount]}); 
					sql="UPDATE UpdateMessage SET time=?";
					sqldb.execSQL(sql, new Object[]{my_time[iCount]}); 
					sql="UPDATE UpdateMessage SET num='"+ String.valueOf(cnt)+"'";
					sqldb.execSQL(sql);
					cur.close();
					cur=sqldb.query("UpdateMessage", new String[]{"date","time","num"}, null, null, null, null, null);
					cur.moveToFirst();						
				}
				cur.close();
				sqldb.close();
			
					
			} 
			
		} 
		catch (Exception e)
		{
			
		}
		}
	}

	/**
	 * Adds .txt to a bare name, builds the full path from FILE_PATH and writes the content in the
	 * platform default charset, truncating any existing file; IOExceptions are printed and not
	 * rethrown.
	 */
	private void write(String filename, String content) throws Exception
	{
                //如果filename中没有.txt或.log后缀，则加上.txt后缀
                if(!filename.endsWith(".txt") && !filename.endsWith(".log"))
                {
                        filename = filename + ".txt";
                }
                //获得完整路径
                filename = FILE_PATH + "/" + filename;
                File file = new File(filename);
                try
                {
                        OutputStream outstream = new FileOutputStream(file);
                        OutputStreamWriter out = new OutputStreamWriter(outstream);
                        out.write(content);
                        out.close();
                } 
                catch (IOException e)
                {
                        e.printStackTrace();
                }
       }
	  @Override
	  public void onDestroy() 
	  {    
		  super.onDestroy();
	  }

	
}
