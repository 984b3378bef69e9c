/*
 * Screen listing hunter entries fetched from the server. onCreate loads the saved keyword and city
 * from the SearchSet table, seeding defaults on first use, then shows a loading dialog and starts
 * a one-second timer. The first tick reaches the main-thread handler, which cancels the timer and
 * runs GetPeopleInfo on a worker thread. That method parses the response into ImageAndText rows
 * and hands them to an ImageAndTextListAdapter on the UI thread, and the worker then dismisses the
 * dialog.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class FindLieTou extends Activity  {
	ArrayList<HashMap<String, Object>> listItem = null;
	SimpleAdapter listItemAdapter = null;
	ListView list = null;
	int CURRENT_STATUS = 0;
	int height;
	String keyword=null;
	String city=null;
	String pos=null;
	/**
	 * Overwritten by each parsed object's my_page, so it ends up holding the last object's value.
	 */
	int my_page = 0;
	/**
	 * Counts from 1; the request sends currentpage minus 1, so the first page goes out as 0.
	 */
	int currentpage=1;
	SQLiteDatabase sqldb;
	String DB_NAME;
	String DB_PATH;
	long my_id;
	String my_name[] = new String[50];
	String my_contact[] = new String[50];
	String my_code[] = new String[50];
	String my_photo[] = new String[50];
	String my_industry[] = new String[50];
	String my_company[] = new String[50];
	String my_position[] = new String[50];
	String my_from[] = new String[50];
	String my_content[] = new String[50];
	String my_date[] = new String[50];
	String my_time[] = new String[50];
	String qiye_account;
	String qiye_psw;
	String qiye_email;
	View foot;
	Vibrator vibrator;
	public String tocity;
	ProgressDialog myProgressDialog = null; 
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Handed to ImageAndTextListAdapter together with the rows.
		height=metric.heightPixels;
		
		setContentView(R.layout.hunter);
		
		list = (ListView) findViewById(R.id.lvJoblist);  

		DB_PATH="/data/data/com.dorvemex.salary/";
		DB_NAME="db_salary.db";
		// Opened once to create the file if it is missing, then reopened read-write.
		sqldb=SQLiteDatabase.openOrCreateDatabase(DB_PATH+DB_NAME, null);
		sqldb.close();
		sqldb=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		String sql="CREATE TABLE IF NOT EXISTS SearchSet (keyword TEXT,city TEXT,pos TEXT)";
		sqldb.execSQL(sql); 
		Cursor cur=sqldb.query("SearchSet", new String[]{"keyword","city","pos"}, null, null, null, null, null);
		cur.moveToFirst();
		// First use seeds one row with a default keyword, city and pos, so a new table still
		// yields search values.
		if(cur.getCount()<=0)
		{
			sql="insert into SearchSet (keyword,city,pos) values('经理','北京','0')";
			sqldb.execSQL(sql);
		}
		cur.close();
		
		cur=sqldb.query("SearchSet", new String[]{"keyword","city","pos"}, null, null, null, null, null);
		cur.moveToFirst();
		// With several rows, the last row's values win.
		while (!cur.isAfterLast()) 
		{
			keyword=cur.getString(0);
			city=cur.getString(1);
			pos=cur.getString(2);
			cur.moveToNext();
		}
		cur.close();
		sqldb.close();
		
		//顶部栏 后退按钮
		final Button tbt_back=(Button)findViewById(R.id.TBBback); 
		tbt_back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Only finishes, returning to whichever screen is beneath this one.
				FindLieTou.this.finish();
				
			}
		});
		tbt_back.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN)//如果按下去则改变按钮背景图片
				{
					tbt_back.setBackgroundResource(R.drawable.btback);
				}
				else//按钮弹起则改变按钮背景图片
				{
					tbt_back.setBackgroundResource(R.drawable.backjian);
				}
				return false;
			}
		});
		//定时器
	    mTimer = new Timer(true);
	    mTimerTask= new TimerTask(){  
	    	@Override  
		    public void run(){
	    		Message message = new Message();
	        	message.what = 1;
	        	handler.sendMessage(message);
		    }
	    };  
	    // The first tick comes after one second and then every second; the first message the
	    // handler handles cancels the timer, which stops further ticks.
	    mTimer.schedule(mTimerTask, 1000, 1000);
	    
	    //调用加载进度条程序
	      myProgressDialog = ProgressDialog.show(this, "", "正在加载...",true);
	      // Cancelable, so back can close the dialog while the fetch keeps running.
	      myProgressDialog.setCancelable(true);
	    
	}
	
		
	//定时器
	Timer mTimer;
	TimerTask mTimerTask;  

	@Override
	protected void onDestroy() {
		// a screen left before the first tick fetches nothing
		mTimer.cancel();
		super.onDestroy();
	}
	/**
	 * Created during construction on the main thread, so handleMessage runs there and can touch
	 * the list and the dialog; the fetch itself runs on a thread of its own, as Android keeps the
	 * main thread free of network calls.
	 */
	final Handler handler = new Handler(){  
		// A what of 1 comes only from the timer task.
		public void handleMessage(Message msg) {   
			switch (msg.what) {
			case 1:
				mTimer.cancel();
				new Thread() {
					public void run() {
				// The dismiss follows once GetPeopleInfo returns, including when its request or
				// parsing fails, since those errors are caught inside it.
				GetPeopleInfo(String.valueOf(currentpage-1),keyword,city);
				myProgressDialog.dismiss();
					}
				}.start();
				break;
			}
		}  
	};   
	
	static final int PROGRESS_DIALOG = 0;
	
	//抓取网络信息
	public void GetPeopleInfo(String page,String key,String mycity)
	{
		/* 建立HTTP联机 */
		HttpClient client = new DefaultHttpClient();
		/*连接部分线程  与 服务器交互*/
			BufferedReader reader = null;
			StringBuilder sb = new StringBuilder();
			String mystr;
			// Page, keyword and city go in the query; keyword and city are URI-encoded so
			// non-ASCII text survives.
			HttpGet myget = new HttpGet(
					"http://www.salaryinfo.example/userinfo/gethunter.php?param="
					+ page + "&keyword="+ Uri.encode(key) + "&city="+Uri.encode(mycity));
			// Any network, parse or number error from here jumps to the catch below, which only
			// logs, and the list then gets no new adapter.
			try {
			HttpResponse response = client.execute(myget);
			reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "utf-8"));
	        mystr = reader.readLine();
	        while (mystr != null) 
	        {
	        	sb.append(mystr);         
	            mystr = reader.readLine();
	        }
		    int Quotcnt = 0, QuotStart = 0, QuotEnd = 0;
		    String sreTemp;
			String jsonTemp;
			sreTemp = sb.toString();
			// Counts every opening brace to fix how many objects the loop below extracts.
			for (int iCount = 0; iCount < sreTemp.length();iCount++)
			{
				if (sreTemp.substring(iCount, iCount + 1)
					.indexOf("{") > -1)
				Quotcnt++;
			}
			// 返回的json格式为{}，{}...，和标准的json格式有所出入，所以解析的时候需要做小改动
            List<ImageAndText> dataArray = new ArrayList<ImageAndText>(); 
            // 由于无法确定数组长度，所以这里采用一个一个的方式解析
			for (int iCount = 0; iCount < Quotcnt; iCount++)
			{	
				// 提取json格式
				sreTemp = sb.toString();
				// Same cutting scheme as elsewhere: take from the first opening brace up to the
				// first closing brace, then drop that opening brace so the next pass reaches the
				// next object; objects must hold no braces inside them.
				QuotStart = sreTemp.indexOf("{");
				sreTemp = sreTemp.substring(QuotStart);
				QuotEnd = sreTemp.indexOf("}") + 1;
				jsonTemp = sreTemp.substring(0, QuotEnd);
				sreTemp = sreTemp.substring(1);
				sb.setLength(0);
				sb.append(sreTemp);
				JSONObject jsonObject = new JSONObject(jsonTemp);//一个JSONObject 是一个无序“‘名称/值对’”集合
				my_page = Integer.valueOf(jsonObject.getString("my_page")).intValue();
				my_name[iCount]=jsonObject.getString("my_name");
				my_contact[iCount]=jsonObject.getString("my_contact");
				my_company[iCount]=jsonObject.getString("my_company");
				my_industry[iCount]=jsonObject.getString("my_industry");
				my_position[iCount]=jsonObject.getString("my_position");
				my_code[iCount]=jsonObject.getString("my_code");
				// The photo field is a file name, turned into a full address under the server's
				// hunter photo folder.
				my_photo[iCount]="http://www.salaryinfo.example/hunterphoto/"+jsonObject.getString("my_photo");
				
				ImageAndText test = new ImageAndText(my_photo[iCount],
				my_name[iCount],my_industry[iCount],my_position[iCount]+"个",my_code[iCount]); 
				dataArray.add(test);
			}
			// The adapter is set on the UI thread because views may only be touched there;
			// dataArray is effectively final, so the runnable can capture it.
			runOnUiThread(new Runnable() {
				public void run() {
			ImageAndTextListAdapter adapter = new ImageAndTextListAdapter(FindLieTou.this,dataArray,list,height);
			list.setAdapter(adapter);
				}
			});
			} catch (Exception e) 
	        { 
	        	// 连接不成功则显示
				
				Log.v("url response", "false");
	        } 
	}
}
