/*
 * Runs the enterprise-account login screen: the user enters an account and password, and a
 * one-second timer hands the request to a background thread. The server's reply is scanned for a
 * JSON object whose returned account, password and email are checked against the typed values. On
 * a match, the credentials are written into the local QYLogon table. Control then moves on: if the
 * launching intent's FromMore value contains "No", to RenDetail carrying the fifteen resume fields
 * it brought in, otherwise to More. Every failure shows a dialog and the user stays on this
 * screen.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class QiYeLogon extends Activity {
	/**
	 * Copied from the launching intent's extras. Whether it contains "No" decides both whether the
	 * resume fields are read here and where a successful login leads.
	 */
	String FromMore;
	/**
	 * Resume values received in onCreate and passed unchanged to RenDetail after a successful
	 * login; they stay null when FromMore lacks "No".
	 */
	String my_name,my_contact,my_date,my_city,my_salary,my_school,my_education,my_english,
	my_companyname,my_industry,my_company,my_position,my_zhize,my_experience;
	/**
	 * qiye_account and qiye_psw are filled by the handler on the UI thread just before the worker
	 * thread starts, and GetQiYeInfo reads them from that thread.
	 */
	String my_content,qiye_psw,qiye_email,qiye_account;
	String FILE_PATH,Str;
	String DB_PATH,DB_NAME;
	SQLiteDatabase sqldb;	
	ProgressDialog myProgressDialog = null; 
	
	Timer mTimer;
	TimerTask mTimerTask;
    
    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity, the
     * main thread. That lets handleMessage read the EditText views directly.
     */
    final Handler handler = new Handler(){ 
		public void handleMessage(Message msg) { 
			EditText qy_account = (EditText)findViewById(R.id.logon);
			EditText qy_psw = (EditText)findViewById(R.id.psw);
			
			qiye_account = qy_account.getText().toString();
			qiye_psw = qy_psw.getText().toString();
			
			switch (msg.what) {  
			case 1: 
				// Cancelling on the first message turns the repeating schedule into a one-shot
				// one-second delay.
				mTimer.cancel();
				
				// the request runs off the main thread, which Android keeps free of network calls
				new Thread() {
					public void run() {
				GetQiYeInfo();	
				
				// GetQiYeInfo catches Exception itself, so this dismissal is also reached after a
				// failed login or network error.
				myProgressDialog.dismiss();
					}
				}.start();
                            
				break;  
			}  
                    
			super.handleMessage(msg); 
		} 
	};
	int height;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        height = metric.heightPixels;
        
		// Screens exactly 480 pixels tall get the alternate layout. The two conditions exclude
		// each other, so exactly one layout is set before any findViewById call.
		if (height == 480)
		{
			setContentView(R.layout.qiyelogon_);
		}
		
		if (height != 480)
		{
			setContentView(R.layout.qiyelogon);
		}
        
      Bundle bunde = this.getIntent().getExtras();
        
        // Requires the launching intent to carry extras with a FromMore string.
        FromMore = bunde.getString("FromMore");
        
        // A substring test, not equality: any value containing "No", such as "No" or "FromNo",
        // copies the resume fields.
        if (FromMore.indexOf("No") > -1)
        {
        	my_name=bunde.getString("my_name");
    		my_contact=bunde.getString("my_contact");
    		my_date=bunde.getString("my_date");
    		my_city=bunde.getString("my_city");
    		my_salary=bunde.getString("my_salary");
    		my_school=bunde.getString("my_school");
    		my_education=bunde.getString("my_education");
    		my_english=bunde.getString("my_english");
    		my_companyname=bunde.getString("my_companyname");
    		my_industry=bunde.getString("my_industry");
    		my_company=bunde.getString("my_company");
    		my_position=bunde.getString("my_position");
    		my_zhize=bunde.getString("my_zhize");
    		my_experience=bunde.getString("my_experience");
    		my_content=bunde.getString("my_content");
        }
        
		Button btLogon = (Button) findViewById(R.id.btLogon);	
		btLogon.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// the login request is run by the handler once the timer fires
				mTimer = new Timer(true); 
				mTimerTask = new TimerTask(){ 
					public void run() { 
						Message message = new Message(); 
						message.what = 1;
		                    
						handler.sendMessage(message);   
					} 
				}; 
		  
				// The first tick fires after 1000 ms; the 1000 ms period never matters because the
				// handler cancels the timer on that first tick.
				mTimer.schedule(mTimerTask, 1000, 1000);
				      
				// Assigned before the timer's first tick, so the worker thread's dismiss call
				// finds it. It is cancelable, so the user can hide it while the request keeps
				// running.
				myProgressDialog = ProgressDialog.show(QiYeLogon.this, "","正在加载...", true);
				myProgressDialog.setCancelable(true);
			}
		});
		btLogon.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		
		Button tbt_back = (Button) findViewById(R.id.TBBback);	
		tbt_back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent();
			    intent.setClass(QiYeLogon.this, More.class);
			    startActivityForResult(intent, 0);
			    QiYeLogon.this.finish();
			}
		});
		tbt_back.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				// Swaps the back button's background between pressed and released images.
				// Returning false leaves the event unconsumed, so the click listener still fires.
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					tbt_back.setBackgroundResource(R.drawable.btback);
				}
				else
				{
					tbt_back.setBackgroundResource(R.drawable.backjian);
				}
				
				return false;
			}
		});
		
		Button btRegister = (Button) findViewById(R.id.btRegister);	
		btRegister.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
			    intent.setClass(QiYeLogon.this, QiYeRegister.class);
			    startActivityForResult(intent, 0);
			    QiYeLogon.this.finish();
			}
		});
		
		btRegister.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
       
    }
    
    public void GetQiYeInfo() {
		HttpClient client = new DefaultHttpClient();

		StringBuilder builder = new StringBuilder();
		// Both values are URL-encoded, so characters such as & or spaces in the password cannot
		// split the query string.
		HttpGet myget = new HttpGet("http://salary.example/userinfo/qiyelogon.php?acnt=" + Uri.encode(qiye_account) + "&psw=" + Uri.encode(qiye_psw));
        try {   
            HttpResponse response = client.execute(myget);

            // Wrap the response's InputStream with a reader
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    response.getEntity().getContent(), "utf-8"));
            // readLine strips line terminators, so a multi-line reply is joined into one string
            // with no separators.
            String line = reader.readLine();
            while (line != null) {
                // loop and continue to read
                builder.append(line);
                line = reader.readLine();
            }
            
            int sou = 0;
            
            String sre=builder.toString();
            // count the opening braces; a response without a JSON object means the login failed
            for (int i=0;i<sre.length();i++)
            {
            	// Each one-character substring is tested for "{". For example, a reply of
            	// "<p>{..}" gives sou = 1, while a plain error page gives 0.
            	String aa=sre.substring(i, i+1);

            	if (aa.indexOf("{")>-1)
            	{
            		sou++;
            	}
            }
            
            if (sou<=0)
            {
            	runOnUiThread(new Runnable() {
            		public void run() {
            	new AlertDialog.Builder(QiYeLogon.this).setTitle("温馨提示").setMessage("登录账号或密码错误！").setPositiveButton("确定", null).show();
            		}
            	});
            	
            	return;
            }
            
            String sreTemp=sre;
        
            // Cuts from the first "{" to the first "}" after it, inclusive. For example,
            // "x{\"a\":1}y" becomes "{\"a\":1}", so the object is expected to be flat.
            int QuotStartLocation = sreTemp.indexOf("{");
            sreTemp=sreTemp.substring(QuotStartLocation);

            int QuotEndLocation = sreTemp.indexOf("}");         
            sreTemp = sreTemp.substring(0, QuotEndLocation+1);
          
           String jsonTemp=sreTemp;
            // Malformed JSON or a missing key throws JSONException, which the catch below reports
            // with the network-error dialog.
            JSONObject jsonObject = new JSONObject(jsonTemp);

            String account=jsonObject.getString("qiye_account");
            String psw=jsonObject.getString("qiye_psw");
            String email=jsonObject.getString("qiye_email");
            
            // Uses containment, not equality: the returned email needs an "@" after its first
            // character, and the returned account and password must each contain the typed text.
            if (email.indexOf("@")>0 && account.indexOf(qiye_account)>-1 && psw.indexOf(qiye_psw)>-1)
            {
            	DB_PATH = "/data/data/com.dorvemex.salary/";
        	    DB_NAME ="db_salary.db"; 	          
        		
        		sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        		
        		// Has no WHERE clause, so every row of QYLogon takes the new account, password and
        		// email. It stores the typed account and password with the server's email.
        		String sql="UPDATE QYLogon SET account=?,password=?,email=?";
        		sqldb.execSQL(sql, new Object[]{qiye_account, qiye_psw, email});  
        		
        		String [] columns ={"account","password","email"};
        		Cursor cur = sqldb.query("QYLogon", columns, null, null, null, null, null);
        		
        		cur.moveToFirst();  //将指针移到第一条记录
        		
        		cur.close(); 
        		
        		sqldb.close();
        		
        		runOnUiThread(new Runnable() {
        			public void run() {
        		// The same FromMore test as in onCreate picks the destination: RenDetail with the
        		// resume fields, or More with FromMain set to "No".
        		if (FromMore.indexOf("No") > -1)
        		{
                	Intent intent = new Intent();
                	Bundle bundle=new Bundle();
	        		
	        		bundle.putString("my_name",my_name);
	        		bundle.putString("my_contact",my_contact);
	        		bundle.putString("my_date",my_date);
	        		bundle.putString("my_city",my_city);
	        		bundle.putString("my_salary",my_salary);
	        		bundle.putString("my_school",my_school);
	        		bundle.putString("my_education",my_education);
	        		bundle.putString("my_english",my_english);
	        		bundle.putString("my_companyname",my_companyname);
	        		bundle.putString("my_industry",my_industry);
	        		bundle.putString("my_company",my_company);
	        		bundle.putString("my_position",my_position);
	        		bundle.putString("my_zhize",my_zhize);
	        		bundle.putString("my_experience",my_experience);
	        		bundle.putString("my_content",my_content);
	        		
	        		intent.putExtras(bundle);
        		    intent.setClass(QiYeLogon.this, RenDetail.class);
        		    startActivityForResult(intent,0);
        		    // Finishing removes this screen, so Back from the next screen does not return
        		    // to the login form.
        		    QiYeLogon.this.finish();  
        		}
        		else
        		{
	                Intent intent = new Intent();
	                Bundle bundle=new Bundle();
	        		
	        		bundle.putString("FromMain","No");
	        		
	        		intent.putExtras(bundle);
        		    intent.setClass(QiYeLogon.this, More.class);
        		    startActivityForResult(intent,0);
        		    QiYeLogon.this.finish();
        		    
        		    Toast.makeText(QiYeLogon.this, "账号登录成功!", Toast.LENGTH_LONG).show();
        		}
        			}
        		});
            }
            else
            {
            	runOnUiThread(new Runnable() {
            		public void run() {
            	new AlertDialog.Builder(QiYeLogon.this).setTitle("温馨提示").setMessage("登录账号或密码错误！").setPositiveButton("确定", null).show();
            		}
            	});
            	
            	return;
            }
        } 
        catch (Exception e) {
        	// Any exception lands here, including I/O, parsing and database errors, and all show
        	// the same network message.
        	runOnUiThread(new Runnable() {
        		public void run() {
        	new AlertDialog.Builder(QiYeLogon.this).setTitle("温馨提示").setMessage("无法连接网络!").setPositiveButton("确定", null).show();
        		}
        	});
        }
    }
    
    @Override   
    public boolean onKeyDown(int keyCode, KeyEvent event) {   
        // A repeat count of 0 makes a held Back key navigate to More only once.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){   
            Intent intent = new Intent();
  		    intent.setClass(this, More.class);
  		    startActivityForResult(intent, 0);
  		    finish();
            return true;   
        }   
        else{   
            return super.onKeyDown(keyCode, event);   
        }   
           
    }
}
