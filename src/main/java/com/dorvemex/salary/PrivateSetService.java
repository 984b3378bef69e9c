/*
 * Takes the privacy flags and device ID that PrivateSet sends, stores the flags in the PrivateSet
 * table and posts them as a form to a web endpoint. onStart copies the intent extras into fields
 * and starts a thread whose runnable passes those fields to startSendPrivateInfo. That method
 * updates the table, reads it back, posts the values read, and then stops the service.
 */
package com.dorvemex.salary;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class PrivateSetService extends Service {
	String DB_PATH;
	String DB_NAME;
	SQLiteDatabase sqldb;
	/**
	 * Written by onStart on the main thread and read by mRunnable on the worker thread it starts.
	 */
	String my_name,my_contact,my_salary,my_company,my_content,my_photo;
	String my_imei;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
	}
	
	@Override 
	public void onStart(Intent intent,int startid){
		// A restart after the process was killed brings no intent and nothing to send.
		if (intent == null) return;
		my_imei=intent.getStringExtra("IMEI");
		my_name=intent.getStringExtra("NAME");
		my_contact=intent.getStringExtra("CONTACT");
		my_salary=intent.getStringExtra("SALARY");
		my_company=intent.getStringExtra("COMPANY");
		my_content=intent.getStringExtra("CONTENT");
		my_photo=intent.getStringExtra("PHOTO");
		// The database update and the HTTP request run on this new thread, not in onStart.
		new Thread(mRunnable).start();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	Runnable mRunnable=new Runnable(){

		@Override
		public void run() {
			startSendPrivateInfo(my_imei,my_name,my_contact,my_salary,my_company,my_content,my_photo);
		}
		
	};
	 
	private void startSendPrivateInfo(String imei,String name,String contact,String salary,String company,String content,String photo){
		DB_PATH = "/data/data/com.dorvemex.salary/";
        DB_NAME = "db_salary.db";
		
		sqldb=SQLiteDatabase.openOrCreateDatabase(DB_PATH+DB_NAME, null);
		sqldb.close();
		sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);	
		// With no WHERE clause every row is updated, which keeps the single row seeded by
		// PrivateSet in step.
		String sql="UPDATE PrivateSet SET name=?,photo=?,contact=?,salary=?,company=?,content=?";
		sqldb.execSQL(sql, new Object[] {name,photo,contact,salary,company,content});
		// The parameters are overwritten with the values read back, so the post sends what the
		// table now holds, taken from the last row.
		Cursor cur=sqldb.query("PrivateSet", new String[] {"name","photo","contact","salary","company","content"} , null, null, null, null, null);
		cur.moveToFirst();
	    	
    	while(!cur.isAfterLast()){
    		name = cur.getString(0);
			photo=cur.getString(1);
			contact=cur.getString(2);
			salary=cur.getString(3);
			company=cur.getString(4);
			content=cur.getString(5);
			cur.moveToNext();
    	}
    	cur.close();
    	sqldb.close();
    	
    	//向网页提交数据
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(7);
		
		// The server-side field names differ from the column names, such as photo sent as
		// protect_pic and content as protect_introduce.
		nameValuePairs.add(new BasicNameValuePair("my_imei",imei));
		nameValuePairs.add(new BasicNameValuePair("protect_name",name));
		nameValuePairs.add(new BasicNameValuePair("protect_pic",photo));
		nameValuePairs.add(new BasicNameValuePair("protect_contact",contact));
		nameValuePairs.add(new BasicNameValuePair("protect_salary",salary));
		nameValuePairs.add(new BasicNameValuePair("protect_companyname",company));
		nameValuePairs.add(new BasicNameValuePair("protect_introduce",content));
		
		try {
			HttpClient httpclient = new DefaultHttpClient(); 
			HttpPost httppost= new HttpPost("http://www.payshare.example/userinfo/privateset.php"); 
			// The pairs are form-encoded with UTF-8, so non-ASCII text in the values is
			// percent-encoded.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"utf8")); 
			
			HttpResponse response=httpclient.execute(httppost);
			Log.i("postData", response.getStatusLine().toString());
		} catch (IOException e) {
			Log.e("log_tag", "Error:  "+e.toString());
		}
		// Runs after either outcome, so the service stops once each upload attempt ends.
		stopSelf();	
	}
	
	/**
	 * Builds a 20-character string: for each position it draws a digit 0 to 9 and keeps it if
	 * even, otherwise it uses a random lowercase letter from 'a' to 'z'; a draw of 4 gives "4",
	 * while a draw of 7 gives a letter, so the only digits that can appear are 0, 2, 4, 6 and 8.
	 */
	String randNumber(){
		String randomChars[]=new String[20];
		String result="";
		for(int j=0;j<20;j++){
			int randomDigit = (int)(Math.random()*10);
			char randomLetter = (char)(Math.random()*26+97);
			if(randomDigit%2==0)
				randomChars[j]=randomDigit+""; 
			else randomChars[j]=randomLetter+"";
			result+=randomChars[j];
		}
		return result;
	}
}
