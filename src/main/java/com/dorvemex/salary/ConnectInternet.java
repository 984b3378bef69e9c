/*
 * Service that posts one message to the server per start. onStart reads my_imei, my_name, my_date
 * and my_msg from the intent extras, queues them, and starts a thread that takes one queued entry
 * and sends it as a UTF-8 form POST. Results and errors go only to the log.
 */
package com.dorvemex.salary;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ConnectInternet extends Service
{
	String imei;
	String name;
	String date;
	String msgText;
	DefaultHttpClient client;
	Intent intent;
	/** One message per start, taken by that start's thread, so a later start cannot overwrite it. */
	final ConcurrentLinkedQueue<String[]> messages = new ConcurrentLinkedQueue<String[]>();
	
	/*接受消息线程*/        
	Runnable mRunnable =new Runnable() 
	{                 
		public void run() 
		{ 
			Log.i("Thread", "Thread is start");
			// Every start adds one entry before it starts its one thread, so each poll finds an
			// entry, though threads may take entries in any order.
			String[] message = messages.poll();
			send(message[0],message[1],message[2],message[3]);
		}         
	};
	
	// 重写父类的方法
    @Override
	public IBinder onBind(Intent intent)
	{
    	return null;
	}
    
    @Override
	public void onCreate() 
    { 
	}
    
    @Override
	public void onStart(final Intent intent, int startid) 
    {
        super.onStart(intent, startid);
        Log.v("HttpClientTestService", "in  onStart()");
		// A restart after the process was killed brings no intent and nothing to send.
		if (intent == null) return;
		// Callers must supply all four extras; a missing key reads as null.
		Bundle bunde = intent.getExtras();
		imei=bunde.getString("my_imei");
		name=bunde.getString("my_name");
		date=bunde.getString("my_date");
		msgText=bunde.getString("my_msg");
		// The fields hold only the latest values; the queued array is what actually gets sent.
		messages.add(new String[] { imei, name, date, msgText });
		new Thread(mRunnable).start(); 
	}
	
    @Override
	public void onDestroy()
	{
		
	}
    
    void send(String imei, String name, String date, String msg) {      
        // sendData form-encodes these pairs in this order.
        ArrayList<NameValuePair> nameValuePairs= new ArrayList<NameValuePair>(4);  //ArrayList是一个封装了的数组      
        nameValuePairs.add(new BasicNameValuePair("my_imei", imei));       
        nameValuePairs.add(new BasicNameValuePair("my_name", name));      
        nameValuePairs.add(new BasicNameValuePair("my_date", date));
        nameValuePairs.add(new BasicNameValuePair("my_msg", msg));
        sendData(nameValuePairs);    
    }  
   
    private void sendData(ArrayList<NameValuePair> data) {    
           try 
           {    
              HttpClient httpclient = new DefaultHttpClient();   
                 //指定服务器在网络上的位置
              HttpPost httppost = new HttpPost("http://www.salaryinfo.example/userinfo/sendmsg.php");
              // Form values are percent-encoded as UTF-8.
              httppost.setEntity(new UrlEncodedFormEntity(data, "utf8"));    
              HttpResponse response = httpclient.execute(httppost);    
              Log.i("postData", response.getStatusLine().toString());  
         } catch (Exception e)
         {  
         // Any failure, including having no network, is only logged, and the message is not
         // resent.
         Log.e("log_tag","Error:  "+e.toString());     
         }   
     }   
}
