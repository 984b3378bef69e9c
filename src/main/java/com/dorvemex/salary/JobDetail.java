/*
 * Shows the details of one job posting and lets the user apply for it. onCreate reads the posting
 * from the launching Intent's extras and starts a one-second timer. The timer's task picks a
 * source case from marker substrings in the posting text and posts it to the main-thread handler.
 * For cases 1–4 the handler cuts key=value fields out of that text into the shared infoResult
 * array. It then downloads the posting's page on a new thread, cuts more fields out of the HTML
 * into the same array, and fills the views back on the UI thread. Case 5 fills the views straight
 * from the plain extras, with no download.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class JobDetail extends Activity {
	/**
	 * Shared between the parsers and the view code, one slot per field. Slots 0–5 come from the
	 * posting text (0 position, 1 company, 2 address, 3 date or salary, 4 experience, 5 page URL).
	 * Slots 6–11 come from the downloaded page (6 industry, 7 company type, 8 scale, 9 education
	 * or date, 10 description, 11 company text or requirements). Slot 12 is read in case 2 but
	 * written by none of these methods.
	 */
	String []infoResult 			= new String[15];								//显示信息的数组
	/**
	 * Only used to switch on JavaScript after a page download starts; no page is loaded into it
	 * here.
	 */
	WebView webview	;
	/**
	 * The apply handler fills some of the to* fields from the last row of each resume table.
	 */
	public String tocity;
	public String toindustry;
	public String tocompanyname;
	SQLiteDatabase sqldb;
	/**
	 * Shown at the end of onCreate and dismissed by the handler once a case has filled the views.
	 */
	ProgressDialog myProgressDialog 		= null;					//信息提示框
	/**
	 * Fires the first handler message; the handler cancels it on its first message.
	 */
	Timer mTimer;																	//定时器
	TimerTask mTimerTask;
	/**
	 * These path fields are assigned inside the apply click handler before the database is opened.
	 */
	String DB_PATH;
	String DB_NAME;
	String FILE_PATH;
	public String toname;
	public String toposition;
	public String tocompany;
	public String tostaffnumber;
	public String tocontact;
	public String tosalary;
	public String toenglish;
	public String toexperience;
	public String toeducation;

	public String tocertificate;
	public String toschool;
	public String tozhize;
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
     
        //获取手机分辨率
        DisplayMetrics dm = new DisplayMetrics();  
		// The metrics are used only for the pixel height that chooses the layout below.
		getWindowManager().getDefaultDisplay().getMetrics(dm); // 取得窗口属性

		// Every slot must start as "" rather than null, because the parsers and the apply handler
		// call length() and replace() on slots they may never have written.
		for(int i=0;i<infoResult.length;i++)											//初始化信息数组
			infoResult[i] 		= "";
		
		// heightPixels is the display height in pixels, as reported for the current orientation.
		height = dm.heightPixels;
		// A height of exactly 480 pixels gets the compact layout, any other height the full one.
		if(height==480){
			 setContentView(R.layout.jobdetail_);										//设定Layout
		}
		if(height!=480){
			setContentView(R.layout.jobdetail);										//设定Layout
		}
		  					
     	// Must come after setContentView, or the lookup has no layout to search.
     	webview=(WebView)findViewById(R.id.webview);
     	
		// The "JobDetail" extra is a flattened text of key=value pairs such as "PositionDesc=...".
		// BundletoTextView and HunterBundletoTextView cut it apart. The my_* extras are plain
		// values, used by case 5 and by the apply fallback.
		Bundle bunde = this.getIntent().getExtras();									//读取传过来的中文字符串
		Str = bunde.getString("JobDetail");
		my_date = bunde.getString("my_date");
		my_position = bunde.getString("my_position");
		my_companyname = bunde.getString("my_companyname");
		my_industry = bunde.getString("my_industry");
		my_company = bunde.getString("my_company");
		my_scale= bunde.getString("my_scale");
		my_contact= bunde.getString("my_contact");
		my_salary= bunde.getString("my_salary");
		my_city= bunde.getString("my_city");
		my_experience= bunde.getString("my_experience");
		my_education= bunde.getString("my_education");
		my_english= bunde.getString("my_english");
		my_descript= bunde.getString("my_descript");
		// true makes the timer thread a daemon, so it does not keep the process alive on its own.
		mTimer = new Timer(true);
	    mTimerTask = new TimerTask(){
	    	// Runs on the timer's thread, not the UI thread, so it only builds a Message and hands
	    	// it to the handler. A fresh Message is made on each tick.
	    	public void run(){
				Message message = new Message();     
				// The first marker found wins, in this order. indexOf > 0 also requires the marker
				// not to sit at index 0. Text with none of the markers falls through to case 5.
				if(Str.indexOf("zhaopin") > 0){
					message.what = 1;
				}else if(Str.indexOf("51job") > 0){
					message.what = 2;
				}else if(Str.indexOf("chinahr") > 0){
					message.what = 3;
				}else if(Str.indexOf("bosshr") > 0){
					message.what = 4;					
				}else{
					message.what = 5;						
				}
				handler.sendMessage(message);    
		    }
	    };
	     
	    // The first tick comes after 1000 ms, then one every 1000 ms until the handler calls
	    // mTimer.cancel().
	    mTimer.schedule(mTimerTask, 1000, 1000);
     	// The true argument makes the progress indeterminate. setCancelable lets the back key
     	// dismiss it even if no case ever runs.
     	myProgressDialog = ProgressDialog.show(JobDetail.this, "", 
			"正在加载...", true);
		myProgressDialog.setCancelable(true);
     	
		 Button TBBapply = (Button) findViewById(R.id.TBBapply); 
		 TBBapply.setOnClickListener(new Button.OnClickListener() {    
			      public void onClick(View v) {
			    	  //申请职位
			    	  
			    	  DB_PATH = "/data/data/com.dorvemex.salary/";
			    	  DB_NAME = "db_salary.db";
			    	  String query = "";
					  // openOrCreateDatabase makes the file if it is missing. Closing and
					  // reopening with OPEN_READWRITE then gives a writable handle on a file known
					  // to exist.
					  sqldb = SQLiteDatabase.openOrCreateDatabase(DB_PATH+DB_NAME, null);		
					  sqldb.close();
					  sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null,SQLiteDatabase.OPEN_READWRITE);
					  // Creating with IF NOT EXISTS lets the handler run on every click, including
					  // the first one on a new install.
					  query = "CREATE TABLE IF NOT EXISTS MyJianLi0 (mname TEXT,mcontact TEXT,msalary TEXT,mzhize TEXT)";
					  sqldb.execSQL(query);
					  // The cursor is taken before the seed insert below, so on a first run it
					  // stays empty and the loop reads nothing. The seeded '0' row is only seen on
					  // later clicks.
					  Cursor cur = sqldb.query("MyJianLi0", new String[] {"mname","mcontact","msalary","mzhize"}, null, null, null, null, null);
					  cur.moveToFirst();
					  // An empty table gets one row of '0' values, so later queries always have a
					  // row to read.
					  if(cur.getCount()<=0){
							query = "insert into MyJianLi0 (mname,mcontact,msalary,mzhize) values('0','0','0','0')";
							sqldb.execSQL(query);
					  }
					  // Each row overwrites the same fields, so after the loop they hold the last
					  // row's values.
					  while (!cur.isAfterLast()) {
						   toname = cur.getString(0);
						   tocontact = cur.getString(1);
						   tosalary = cur.getString(2);
						   tozhize = cur.getString(3);
						   cur.moveToNext();
					  }
					  cur.close();
					  // The same pattern repeats for the other three tables: create, query, seed
					  // if empty, walk rows.
					  query = "CREATE TABLE IF NOT EXISTS MyJianLi1 (mcompanyname TEXT,mschool TEXT)";
					  sqldb.execSQL(query);
					  cur = sqldb.query("MyJianLi1", new String[] {"mcompanyname","mschool"}, null, null, null, null, null);
					  cur.moveToFirst();
					  if(cur.getCount()<=0){
							query = "insert into MyJianLi1 (mcompanyname,mschool) values('0','0')";
							sqldb.execSQL(query);
					  }
					  while (!cur.isAfterLast()) {
						   tocompanyname = cur.getString(0);
						   toschool = cur.getString(1);
						   cur.moveToNext();
					  }
					  cur.close();
					  query = "CREATE TABLE IF NOT EXISTS MyJianLi2 (mcity TEXT,mindustry TEXT,mcompany TEXT,mexperience TEXT)";
					  sqldb.execSQL(query);
					  cur = sqldb.query("MyJianLi2", new String[] {"mcity","mindustry","mcompany","mexperience"}, null, null, null, null, null);
					  cur.moveToFirst();
					  if(cur.getCount()<=0){
							query = "insert into MyJianLi2 (mcity,mindustry,mcompany,mexperience) values('0','0','0','0')";
							sqldb.execSQL(query);
					  }
					  // This cursor and the next one are walked to the end without reading any
					  // column.
					  while (!cur.isAfterLast()) {

						   cur.moveToNext();
					  }
					  cur.close();
					  query = "CREATE TABLE IF NOT EXISTS MyJianLi3 (mposition TEXT,meducation TEXT,mcertificate TEXT,menglish TEXT)";
					  sqldb.execSQL(query);
					  cur = sqldb.query("MyJianLi3", new String[] {"mposition","meducation","mcertificate","menglish"}, null, null, null, null, null);
					  cur.moveToFirst();
					  if(cur.getCount()<=0){
							query = "insert into MyJianLi3 (mposition,meducation,mcertificate,menglish) values('0','0','0','0')";
							sqldb.execSQL(query);
					  }
					  while (!cur.isAfterLast()) {

						   cur.moveToNext();
					  }
					  cur.close();
					  // The database is closed before the next activity starts, so no handle stays
					  // open across it.
					  sqldb.close();
			    	  
				  	  Intent intent=new Intent();
				  	  // When the posting text gave both a position and a page URL, those parsed
				  	  // values are sent. Otherwise the plain my_* extras are sent.
				  	  if(infoResult[0].length()>0&&infoResult[5].length()>0){
				  		  Bundle bundle = new Bundle();
				  		  bundle.putString("JobDetail", "apply"+infoResult[0].replace("PositionDesc=", "")+","+infoResult[5].replace("httpDesc=", ""));
				  		  bundle.putString("JobHttp",  "HTTP"+infoResult[5].replace("httpDesc=", ""));
						  intent.putExtras(bundle);
						  intent.setClass(JobDetail.this, PersonalInfo.class);						
						  startActivityForResult(intent,0);
			  		  }else{
			  		      Bundle bundle = new Bundle();
					  	  // The fallback sends the raw position and contact extras, with no
					  	  // comma-joined URL part.
					  	  bundle.putString("JobDetail", "apply"+my_position);
						  bundle.putString("JobHttp",  my_contact);
						  intent.putExtras(bundle);
						  intent.setClass(JobDetail.this, PersonalInfo.class);						
						  startActivityForResult(intent,0);			  
						  }
			      }      
			  });          
		  // Swaps the button image: one drawable while pressed, the other on any other action.
		  TBBapply.setOnTouchListener(new Button.OnTouchListener() {    
			      public boolean onTouch(View v, MotionEvent event) { 
			          if(event.getAction() == MotionEvent.ACTION_DOWN){
			        	  TBBapply.setBackgroundResource(R.drawable.btback);
			          }else{
			        	  TBBapply.setBackgroundResource(R.drawable.btn_ok_sel);
			          }     
			          // Returning false leaves the event unconsumed, so the click listener above
			          // still fires.
			          return false;    
			      }      
		  });  
		  
		 Button tbt_back = (Button) findViewById(R.id.TBBback); 
		    tbt_back.setOnClickListener(new Button.OnClickListener() {    
			      public void onClick(View v) {
			    	  // Closes this screen and returns to the one that started it.
			    	  finish();
			      }      
			  });          
		    tbt_back.setOnTouchListener(new Button.OnTouchListener() {    
			      public boolean onTouch(View v, MotionEvent event) { 
			          if(event.getAction() == MotionEvent.ACTION_DOWN){
			        	  tbt_back.setBackgroundResource(R.drawable.btback);
			          }else{
			        	  tbt_back.setBackgroundResource(R.drawable.backjian);
			          }     
			          return false;    
			      }      
			  });    
	}
	
	/**
	 * Holds the display height in pixels, set in onCreate before the layout is chosen.
	 */
	int height;
	
	/**
	 * The flattened "JobDetail" extra. The timer task tests it for markers and the bundle parsers
	 * cut fields from it.
	 */
	String Str;
	//信息显示的Handler
	final Handler handler = new Handler() {    
	      // The handler is created during construction on the main thread, so messages are handled
	      // there; the pages are fetched on a thread of their own and the views filled back here.
	      public void handleMessage(Message msg) {   
	    	  // The views are looked up again on every message; each case then writes only the
	    	  // ones it needs.
	    	  TextView Position 		= (TextView) findViewById(R.id.Position);
	    	  TextView showCompanyName 		= (TextView) findViewById(R.id.showCompanyName);
	    	  TextView CompanyName 		= (TextView) findViewById(R.id.CompanyName);
	    	  TextView Industry 		= (TextView) findViewById(R.id.Industry);
	    	  TextView CompanyFeature 		= (TextView) findViewById(R.id.CompanyFeature);
	    	  TextView CompanyScale 		= (TextView) findViewById(R.id.CompanyScale);
	    	  TextView Date 		= (TextView) findViewById(R.id.Date);
	    	  TextView Address 		= (TextView) findViewById(R.id.Address);
	    	  TextView Experience 		= (TextView) findViewById(R.id.Experience);
	    	  TextView Education 		= (TextView) findViewById(R.id.Education);
	    	  TextView Content 		= (TextView) findViewById(R.id.Content);
	    	  TextView CompanyIntroduce 	= (TextView) findViewById(R.id.CompanyIntroduce);
	    	  TextView showContent 	= (TextView) findViewById(R.id.showContent);
	    	  TextView showCompanyIntroduce 	= (TextView) findViewById(R.id.showCompanyIntroduce);
	    	  TextView English 	= (TextView) findViewById(R.id.English);
	    	  TextView Salary 	= (TextView) findViewById(R.id.Salary);
	    	  TextView Contact 	= (TextView) findViewById(R.id.Contact);
	    	  

	          // msg.what is the source case chosen by the timer task: 1–4 have a parser and page
	          // download, 5 has neither.
	          switch (msg.what) {  
	          case 1:   
	        	  // Parsing first puts the page URL into infoResult[5] before the download thread
	        	  // reads it.
	        	  BundletoTextView(Str);													//信息处理函数
	        	  // Cancelling here stops further timer ticks, which would otherwise repeat this
	        	  // whole case every second.
	        	  mTimer.cancel();
				  // the page is fetched off the main thread, which Android keeps free of network calls
				  new Thread() {
					  public void run() {
				  // Blocks this thread until the page is read or fails. On failure the parser
				  // returns early, but the UI block below still runs. The page slots then show
				  // whatever they held before, which is "" after onCreate.
				  AnalyzingZhiLianHTML(infoResult[5]);
				  runOnUiThread(new Runnable() {
					  public void run() {
		    	  // Slots 0–4 still carry their key prefix from BundletoTextView, so each one is
		    	  // stripped just before display.
		    	  Position.setText(infoResult[0].replace("PositionDesc=", ""));
		    	  CompanyName.setText(infoResult[1].replace("CompanyDesc=", ""));
		    	  Address.setText(infoResult[2].replace("AddressDesc=", ""));
		    	  Date.setText(infoResult[3].replace("UpdateDateDesc=", ""));
		    	  Experience.setText(infoResult[4].replace("ExperienceDesc=", ""));
		    	  Education.setText(infoResult[9]);
		    	  Industry.setText(infoResult[6]);
		    	  CompanyIntroduce.setText(infoResult[11]);
		    	  Content.setText(infoResult[10]);
		    	  CompanyFeature.setText(infoResult[7]);
		    	  CompanyScale.setText(infoResult[8]);
		    	  // These three views get fixed text in this case, not parsed values.
		    	  English.setText("无");
		    	  Salary.setText("面议");
		    	  Contact.setText("网络投递");
	        	  // Dismissing inside the UI block ensures the dialog closes only after the views
	        	  // are filled, whether or not the download succeeded.
	        	  myProgressDialog.dismiss();   
					  }
				  });
					  }
				  }.start();
	              break;  
	          case 2:    
	        	  BundletoTextView(Str);													//信息处理函数
	        	  mTimer.cancel();
				  // the page is fetched off the main thread, which Android keeps free of network calls
				  new Thread() {
					  public void run() {
				  AnalyzingQianChengHTML(infoResult[5]);
				  runOnUiThread(new Runnable() {
					  public void run() {
		    	  Position.setText(infoResult[0].replace("PositionDesc=", ""));
		    	  CompanyName.setText(infoResult[1].replace("CompanyDesc=", ""));
		    	  Address.setText(infoResult[2].replace("AddressDesc=", ""));
		    	  Date.setText(infoResult[3].replace("UpdateDateDesc=", ""));
		    	  Experience.setText(infoResult[4].replace("ExperienceDesc=", ""));
		    	  Education.setText(infoResult[9]);
		    	  Industry.setText(infoResult[6]);
		    	  CompanyIntroduce.setText(infoResult[11]);
		    	  Content.setText(infoResult[10]);
		    	  CompanyFeature.setText(infoResult[7]);
		    	  CompanyScale.setText(infoResult[8]);
		    	  English.setText("无");
		    	  Salary.setText("面议");
		    	  // Unlike the other cases, Contact shows slot 12 here.
		    	  Contact.setText(infoResult[12]);
	        	  myProgressDialog.dismiss();   
					  }
				  });
					  }
				  }.start();
	              break;  
	          case 3:   
	        	  BundletoTextView(Str);													//信息处理函数
	        	  mTimer.cancel();
				  // the page is fetched off the main thread, which Android keeps free of network calls
				  new Thread() {
					  public void run() {
				  AnalyzingYingCaiHTML(infoResult[5]);
				  runOnUiThread(new Runnable() {
					  public void run() {
		    	  Position.setText(infoResult[0].replace("PositionDesc=", ""));
		    	  CompanyName.setText(infoResult[1].replace("CompanyDesc=", ""));
		    	  Address.setText(infoResult[2].replace("AddressDesc=", ""));
		    	  Date.setText(infoResult[3].replace("UpdateDateDesc=", ""));
		    	  Experience.setText(infoResult[4].replace("ExperienceDesc=", ""));
		    	  Education.setText(infoResult[9]);
		    	  Industry.setText(infoResult[6]);
		    	  CompanyIntroduce.setText(infoResult[11]);
		    	  Content.setText(infoResult[10]);
		    	  CompanyFeature.setText(infoResult[7]);
		    	  CompanyScale.setText(infoResult[8]);
		    	  English.setText("无");
		    	  Salary.setText("面议");
		    	  Contact.setText("网络投递");
	        	  myProgressDialog.dismiss();   
					  }
				  });
					  }
				  }.start();
	              break;		  	                     
	          case 4:  
	        	  // The hunter posting text uses a different set of keys, so it has its own bundle
	        	  // parser. Slot 0 holds the position number here and slot 3 the salary.
	        	  HunterBundletoTextView(Str);													//信息处理函数
				  mTimer.cancel();
				  // the page is fetched off the main thread, which Android keeps free of network calls
				  new Thread() {
					  public void run() {
				  AnalyzingLieTouHTML(infoResult[5]);
				  runOnUiThread(new Runnable() {
					  public void run() {
				  // The caption views are relabelled, so the company-name row shows salary, the
				  // content row a position description and the introduction row qualifications.
				  showCompanyName.setText("年        薪:");
				  showContent.setText("职位说明:");
				  showCompanyIntroduce.setText("任职资格:");
		    	  Position.setText(infoResult[1].replace("PositionDesc=", ""));
		    	  Address.setText(infoResult[2].replace("AddressDesc=", ""));
		    	  CompanyName.setText(infoResult[3].replace("SalaryDesc=", ""));
		    	  // In this case the date view shows slot 9, which AnalyzingLieTouHTML fills from
		    	  // the page's publish-time label.
		    	  Date.setText(infoResult[9]);
		    	  CompanyIntroduce.setText(infoResult[11]);
		    	  Content.setText(infoResult[10]);
		    	  CompanyFeature.setText(infoResult[7]);
		    	  English.setText("无");
		    	  Salary.setText("面议");
		    	  Contact.setText("网络投递");
	        	  myProgressDialog.dismiss();   
					  }
				  });
					  }
				  }.start();
	              break;                
	          case 5:  		    	  
	        	  // This case has no URL to fetch, so the views are filled synchronously on the
	        	  // main thread from the plain extras.
	        	  mTimer.cancel();
	        	  Position.setText(my_position);
		    	  CompanyName.setText(my_companyname);
		    	  Address.setText(my_city);
		    	  Date.setText(my_date);
		    	  Experience.setText(my_experience);
		    	  Education.setText(my_education);
		    	  Industry.setText(my_industry);
		    	  CompanyIntroduce.setText("");
		    	  Content.setText(my_descript);
		    	  CompanyFeature.setText(my_company);
		    	  CompanyScale.setText(my_scale);
		    	  English.setText(my_english);
		    	  Salary.setText(my_salary);
		    	  Contact.setText(my_contact);
	        	  myProgressDialog.dismiss();   
	              break;                
	        
	          }  
	          // Passes the message on to the base Handler once the case has run.
	          super.handleMessage(msg);       
	      }  
	} ;  
	/**
	 * Plain values from the launching Intent, read in onCreate and used by case 5 and by the apply
	 * fallback.
	 */
	String my_date;
	String my_position;
	String my_companyname;
	String my_industry;
	String my_company;
	String my_scale;
	String my_contact;
	String my_salary;
	String my_city;
	String my_experience;
	String my_education;
	String my_english;
	String my_descript;
	//猎头信息处理函数
	public void HunterBundletoTextView(String t){
		// 将字符串信息转换到相应的文本框中
		
		// 存储对应的信息  
		String temp = t;
		
		// 招聘信息
		int loc1 = temp.indexOf("PositionNumber=");				// 设置信息的起点
		// The cut keeps the key. For example, from "{PositionNumber=12, PositionDesc=Sales}" slot
		// 0 becomes "PositionNumber=12".
		temp = temp.substring(loc1);
		int loc11 = temp.indexOf(",");
		// A field with no comma after it is the last one, so it ends at the closing brace instead.
		if(loc11<0){
			loc11 = temp.indexOf("}");
			infoResult[0] = temp.substring(0,loc11);
		}else{
			infoResult[0] = temp.substring(0,loc11);
		}

		
		// 职位名
		temp = t;
		// Each field search restarts from the full text t, so the order of keys in the text does
		// not matter.
		int loc2 = temp.indexOf("PositionDesc=");
		temp = temp.substring(loc2);
		int loc22 = temp.indexOf(",");
		if(loc22<0){
			loc22 = temp.indexOf("}");
			infoResult[1] = temp.substring(0,loc22);
		}else{
			infoResult[1] = temp.substring(0,loc22);
		}
		//地点
		temp = t;
		int loc3 = temp.indexOf("AddressDesc=");
		temp = temp.substring(loc3);
		int loc33 = temp.indexOf(",");
		// Address and salary always end at the next comma; there is no brace fallback for them
		// here.
		infoResult[2] 			= temp.substring(0,loc33);
		//薪资
		temp = t;
		int loc4 	= temp.indexOf("SalaryDesc=");
		temp = temp.substring(loc4);
		int loc44 = temp.indexOf(",");
		infoResult[3] 			= temp.substring(0,loc44);
		//网址
		temp = t; 
		// The URL key is optional. Without it slot 5 stays "", and in this class the later
		// download gets an empty URL string.
		int loc6 	= temp.indexOf("httpDesc=");						// 设置信息的起点
		if(loc6 < 0){
			infoResult[5] = "";
		}else{
			temp = temp.substring(loc6);
			int loc66 	= temp.indexOf(",");							// 设置信息的终点
			infoResult[5] 			= temp.substring(0,loc66);
			// Only the URL has its prefix stripped here; the handler strips the other prefixes at
			// display time.
			infoResult[5] = infoResult[5].replace("httpDesc=", "");
		}
	}
	
	//信息处理函数
	public void BundletoTextView(String t){
		// 将字符串信息转换到相应的文本框中
		
		// 存储对应的信息  
		String temp = t;
		
		// 招聘信息
		int loc1 = temp.indexOf("PositionDesc=");				// 设置信息的起点
		// Same cutting scheme as the hunter parser, but for the other sources' keys: position,
		// company, address, update date, experience and URL.
		temp = temp.substring(loc1);
		int loc11 = temp.indexOf(",");
		if(loc11<0){
			loc11 = temp.indexOf("}");
			infoResult[0] = temp.substring(0,loc11);
		}else{
			infoResult[0] = temp.substring(0,loc11);
		}
		
		// 公司名
		temp = t;
		int loc2 = temp.indexOf("CompanyDesc=");
		temp = temp.substring(loc2);
		int loc22 = temp.indexOf(",");
		// Company, address, date and experience always end at the next comma.
		infoResult[1] = temp.substring(0,loc22);
		
		//地点
		temp = t;
		int loc3 = temp.indexOf("AddressDesc=");
		temp = temp.substring(loc3);
		int loc33 = temp.indexOf(",");
		infoResult[2] 			= temp.substring(0,loc33);
		//日期
		temp = t;
		int loc4 	= temp.indexOf("UpdateDateDesc=");
		temp = temp.substring(loc4);
		int loc44 = temp.indexOf(",");
		infoResult[3] 			= temp.substring(0,loc44);
		//经验
		temp = t;
		int loc5 = temp.indexOf("ExperienceDesc=");			
		temp = temp.substring(loc5);
		int loc55 = temp.indexOf(",");
		infoResult[4] = temp.substring(0,loc55);
		//网址
		temp = t; 
		// The URL is optional; slot 5 becomes "" when the key is absent.
		int loc6 	= temp.indexOf("httpDesc=");						// 设置信息的起点
		if(loc6 < 0){
			infoResult[5] = "";
		}else{
			temp = temp.substring(loc6);
			int loc66 	= temp.indexOf(",");							// 设置信息的终点
			infoResult[5] 			= temp.substring(0,loc66);
			if(infoResult[5].indexOf("51job")>0){
				infoResult[5]+=",c.html";
			}
			infoResult[5] = infoResult[5].replace("httpDesc=", "");
		}
	}
	
	//智联的网址解析函数
	public void AnalyzingZhiLianHTML(String result){
		// Fills slots 6–11 from the page. Each field is found by searching for a label, cutting up
		// to an end tag, removing tags with ReplaceChar, and then stripping the label and
		// whitespace.
		String sreTemp = null;

		try {
			// 定义一个url实例
			URL url = new URL(result);
			// 实例化一个URLConnection
			URLConnection con = url.openConnection();
			// 限制联机时间
			con.setConnectTimeout(5000);
			// 打开联机
			con.connect();
			// 定义一个InputStream指向url输入流
			InputStream is = con.getInputStream();// 打开url的输入流并返回InputStream
			// a WebView takes calls on the main thread only, and this runs on a thread of its own
			runOnUiThread(new Runnable() {
				public void run() {
			webview.getSettings().setJavaScriptEnabled(true);  
				}
			});

			// 读取网页源码
			String s = "http status code: "
					+ ((HttpURLConnection) con).getResponseCode() + "\n";
			// The page is copied one byte at a time into a growable buffer, so it is decoded only
			// after it has fully arrived.
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer bab = new ByteArrayBuffer(32);
			int current = 0;
			while ((current = bis.read()) != -1) {
				bab.append((byte) current);
			}
			// This source is decoded as UTF-8; the other three parsers use GB2312. The status-code
			// line put in front contains none of the labels searched for below.
			sreTemp = s + EncodingUtils.getString(bab.toByteArray(), "UTF-8");

			bis.close();
			is.close();
		} catch (Exception e) {
			//定义一个toast提示框
			runOnUiThread(new Runnable() {
				public void run() {
			Toast toast=Toast.makeText(JobDetail.this,	"无法连接到网络", Toast.LENGTH_LONG);      
			toast.show();	   
				}
			});
			// Returning here leaves slots 6–11 with whatever values they held before.
			return;
		}   

		// sreTemp is cut down at each label found. Each later search therefore covers only the
		// text after the last label found. A label appearing earlier in the page than the one
		// before it gets "无".
		int QuotStartLocation = sreTemp.indexOf("公司性质：");
		if(QuotStartLocation<0){
			infoResult[7] = "无";
		}else{
			sreTemp = sreTemp.substring(QuotStartLocation);
			int QuotEndLocation = sreTemp.indexOf("</dd>");
			infoResult[7] = sreTemp.substring(0, QuotEndLocation);

			// ReplaceChar strips tags first; the label and the whitespace are then removed from
			// the plain text that remains.
			infoResult[7] = ReplaceChar(infoResult[7]);

			infoResult[7] = infoResult[7].replace("公司性质：", "");
			infoResult[7] = infoResult[7].replace("\n", "");
			infoResult[7] = infoResult[7].replace("\t", "");
			infoResult[7] = infoResult[7].replace("\r","");
			infoResult[7] = infoResult[7].replace(" ","");
			infoResult[7] = infoResult[7].replace("&nbsp;", "");
		}
		
		// If the company-type label was missing, sreTemp is still the whole page, so this search
		// covers everything.
		QuotStartLocation = sreTemp.indexOf("公司规模：");
		if(QuotStartLocation<0){
			infoResult[8] = "无";
		}else{
			sreTemp = sreTemp.substring(QuotStartLocation);
			int QuotEndLocation = sreTemp.indexOf("</dd>");
			infoResult[8] = sreTemp.substring(0, QuotEndLocation);

			infoResult[8] = ReplaceChar(infoResult[8]);
			infoResult[8] = infoResult[8].replace("公司规模：", "");
			infoResult[8] = infoResult[8].replace("\n", "");
			infoResult[8] = infoResult[8].replace("\t", "");
			infoResult[8] = infoResult[8].replace("\r","");
			infoResult[8] = infoResult[8].replace(" ","");
			infoResult[8] = infoResult[8].replace("&nbsp;", "");
		}
		QuotStartLocation = sreTemp.indexOf("公司行业：");
		if(QuotStartLocation<0){
			infoResult[6] = "无";
		}else{
			sreTemp = sreTemp.substring(QuotStartLocation);
			int QuotEndLocation = sreTemp.indexOf("</dd>");
			infoResult[6] = sreTemp.substring(0, QuotEndLocation);

			infoResult[6] = ReplaceChar(infoResult[6]);
			infoResult[6] = infoResult[6].replace("公司行业：", "");
			infoResult[6] = infoResult[6].replace("\n", "");
			infoResult[6] = infoResult[6].replace("\t", "");
			infoResult[6] = infoResult[6].replace("\r","");
			infoResult[6] = infoResult[6].replace(" ","");
			infoResult[6] = infoResult[6].replace("&nbsp;", "");
		}
		QuotStartLocation = sreTemp.indexOf("最低学历：");
		if(QuotStartLocation<0){
			infoResult[9] = "无";
		}else{
			sreTemp = sreTemp.substring(QuotStartLocation);
			int QuotEndLocation = sreTemp.indexOf("</dd>");
			infoResult[9] = sreTemp.substring(0, QuotEndLocation);

			infoResult[9] = ReplaceChar(infoResult[9]);
			infoResult[9] = infoResult[9].replace("最低学历：", "");
			infoResult[9] = infoResult[9].replace("\n", "");
			infoResult[9] = infoResult[9].replace("\t", "");
			infoResult[9] = infoResult[9].replace("\r","");
			infoResult[9] = infoResult[9].replace(" ","");
			infoResult[9] = infoResult[9].replace("&nbsp;", "");
		}
		// The description lies between a pair of HTML comment markers in the page.
		QuotStartLocation = sreTemp.indexOf("<!-- SWSStringCutStart -->");
		if(QuotStartLocation<0){
			infoResult[10] = "无";
		}else{
			sreTemp = sreTemp.substring(QuotStartLocation);
			int QuotEndLocation = sreTemp.indexOf("<!-- SWSStringCutEnd -->");
			infoResult[10] = sreTemp.substring(0, QuotEndLocation);

			infoResult[10] = ReplaceChar(infoResult[10]);
			infoResult[10] = infoResult[10].replace("\n", "");
			infoResult[10] = infoResult[10].replace("\t", "");
			infoResult[10] = infoResult[10].replace("\r","");
			infoResult[10] = infoResult[10].replace(" ","");
			infoResult[10] = infoResult[10].replace("<BR>", "\n");
			infoResult[10] = infoResult[10].replace("<br>", "\n");
			infoResult[10] = infoResult[10].replace("&nbsp;", "");

			// Known section headings are put on a new line, and their full-width colons become
			// ASCII. For example, "任职要求：" becomes "\n任职要求:".
			infoResult[10] = infoResult[10].replace("职位描述:", "");
			infoResult[10] = infoResult[10].replace("岗位职责:", "\n岗位职责:");
			infoResult[10] = infoResult[10].replace("岗位职责：", "\n岗位职责:");
			infoResult[10] = infoResult[10].replace("岗位职责", "\n岗位职责");
			infoResult[10] = infoResult[10].replace("任职要求:", "\n任职要求:");
			infoResult[10] = infoResult[10].replace("任职要求：", "\n任职要求:");
			infoResult[10] = infoResult[10].replace("任职要求", "\n任职要求");
			infoResult[10] = infoResult[10].replace("任职条件:", "\n任职条件:");
			infoResult[10] = infoResult[10].replace("任职条件：", "\n任职条件:");
			infoResult[10] = infoResult[10].replace("任职条件", "\n任职条件");
			infoResult[10] = infoResult[10].replace("任职资格:", "\n任职资格:");
			infoResult[10] = infoResult[10].replace("任职资格：", "\n任职资格:");
			infoResult[10] = infoResult[10].replace("任职资格", "\n任职资格");
			// Numbered items are put on their own lines, and "n、" becomes "n.". For example,
			// "...1、A2、B" becomes "...\n1.A\n2.B".
			infoResult[10] = infoResult[10].replace("1.", "\n1.");
			infoResult[10] = infoResult[10].replace("1、", "\n1.");
			infoResult[10] = infoResult[10].replace("2.", "\n2.");
			infoResult[10] = infoResult[10].replace("2、", "\n2.");
			infoResult[10] = infoResult[10].replace("3.", "\n3.");
			infoResult[10] = infoResult[10].replace("3、", "\n3.");
			infoResult[10] = infoResult[10].replace("4.", "\n4.");
			infoResult[10] = infoResult[10].replace("4、", "\n4.");
			infoResult[10] = infoResult[10].replace("5.", "\n5.");
			infoResult[10] = infoResult[10].replace("5、", "\n5.");
			infoResult[10] = infoResult[10].replace("6.", "\n6.");
			infoResult[10] = infoResult[10].replace("6、", "\n6.");
			infoResult[10] = infoResult[10].replace("7.", "\n7.");
			infoResult[10] = infoResult[10].replace("7、", "\n7.");
			infoResult[10] = infoResult[10].replace("8、", "\n8.");
			infoResult[10] = infoResult[10].replace("8.", "\n8.");
			infoResult[10] = infoResult[10].replace("9、", "\n9.");
			infoResult[10] = infoResult[10].replace("9.", "\n9.");
			infoResult[10] = infoResult[10].replace("10、", "\n10.");
			infoResult[10] = infoResult[10].replace("10.", "\n10.");
		}
		QuotStartLocation = sreTemp.indexOf("<!-- 公司简介 -->");
		if(QuotStartLocation<0){
			infoResult[11] = "无";
		}else{
			sreTemp = sreTemp.substring(QuotStartLocation);
			// The company introduction ends at the first closing paragraph tag after its marker
			// comment.
			int QuotEndLocation = sreTemp.indexOf("</p>");
			infoResult[11] = sreTemp.substring(0, QuotEndLocation);

			infoResult[11] = ReplaceChar(infoResult[11]);
			infoResult[11] = infoResult[11].replace("\n", "");
			infoResult[11] = infoResult[11].replace("\t", "");
			infoResult[11] = infoResult[11].replace(" ","");
			infoResult[11] = infoResult[11].replace("<BR>", "\n");
			infoResult[11] = infoResult[11].replace("<br>", "\n");
			infoResult[11] = infoResult[11].replace("&nbsp;", "");
		}		
	}
	
	//前程的网址解析函数
	public void AnalyzingQianChengHTML(String result){
		// Same flow as AnalyzingZhiLianHTML, but with this source's labels and end tags, and with
		// the page decoded as GB2312.
		String sreTemp = null;

		try {
			// 定义一个url实例
			URL url = new URL(result);
			// 实例化一个URLConnection
			URLConnection con = url.openConnection();
			// 限制联机时间
			con.setConnectTimeout(5000);
			// 打开联机
			con.connect();
			// 定义一个InputStream指向url输入流
			InputStream is = con.getInputStream();// 打开url的输入流并返回InputStream
			// a WebView takes calls on the main thread only, and this runs on a thread of its own
			runOnUiThread(new Runnable() {
				public void run() {
			webview.getSettings().setJavaScriptEnabled(true);  
				}
			});

			// 读取网页源码
			String s = "http status code: "
					+ ((HttpURLConnection) con).getResponseCode() + "\n";
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer bab = new ByteArrayBuffer(32);
			int current = 0;
			while ((current = bis.read()) != -1) {
				bab.append((byte) current);
			}
			// This page is decoded as GB2312.
			sreTemp = s + EncodingUtils.getString(bab.toByteArray(), "GB2312");

			bis.close();
			is.close();
		} catch (Exception e) {
			//定义一个toast提示框
			runOnUiThread(new Runnable() {
				public void run() {
			Toast toast=Toast.makeText(JobDetail.this,	"无法连接到网络", Toast.LENGTH_LONG);      
			toast.show();	   
				}
			});
			return;
		}   

		// A page without the label, or without a <br> after it, shows "无".
		int QuotStartLocation = sreTemp.indexOf("公司行业：");
		int QuotEndLocation = QuotStartLocation < 0 ? -1 : sreTemp.indexOf("<br>", QuotStartLocation);
		if(QuotEndLocation < 0){
			infoResult[6] = "无";
		}else{
		// This cut is made only once the <br> is known to follow the label. Searching the cut text
		// finds that same <br> again.
		sreTemp = sreTemp.substring(QuotStartLocation);
		QuotEndLocation = sreTemp.indexOf("<br>");
		infoResult[6] = sreTemp.substring(0, QuotEndLocation);

		infoResult[6] = ReplaceChar(infoResult[6]);
		infoResult[6] = infoResult[6].replace("公司行业：", "");
		infoResult[6] = infoResult[6].replace("\n", "");
		infoResult[6] = infoResult[6].replace("\t", "");
		infoResult[6] = infoResult[6].replace("&nbsp;", "");
		}

		// When industry was found, this search covers only the text after it. Otherwise it covers
		// the whole page.
		QuotStartLocation = sreTemp.indexOf("公司性质：");
		if(QuotStartLocation < 0){
			infoResult[7] = "无";
		}else{
			sreTemp = sreTemp.substring(QuotStartLocation);
			QuotEndLocation = sreTemp.indexOf("<br>");
			infoResult[7] = sreTemp.substring(0, QuotEndLocation);

			infoResult[7] = ReplaceChar(infoResult[7]);

			infoResult[7] = infoResult[7].replace("公司性质：", "");
			infoResult[7] = infoResult[7].replace("\n", "");
			infoResult[7] = infoResult[7].replace("\t", "");
			infoResult[7] = infoResult[7].replace("&nbsp;", "");
		}
		

		QuotStartLocation = sreTemp.indexOf("公司规模：");
		if(QuotStartLocation < 0){
			infoResult[8] = "无";
		}else{
			sreTemp = sreTemp.substring(QuotStartLocation);
			QuotEndLocation = sreTemp.indexOf("<br>");
			infoResult[8] = sreTemp.substring(0, QuotEndLocation);

			infoResult[8] = ReplaceChar(infoResult[8]);
			infoResult[8] = infoResult[8].replace("公司规模：", "");
			infoResult[8] = infoResult[8].replace("\n", "");
			infoResult[8] = infoResult[8].replace("\t", "");
			infoResult[8] = infoResult[8].replace("&nbsp;", "");
		}

		// The label is matched with its &nbsp; entities exactly as they appear in the raw HTML.
		QuotStartLocation = sreTemp.indexOf("学&nbsp;&nbsp;&nbsp;&nbsp;历：");
		if(QuotStartLocation < 0){
			infoResult[9] = "无";
		}else{
			sreTemp = sreTemp.substring(QuotStartLocation);
			// The education value runs to the end of its table row, not to a <br>.
			QuotEndLocation = sreTemp.indexOf("</tr>");
			infoResult[9] = sreTemp.substring(0, QuotEndLocation);

			infoResult[9] = ReplaceChar(infoResult[9]);
			infoResult[9] = infoResult[9].replace("学&nbsp;&nbsp;&nbsp;&nbsp;历：", "");
			infoResult[9] = infoResult[9].replace("\n", "");
			infoResult[9] = infoResult[9].replace("\t", "");
			infoResult[9] = infoResult[9].replace("&nbsp;", "");
		}

		// The description block also runs to the end of its table row. It then gets the same
		// heading and numbering line breaks as the other source.
		QuotStartLocation = sreTemp.indexOf("职位描述:");
		if(QuotStartLocation < 0){
			infoResult[10] = "无";
		}else{
			sreTemp = sreTemp.substring(QuotStartLocation);
			QuotEndLocation = sreTemp.indexOf("</tr>");
			infoResult[10] = sreTemp.substring(0, QuotEndLocation);

			infoResult[10] = ReplaceChar(infoResult[10]);
			infoResult[10] = infoResult[10].replace("\n", "");
			infoResult[10] = infoResult[10].replace("\t", "");
			infoResult[10] = infoResult[10].replace("<BR>", "\n");
			infoResult[10] = infoResult[10].replace("<br>", "\n");
			infoResult[10] = infoResult[10].replace("&nbsp;", "");
			infoResult[10] = infoResult[10].replace("职位描述:", "");
			infoResult[10] = infoResult[10].replace("岗位职责:", "\n岗位职责:");
			infoResult[10] = infoResult[10].replace("岗位职责：", "\n岗位职责:");
			infoResult[10] = infoResult[10].replace("岗位职责", "\n岗位职责");
			infoResult[10] = infoResult[10].replace("任职要求:", "\n任职要求:");
			infoResult[10] = infoResult[10].replace("任职要求：", "\n任职要求:");
			infoResult[10] = infoResult[10].replace("任职要求", "\n任职要求");
			infoResult[10] = infoResult[10].replace("任职条件:", "\n任职条件:");
			infoResult[10] = infoResult[10].replace("任职条件：", "\n任职条件:");
			infoResult[10] = infoResult[10].replace("任职条件", "\n任职条件");
			infoResult[10] = infoResult[10].replace("任职资格:", "\n任职资格:");
			infoResult[10] = infoResult[10].replace("任职资格：", "\n任职资格:");
			infoResult[10] = infoResult[10].replace("任职资格", "\n任职资格");
			infoResult[10] = infoResult[10].replace("1.", "\n1.");
			infoResult[10] = infoResult[10].replace("1、", "\n1.");
			infoResult[10] = infoResult[10].replace("2.", "\n2.");
			infoResult[10] = infoResult[10].replace("2、", "\n2.");
			infoResult[10] = infoResult[10].replace("3.", "\n3.");
			infoResult[10] = infoResult[10].replace("3、", "\n3.");
			infoResult[10] = infoResult[10].replace("4.", "\n4.");
			infoResult[10] = infoResult[10].replace("4、", "\n4.");
			infoResult[10] = infoResult[10].replace("5.", "\n5.");
			infoResult[10] = infoResult[10].replace("5、", "\n5.");
			infoResult[10] = infoResult[10].replace("6.", "\n6.");
			infoResult[10] = infoResult[10].replace("6、", "\n6.");
			infoResult[10] = infoResult[10].replace("7.", "\n7.");
			infoResult[10] = infoResult[10].replace("7、", "\n7.");
			infoResult[10] = infoResult[10].replace("8、", "\n8.");
			infoResult[10] = infoResult[10].replace("8.", "\n8.");
			infoResult[10] = infoResult[10].replace("9、", "\n9.");
			infoResult[10] = infoResult[10].replace("9.", "\n9.");
			infoResult[10] = infoResult[10].replace("10、", "\n10.");
			infoResult[10] = infoResult[10].replace("10.", "\n10.");
		}

		// The company text starts at a paragraph with a given class and ends at the first closing
		// paragraph tag.
		QuotStartLocation = sreTemp.indexOf("<p class=\"txt_font\">");
		if(QuotStartLocation<0){
			infoResult[11] = "无";
		}else{
			sreTemp = sreTemp.substring(QuotStartLocation);
			QuotEndLocation = sreTemp.indexOf("</p>");
			infoResult[11] = sreTemp.substring(0, QuotEndLocation);

			infoResult[11] = ReplaceChar(infoResult[11]);
			infoResult[11] = infoResult[11].replace("\n", "");
			infoResult[11] = infoResult[11].replace("\t", "");
			infoResult[11] = infoResult[11].replace("<BR>", "\n");
			infoResult[11] = infoResult[11].replace("<br>", "\n");
			infoResult[11] = infoResult[11].replace("&nbsp;", "");
		}
	}
	
	//英才的网址解析函数
	public void AnalyzingYingCaiHTML(String result){
		// Handles the third source. This page gives only education, the description and a contact
		// block.
		String sreTemp = null;

		try {
			// 定义一个url实例
			URL url = new URL(result);
			// 实例化一个URLConnection
			URLConnection con = url.openConnection();
			// 限制联机时间
			con.setConnectTimeout(5000);
			// 打开联机
			con.connect();
			// 定义一个InputStream指向url输入流
			InputStream is = con.getInputStream();// 打开url的输入流并返回InputStream
			// a WebView takes calls on the main thread only, and this runs on a thread of its own
			runOnUiThread(new Runnable() {
				public void run() {
			webview.getSettings().setJavaScriptEnabled(true);  
				}
			});

			// 读取网页源码
			String s = "http status code: "
					+ ((HttpURLConnection) con).getResponseCode() + "\n";
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer bab = new ByteArrayBuffer(32);
			int current = 0;
			while ((current = bis.read()) != -1) {
				bab.append((byte) current);
			}
			sreTemp = s + EncodingUtils.getString(bab.toByteArray(), "GB2312");

			bis.close();
			is.close();
		} catch (Exception e) {
			//定义一个toast提示框
			runOnUiThread(new Runnable() {
				public void run() {
			Toast toast=Toast.makeText(JobDetail.this,	"无法连接到网络", Toast.LENGTH_LONG);      
			toast.show();	   
				}
			});
			return;
		}   

		// The page has no industry, type or scale fields. Clearing them keeps values from an
		// earlier run from showing.
		infoResult[6] = "";
		infoResult[7] = "";
		infoResult[8] = "";

		int QuotStartLocation = sreTemp.indexOf("学历要求：");
		if(QuotStartLocation<0){
			infoResult[9] = "无";
		}else{
			sreTemp = sreTemp.substring(QuotStartLocation);
			int QuotEndLocation = sreTemp.indexOf("</li>");
			infoResult[9] = sreTemp.substring(0, QuotEndLocation);

			infoResult[9] = ReplaceChar(infoResult[9]);
			infoResult[9] = infoResult[9].replace("学历要求：", "");
			infoResult[9] = infoResult[9].replace("\n", "");
			infoResult[9] = infoResult[9].replace("\t", "");
			infoResult[9] = infoResult[9].replace("&nbsp;", "");
		}

		// The description is the first content div after the education label, cut at its first
		// closing div.
		QuotStartLocation = sreTemp.indexOf("<div class=\"content\">");
		if(QuotStartLocation<0){
			infoResult[10] = "无";
		}else{
			sreTemp = sreTemp.substring(QuotStartLocation);
			int QuotEndLocation = sreTemp.indexOf("</div>");
			infoResult[10] = sreTemp.substring(0, QuotEndLocation);

			infoResult[10] = ReplaceChar(infoResult[10]);
			infoResult[10] = infoResult[10].replace("\n", "");
			infoResult[10] = infoResult[10].replace("\t", "");
			infoResult[10] = infoResult[10].replace("<BR>", "\n");
			infoResult[10] = infoResult[10].replace("<br>", "\n");
			infoResult[10] = infoResult[10].replace("&nbsp;", "");
			infoResult[10] = infoResult[10].replace(" ", "");
		}

		// The contact list goes into slot 11, which case 3 shows in the company-introduction view.
		QuotStartLocation = sreTemp.indexOf("<ul class=\"contact");
		if(QuotStartLocation<0){
			infoResult[11] = "无";
		}else{
			sreTemp = sreTemp.substring(QuotStartLocation);
			int QuotEndLocation = sreTemp.indexOf("</ul>");
			infoResult[11] = sreTemp.substring(0, QuotEndLocation);

			infoResult[11] = ReplaceChar(infoResult[11]);
			infoResult[11] = infoResult[11].replace("\n", "");
			infoResult[11] = infoResult[11].replace("\t", "");
			infoResult[11] = infoResult[11].replace("<BR>", "\n");
			infoResult[11] = infoResult[11].replace("<br>", "\n");
			infoResult[11] = infoResult[11].replace("&nbsp;", "");
			infoResult[11] = infoResult[11].replace(" ", "");
		}		
	}
	
	//猎头的网址解析函数
	public void AnalyzingLieTouHTML(String result){
		// Handles the hunter source. It reads the publish time, company background, position
		// description and qualifications from bracketed labels in the page.
		String sreTemp = null;

		try {
			// 定义一个url实例
			URL url = new URL(result);
			// 实例化一个URLConnection
			URLConnection con = url.openConnection();
			// 限制联机时间
			con.setConnectTimeout(5000);
			// 打开联机
			con.connect();
			// 定义一个InputStream指向url输入流
			InputStream is = con.getInputStream();// 打开url的输入流并返回InputStream
			// a WebView takes calls on the main thread only, and this runs on a thread of its own
			runOnUiThread(new Runnable() {
				public void run() {
			webview.getSettings().setJavaScriptEnabled(true);  
				}
			});

			// 读取网页源码
			String s = "http status code: "
					+ ((HttpURLConnection) con).getResponseCode() + "\n";
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer bab = new ByteArrayBuffer(32);
			int current = 0;
			while ((current = bis.read()) != -1) {
				bab.append((byte) current);
			}
			sreTemp = s + EncodingUtils.getString(bab.toByteArray(), "GB2312");

			bis.close();
			is.close();
		} catch (Exception e) {
			//定义一个toast提示框
			runOnUiThread(new Runnable() {
				public void run() {
			Toast toast=Toast.makeText(JobDetail.this,	"无法连接到网络", Toast.LENGTH_LONG);      
			toast.show();	   
				}
			});
			return;
		}   

		// Clears slots this page does not fill. Slot 7 is set again from the background label
		// below.
		infoResult[6] = "";
		infoResult[7] = "";
		infoResult[8] = "";

		int QuotStartLocation = sreTemp.indexOf("【发布时间】：");
		if(QuotStartLocation<0){
			infoResult[9] = "无";
		}else{
			sreTemp = sreTemp.substring(QuotStartLocation);
			// Matching "<br" without the closing ">" ends the value at any form of the tag, such
			// as "<br>" or "<br/>".
			int QuotEndLocation = sreTemp.indexOf("<br");
			infoResult[9] = sreTemp.substring(0, QuotEndLocation);

			infoResult[9] = ReplaceChar(infoResult[9]);
			infoResult[9] = infoResult[9].replace("\n", "");
			infoResult[9] = infoResult[9].replace("\t", "");
			infoResult[9] = infoResult[9].replace("&nbsp;", "");
			infoResult[9] = infoResult[9].replace("【发布时间】：", "");
		}

		// The company background goes into slot 7, which case 4 shows in the company-feature view.
		QuotStartLocation = sreTemp.indexOf("【公司背景】：");
		if(QuotStartLocation<0){
			infoResult[7] = "无";
		}else{
			sreTemp = sreTemp.substring(QuotStartLocation);
			int QuotEndLocation = sreTemp.indexOf("<br");
			infoResult[7] = sreTemp.substring(0, QuotEndLocation);

			infoResult[7] = ReplaceChar(infoResult[7]);
			infoResult[7] = infoResult[7].replace("\n", "");
			infoResult[7] = infoResult[7].replace("\t", "");
			infoResult[7] = infoResult[7].replace("&nbsp;", "");
			infoResult[7] = infoResult[7].replace("【公司背景】：", "");
		}
		// The description runs from its own bracketed label up to the qualifications label.
		QuotStartLocation = sreTemp.indexOf("【职位说明】");
		if(QuotStartLocation<0){
			infoResult[10] = "无";
		}else{
			sreTemp = sreTemp.substring(QuotStartLocation);
			int QuotEndLocation = sreTemp.indexOf("【任职资格】");
			infoResult[10] = sreTemp.substring(0, QuotEndLocation);

			infoResult[10] = ReplaceChar(infoResult[10]);
			infoResult[10] = infoResult[10].replace("\n", "");
			infoResult[10] = infoResult[10].replace("\t", "");
			infoResult[10] = infoResult[10].replace("<BR>", "\n");
			infoResult[10] = infoResult[10].replace("<br>", "\n");
			infoResult[10] = infoResult[10].replace("&nbsp;", "");
			infoResult[10] = infoResult[10].replace(" ", "");
			infoResult[10] = infoResult[10].replace("【职位说明】", "");
		}

		// sreTemp now starts at the description label, so this finds the qualifications label that
		// follows it.
		QuotStartLocation = sreTemp.indexOf("【任职资格】");
		if(QuotStartLocation<0){
			infoResult[11] = "无";
		}else{
			sreTemp = sreTemp.substring(QuotStartLocation);
			// The qualifications end at the first closing table-cell tag.
			int QuotEndLocation = sreTemp.indexOf("</td>");
			infoResult[11] = sreTemp.substring(0, QuotEndLocation);

			infoResult[11] = ReplaceChar(infoResult[11]);
			infoResult[11] = infoResult[11].replace("\n", "");
			infoResult[11] = infoResult[11].replace("\t", "");
			infoResult[11] = infoResult[11].replace("<BR>", "\n");
			infoResult[11] = infoResult[11].replace("<br>", "\n");
			infoResult[11] = infoResult[11].replace("&nbsp;", "");
			infoResult[11] = infoResult[11].replace(" ", "");
			infoResult[11] = infoResult[11].replace("【任职资格】", "");
		}		
	}
	
	//过滤网页中的标记符号
	public String ReplaceChar(String src){
		String temp1;
		String temp2;
		int loc1;
		int loc2;
		int count = 0;
		// Counts the '<' characters up front. This bounds the passes, so a '<' with no '>' after
		// it cannot make the loop spin forever.
		for (int i = 0; i < src.length(); i++) {
			temp1 = src.substring(i, i + 1);
			if (temp1.equals("<")) {
				count++;
			}
		}   
		// A '<' with no later '>' is left as it is. Every later pass then finds that same '<' and
		// removes nothing.
		for(int i=0;i<count;i++){
			loc1 = src.indexOf("<");
			if(-1<loc1){
				temp1 = src.substring(loc1);
				loc2 = temp1.indexOf(">");
				if(-1<loc2){
					temp2 = temp1.substring(0, loc2+1);
					// String.replace removes every copy of this exact tag at once. Later passes
					// may then find fewer tags than were counted.
					src = src.replace(temp2, "");
				}
			}
		}
		// Returns the text with the tags removed; entities such as "&nbsp;" are left for the
		// callers to strip.
		return src;
	}
}
