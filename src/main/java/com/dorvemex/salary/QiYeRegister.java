/*
 * Runs the enterprise-account registration screen. On a button press it checks the typed password,
 * its confirmation and the email locally, and stops at the first failing rule with a message. If
 * all checks pass, a one-second timer hands the request to a background thread, which sends
 * account, password and email to the server. A reply containing "success" stores those values in
 * the local QYLogon table and opens More; any other reply is reported as an already-taken account.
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
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class QiYeRegister extends Activity {
	String my_name,my_contact,my_date,my_city,my_salary,my_school,my_education,my_english,
	my_companyname,my_industry,my_company,my_position,my_zhize,my_experience;
	/**
	 * Filled in the button's click handler on the UI thread before the timer starts, then read by
	 * RegisterQiYeInfo on the worker thread.
	 */
	String my_content,qiye_psw,qiye_pswconfirm,qiye_email,qiye_account;
	String FILE_PATH,Str;
	String DB_PATH,DB_NAME;
	SQLiteDatabase sqldb;	
	ProgressDialog myProgressDialog = null; 
	
	Timer mTimer;
	TimerTask mTimerTask;
    
    /**
     * Unlike the login screen's handler, this one reads no views, because onClick has already
     * captured the inputs.
     */
    final Handler handler = new Handler(){ 
		public void handleMessage(Message msg) { 
			switch (msg.what) {  
			case 1: 
				mTimer.cancel();
				
				// the request runs off the main thread, which Android keeps free of network calls
				new Thread() {
					public void run() {
				RegisterQiYeInfo();	
				
				// Reached on every path, because RegisterQiYeInfo catches its own exceptions.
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
        
		// Screens exactly 480 pixels tall use the alternate layout; exactly one layout is set
		// before the views are looked up.
		if (height == 480)
		{
			setContentView(R.layout.qiyeregister_);
		}
		
		if (height != 480)
		{
			setContentView(R.layout.qiyeregister);
		}
        
		Button btLogon = (Button) findViewById(R.id.btLogon);	
		btLogon.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				EditText qy_account = (EditText)findViewById(R.id.logon);
				EditText qy_psw = (EditText)findViewById(R.id.psw);
				EditText qy_pswconfirm = (EditText)findViewById(R.id.pswconfirm);
				EditText qy_email = (EditText)findViewById(R.id.email);
				TextView regmessage = (TextView)findViewById(R.id.regmessage);
				
				qiye_account = qy_account.getText().toString();
				qiye_psw = qy_psw.getText().toString();
				qiye_pswconfirm = qy_pswconfirm.getText().toString();
				qiye_email = qy_email.getText().toString();
				
				// The checks run in order and each returns before the timer is created, so a
				// rejected form never reaches the server.
				if (StringEqu(qiye_psw,qiye_pswconfirm)==false)
				{
					regmessage.setText("两次输入的密码不一致!");
					
					return;
				}
				
				// Both limits are inclusive: a 5-character password is rejected, 6 and 14 pass,
				// and 15 is rejected.
				if (qiye_psw.length()<6 || qiye_psw.length()>14)
				{
					regmessage.setText("密码必须在6-14个字符之间");
					
					return;
				}
				
				// Requires at least three characters before the first "@". "ab@x" gives index 2
				// and fails, "abc@x" gives 3 and passes, and a missing "@" gives -1 and fails.
				if (qiye_email.indexOf("@")<=2)
				{
					regmessage.setText("请输入正确的Email地址!");
					
					return;
				}
				
				// the registration request is run by the handler once the timer fires
				mTimer = new Timer(true); 
				mTimerTask = new TimerTask(){ 
					public void run() { 
						Message message = new Message(); 
						message.what = 1;
		                    
						handler.sendMessage(message);   
					} 
				}; 
		  
				// Fires once after 1000 ms in effect, since the handler cancels the timer on its
				// first message.
				mTimer.schedule(mTimerTask, 1000, 1000);
				      
				myProgressDialog = ProgressDialog.show(QiYeRegister.this, "","正在加载...", true);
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
			    intent.setClass(QiYeRegister.this, More.class);
			    startActivityForResult(intent, 0);
			    QiYeRegister.this.finish();
			}
		});
		tbt_back.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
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
       
    }
    
    public void RegisterQiYeInfo() {
		HttpClient client = new DefaultHttpClient();

		StringBuilder builder = new StringBuilder();
		// Each value is URL-encoded so that reserved characters stay inside their own parameter.
		HttpGet myget = new HttpGet("http://salary.example/userinfo/qiyereg.php?acnt=" + Uri.encode(qiye_account) + "&psw=" + Uri.encode(qiye_psw) + "&mail=" + Uri.encode(qiye_email));
        try {   
            HttpResponse response = client.execute(myget);

            // Wrap the response's InputStream with a reader
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    response.getEntity().getContent(), "utf-8"));
            String line = reader.readLine();
            while (line != null) {
                // loop and continue to read
                builder.append(line);
                line = reader.readLine();
            }
            
            String sre=builder.toString();
            
            // Any reply containing "success" anywhere counts as a successful registration.
            if (sre.indexOf("success")>-1)
            {
            	DB_PATH = "/data/data/com.dorvemex.salary/";
        	    DB_NAME ="db_salary.db"; 	          
        		
        		sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        		
        		// Has no WHERE clause, so every QYLogon row takes the values just typed.
        		String sql="UPDATE QYLogon SET account=?,password=?,email=?";
        		sqldb.execSQL(sql, new Object[]{qiye_account, qiye_psw, qiye_email});  
        		
        		String [] columns ={"account","password","email"};
        		Cursor cur = sqldb.query("QYLogon", columns, null, null, null, null, null);
        		
        		cur.moveToFirst();  //将指针移到第一条记录
        		
        		cur.close(); 
        		
        		sqldb.close();
        		
        		runOnUiThread(new Runnable() {
        			public void run() {
                Intent intent = new Intent();
                Bundle bundle=new Bundle();
        		
        		bundle.putString("FromMain","No");
        		
        		intent.putExtras(bundle);
    		    intent.setClass(QiYeRegister.this, More.class);
    		    // More is started with FromMain set to "No" before this screen finishes, and the
    		    // toast is shown in between.
    		    startActivityForResult(intent,0);
    		    
    		    Toast.makeText(QiYeRegister.this, "账号注册成功!", Toast.LENGTH_LONG).show();
    		    
    		    QiYeRegister.this.finish();	
        			}
        		});
            }
            else
            {
            	// Every reply without "success" gets this already-taken message, whatever the
            	// server actually returned.
            	runOnUiThread(new Runnable() {
            		public void run() {
            	Toast.makeText(QiYeRegister.this, "该账号已经被他人注册，换个账号试试吧!", Toast.LENGTH_LONG).show();
            		}
            	});
            	
            	return;
            }
        } 
        catch (Exception e) {
        	runOnUiThread(new Runnable() {
        		public void run() {
        	new AlertDialog.Builder(QiYeRegister.this).setTitle("温馨提示").setMessage("无法连接网络!").setPositiveButton("确定", null).show();
        		}
        	});
        }
    }
    
    @Override   
    public boolean onKeyDown(int keyCode, KeyEvent event) {   
        // Back navigates to More once per press, because repeats of a held key are passed on
        // unhandled.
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
    
    /**
     * Compares lengths first, then characters until the first mismatch. For example, "abc" and
     * "abd" fail at index 2, and "ab" and "abc" fail on length. A null argument throws
     * NullPointerException.
     */
    public static boolean StringEqu(String kuang1 ,String kuang2)
	 {
		 boolean isequ=false;
		 if (kuang1.length()==kuang2.length())
		 {		 
			 isequ=true;
			 for(int i=0;i<kuang1.length();i++)
			 {
				 char temp1 = kuang1.charAt(i);
				 char temp2 = kuang2.charAt(i);
				 
				 if (temp1!=temp2)
				 {
					 isequ=false;
					 break;
				 } 
			 }
		 }
		 else
		 {
			 isequ=false;
		 }
		 
		 return isequ;
	 }
}
