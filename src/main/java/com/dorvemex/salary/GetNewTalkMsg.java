/*
 * Shows the feedback messages for the logged-in company account. onCreate reads the stored account
 * from the local QYLogon table and, when one is set, starts a background thread that fetches that
 * account's messages over HTTP. The thread cuts the response into one JSON object per message and
 * hands a TalkMsg list to a TalkMsgListAdapter on the UI thread. The five message arrays are
 * rebuilt by that thread, so they hold server data only after a fetch finishes. A back button
 * closes the screen, and read loads a text file from the app's folder on external storage.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class GetNewTalkMsg extends Activity {
	String qiye_account,qiye_psw,qiye_email;
	String DB_PATH,DB_NAME;
	SQLiteDatabase sqldb;
	String FILE_PATH;
	int height;
	String date=null;
	String time=null;
	String num=null;
	int cnt=0;
	TalkMsg newMessage;
	private ListView list;
	/**
	 * Sized 50 only until the fetch thread replaces each array with one exactly as long as the
	 * number of messages received.
	 */
	String[] my_photo=new String[50];
    String[] my_from=new String[50];  
    String[] my_content=new String[50];  
    String[] my_date=new String[50];  
    String[] my_time=new String[50];
    private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;// 语音识别code  
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, since window features cannot be requested once content
		// has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		DisplayMetrics metric = new DisplayMetrics();  
		// 创建了一张白纸  
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);  
		height = metric.heightPixels;  
		
		setContentView(R.layout.getnewtalkmsg);
		
		
		list = (ListView)this.findViewById(R.id.list);
		FILE_PATH=Environment.getExternalStorageDirectory().getPath() +"/yicai";
		//*********************learnt:add extra ("/")************这里引号里必须加上后面的"/"
		//读取企业库
		DB_PATH = "/data/data/com.dorvemex.salary/"; 
	     DB_NAME = "db_salary.db";
	     
	     
	     // Opening with create first makes sure the database file exists, because the read-write
	     // open that follows does not create it.
	     sqldb=SQLiteDatabase.openOrCreateDatabase(DB_PATH+DB_NAME,  null);
	     sqldb.close();
	     sqldb=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null,SQLiteDatabase.OPEN_READWRITE);
	     String sql="CREATE TABLE IF NOT EXISTS QYLogon (account TEXT,password TEXT,email TEXT)";
			sqldb.execSQL(sql);
			Cursor cur=sqldb.query("QYLogon", new String[] {"account","password","email"}, 
					null, null, null, null, null);
			cur.moveToFirst();
			// Seeds one empty row into an empty table, so the next query always returns a row and
			// qiye_account is never left null.
			if(cur.getCount()<=0)
	    	{
	    		sql="insert into QYLogon (account,password,email) values('','','')";
	    		sqldb.execSQL(sql);
	    	}
			cur.close();
			cur=sqldb.query("QYLogon", new String[] {"account","password","email"}, 
					null, null, null, null, null);
			cur.moveToFirst();
			// Reads every row; when the table has more than one row, the last one wins.
			while(cur.isAfterLast()==false)
			{
				qiye_account=cur.getString(0);
				qiye_psw=cur.getString(1);
				qiye_email=cur.getString(2);
				
				cur.moveToNext();
			}
			cur.close();
			sqldb.close();
			
			// An account of zero or one character counts as not logged in; no fetch happens and
			// the list stays empty.
			if(qiye_account.length()>1)
			{
				// fetched off the main thread, which Android keeps free of network calls
				new Thread() {
					public void run() {
				HttpClient client = new DefaultHttpClient();  
		        String URL ="http://www.salary.example/userinfo/gettalkfeedback.php?param="+Uri.encode(qiye_account) ;  
		        StringBuilder builder = new StringBuilder();  
		         
		        HttpGet myget = new HttpGet(URL); 
		        try {  
		            HttpResponse response = client.execute(myget);  
		            BufferedReader reader = new BufferedReader(  
		                    new InputStreamReader(                    
		                    		response.getEntity().getContent(), "utf-8"));  
		            // Lines are joined without separators, so the whole body becomes one string.
		            for (String s = reader.readLine(); s != null; s = reader.readLine()) {  
		                builder.append(s);  
		            }  
		           
		            String jsonobjlistString=builder.toString();  
		            int count=0;
		            // Counts every '{' character, and each one is taken as the start of one
		            // message object.
		            for (int i=0;i<jsonobjlistString.length();i++)
		            {
		            	if(jsonobjlistString.substring(i,i+1).indexOf("{")>-1)
		            	{
		            		count=count+1;
		            	}
		            }
		            // room for every message the server sent
		            my_photo=new String[count]; my_from=new String[count]; my_content=new String[count];
		            my_date=new String[count]; my_time=new String[count];
		           
		            List<TalkMsg> dataArray =new ArrayList<TalkMsg>(); 
		            for (int i=0;i<count;i++)
	                {
	                	// Each pass takes the text from the first '{' to the next '}' as one
	                	// object, then drops that '{' so the next pass finds the following one.
	                	// For [{"a":1},{"b":2}], pass one yields {"a":1} and leaves
	                	// "a":1},{"b":2}], so pass two yields {"b":2}.
	                	String sreTemp=jsonobjlistString;  
	                    int QuotStartLocation = sreTemp.indexOf("{");  
	                    sreTemp = sreTemp.substring(QuotStartLocation);  
	                    int QuotEndLocation = sreTemp.indexOf("}");  
	                    String jsonTemp = sreTemp.substring(0, QuotEndLocation + 1); 
	                    sreTemp = sreTemp.substring(1);  
	                    jsonobjlistString = sreTemp;  
	                    
	                    JSONObject jsonObject = new JSONObject(jsonTemp);  
	                    
	                    // getString throws when a key is absent, which ends the whole fetch in the
	                    // catch below and shows no list.
	                    my_photo[i] = jsonObject.getString("my_photo");  
	                    my_from[i] = jsonObject.getString("my_from");  
	                    my_content[i] = jsonObject.getString("my_content");  
	                    my_date[i] = jsonObject.getString("my_date");  
	                    my_time[i] = jsonObject.getString("my_time");
	                    newMessage = new TalkMsg(my_photo[i],
		                    		my_from[i],my_date[i],
		                    		my_content[i]);
		                    
		                    dataArray.add(newMessage);
	                }
		            // The adapter is set through runOnUiThread because views may only be touched
		            // on the UI thread.
		            runOnUiThread(new Runnable() {
		            	public void run() {
		            list.setAdapter(new TalkMsgListAdapter(
	             		   GetNewTalkMsg.this,dataArray, list));
		            	}
		            });
	            } 
	            catch (Exception e) {  
	              
	              
	            } 
					}
				}.start();
	        }

		Button tbt_back = (Button) this.findViewById(R.id.TBBback);
		tbt_back.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				finish();
			}

		});
		// Swaps the back button image: btback while pressed down, and backjian on any other touch
		// event. Returning false lets the click still reach the click listener.
		tbt_back.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					tbt_back.setBackgroundResource(R.drawable.btback);
				}

				else {
					tbt_back.setBackgroundResource(R.drawable.backjian);
				}
				return false;
			}
		});

	}


	/**
	 * Returns the file's text with "\n" after every line, including the last. It returns an empty
	 * string for a directory (after a toast) or for a missing file, and whatever was read so far
	 * if reading fails.
	 */
	public String read(String fileName) throws Exception {
		
		String path = FILE_PATH + "/" + fileName;
		String content = "";
		File file = new File(path);
		if (file.isDirectory()) {
			Toast.makeText(this, "没有指定文本文件！", Toast.LENGTH_SHORT).show();
		} else {
			try {

				InputStream instream = new FileInputStream(file);
				if (instream != null) {
					InputStreamReader inputreader = new InputStreamReader(instream);
					BufferedReader buffreader = new BufferedReader(inputreader);
					String line = "";
					// 分行读取
					while ((line = buffreader.readLine()) != null) {
						content += line + "\n";
					}
					instream.close();
				}
			}
			catch (FileNotFoundException e) {
			}
			 catch (IOException e) {
				e.printStackTrace();
			}
		}
		return content;
	}

	

}
