/*
 * Posts one private message per start request. onStart queues the sender account, the receiving
 * hunter code and the text from the intent, then starts a thread. That thread stamps the current
 * local date and time, takes one queued message and sends the five fields as a UTF-8 form POST.
 * The service stops itself after each post, whether or not the post succeeded.
 */
package com.dorvemex.salary;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HunterTalkService extends Service {
	
	SQLiteDatabase sqldb;
	String DB_NAME,DB_PATH;
	String hunter,content,account;
	String qiye_account,qiye_psw,qiye_email;
	/** One message per start, taken by that start's thread, so a later start cannot overwrite it. */
	final ConcurrentLinkedQueue<String[]> talks = new ConcurrentLinkedQueue<String[]>();
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		// A restart after the process was killed brings no intent and nothing to send.
		if (intent == null) return;
		hunter=intent.getStringExtra("HUNTER");
		content=intent.getStringExtra("CONTENT");
		account=intent.getStringExtra("ACCOUNT");
		talks.add(new String[] { account, hunter, content });
		// Each start adds its message before starting its thread, and each thread polls once, so a
		// thread never finds the queue empty. Threads may still take messages in a different order
		// than they were queued.
		new Thread(mRunnable).start();
	}
	Runnable mRunnable = new Runnable() {

		public void run() {
			Calendar c = Calendar.getInstance();
			String date;
			String time;
			
			// Calendar months count from zero, so one is added. Every part below is zero-padded to
			// two digits, so month 3 becomes "03" and a time of 9:07:03 becomes "09:07:03".
			int mMonth= c.get(Calendar.MONTH) + 1;
			String month=String.valueOf(mMonth);
			if (month.length()<2)
			{
				month="0"+month;
			}
			int day= c.get(Calendar.DAY_OF_MONTH);
			String mDay=String.valueOf(day);
			
			if (mDay.length()<2)
			{
				mDay="0"+mDay;
			}
			
			date= c.get(Calendar.YEAR)+ "-"+month+"-"+mDay;
			int hour=c.get(Calendar.HOUR_OF_DAY);
			String timehour=String.valueOf(hour);
			if (timehour.length()<2)
			{
				timehour="0"+timehour;
			}
			int minute=c.get(Calendar.MINUTE);
			String timemin=String.valueOf(minute);
			if (timemin.length()<2)
			{
				timemin="0"+timemin;
			}
			int second=c.get(Calendar.SECOND);
			String timems=String.valueOf(second);
			if (timems.length()<2)
			{
				timems="0"+timems;
			}
			time=timehour+":"+timemin+":"+timems;
			String[] talk = talks.poll();
			// talk holds account, hunter and content, which are sent as my_from, my_to and
			// my_content.
			send(talk[0], talk[1], date, time, talk[2]);
		}
	};
	
	void send(String from, String to, String date, String time,String content)
	{
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(5);  
        
        nameValuePairs.add(new BasicNameValuePair("my_from", from));
        nameValuePairs.add(new BasicNameValuePair("my_to", to));
        nameValuePairs.add(new BasicNameValuePair("my_date", date));
        nameValuePairs.add(new BasicNameValuePair("my_time", time));
        nameValuePairs.add(new BasicNameValuePair("my_content", content));
        
        sendData(nameValuePairs);
    
        
	}
	private void sendData(ArrayList<NameValuePair> nameValuePairs){
        try{
        // 创建一个新的HttpClient.   
        HttpClient httpclient = new DefaultHttpClient();  
        // 创建一个新的HttpPost.   
        HttpPost httppost = new HttpPost("http://www.salary.example/userinfo/huntertalk.php");  
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf8")); 	   
  
        HttpResponse httpresponse = httpclient.execute(httppost);  
        Log.i("postData", httpresponse.getStatusLine().toString());  
      
    } catch (Exception e) {  
       Log.e("log_tag", "Error:  " + e.toString());  
     }
      
      // Runs after the catch as well, so a failed post still stops the service.
      stopSelf();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

}
