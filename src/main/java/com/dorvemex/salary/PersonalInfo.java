/*
 * Collects a job applicant's resume on one screen, keeps it between sessions in a local SQLite
 * database, and on Send posts it as a form to a server, uploads an optional head photo by FTP and
 * mails a text copy. onCreate loads several single-row tables (MyJianLi0 to MyJianLi3, PrivateSet,
 * AudioHeadPath) into fields, then fills the edit boxes and spinners from them. The send button
 * validates the boxes, writes every table back and starts a one-second timer. The timer's message
 * reaches the main-thread handler, which gathers the date and self-introduction and hands the
 * upload and the post (send2) to a worker thread that reports in a dialog. The photo comes through
 * onActivityResult, scaleImg and storeInSD. myHeadPath is shared state that changes form:
 * getBitmap cuts it to a bare file name, storeInSD and the send click restore the full path, and
 * the handler relies on that full path.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

/**
 * Every field below is written by one callback and read by another, such as the listeners, the
 * send click, the timer handler and the worker thread, so the order of those calls decides which
 * values get sent.
 */
public class PersonalInfo extends Activity {
	
		/**
		 * Str holds the "JobDetail" extra; with the "apply" marker removed it becomes the
		 * applied-for job text in the post and the mail subject. httpStr holds "JobHttp" and is
		 * used as the mail recipient only when it contains "@".
		 */
		String Str,httpStr;
		
        /**
         * The database is opened and closed around each block of work rather than held open, so
         * every user must open sqldb again before touching it.
         */
        SQLiteDatabase sqldb;
        
        int Recording = 0;
		int Playing = 0;
		/**
		 * The send click creates this task; it only posts message 1 to the handler, so the network
		 * work never starts on the timer's thread.
		 */
		TimerTask mTimerTask;
		
		/**
		 * Form text loaded from MyJianLi0 and MyJianLi1 in onCreate, refreshed from the edit boxes
		 * on each send, then read by the handler's post and by the mail body in send2.
		 */
		public String toname,tocontact,tosalary,tozhize,tocompanyname,toschool;
		/**
		 * The single PrivateSet row, which send2 passes on as the protect_* form values.
		 */
		String name,photo,contact,salary,company,content;
		/**
		 * Device id from TelephonyManager, sent as my_imei and used as the prefix of every stored
		 * photo file name.
		 */
		public String toimei;
		private Spinner Spinner_city;
		private Spinner Spinner_industry;
		private Spinner Spinner_company;
		private Spinner Spinner_experience;
		private Spinner Spinner_english;
		private Spinner Spinner_education;
		private Spinner Spinner_certificate;
		private Spinner Spinner_position;
		private ArrayAdapter<String> adapter_city;
		private ArrayAdapter<String> adapter_industry;
		private ArrayAdapter<String> adapter_company;
		private ArrayAdapter<String> adapter_experience;
		private ArrayAdapter<String> adapter_english;
		private ArrayAdapter<String> adapter_education;
		private ArrayAdapter<String> adapter_certificate;
		private ArrayAdapter<String> adapter_position; 
		/**
		 * Saved spinner choices are stored as positions in these lists, so reordering or inserting
		 * entries changes what an index already saved in MyJianLi2 or MyJianLi3 refers to.
		 */
		private List<String> list_city = new ArrayList<String>();
		private List<String> list_industry = new ArrayList<String>();
		private List<String> list_company = new ArrayList<String>();
		private List<String> list_experience = new ArrayList<String>();
		private List<String> list_english = new ArrayList<String>();
		private List<String> list_education = new ArrayList<String>();
		private List<String> list_certificate = new ArrayList<String>();
		private List<String> list_position = new ArrayList<String>();
		/**
		 * Selected positions: read as text from MyJianLi2 and MyJianLi3 and parsed to int, changed
		 * by the spinner listeners, and written back as text on send.
		 */
		private int iCity,iIndustry,iCompany,iExperience, iEnglish,iEducation,iCertificate,iPosition;    
		
		/**
		 * Created per send as a daemon timer; handler case 1 cancels it.
		 */
		Timer mTimer;
		/**
		 * Shown by the send click and dismissed only by the worker thread's UI runnable.
		 */
		ProgressDialog myProgressDialog=null;
	    /**
	     * Created with the Activity on the main thread, so handleMessage runs there; that lets it
	     * read the checkbox before passing the network calls to a worker thread.
	     */
	    final Handler handler = new Handler() { 
	        public void handleMessage (Message msg) {   
	          switch (msg.what) {   
	            case 1:   
	            	// The timer repeats every second, so cancelling first keeps one tap on Send to
	            	// one upload and post.
	            	mTimer.cancel();
	            	
	            	Calendar c = Calendar.getInstance();
	    			// Calendar.MONTH counts from 0, hence the +1; single digits get a leading
	    			// zero, so month 3 and day 5 give "03" and "05" and todate becomes year-03-05.
	    			String month= String.valueOf(c.get(Calendar.MONTH)+1);
	    			if(month.length()<2){
	    				month= "0"+month;
	    			}
	    			String day= String.valueOf(c.get(Calendar.DATE));
	    			if(day.length()<2){
	    				day= "0"+day;
	    			}
	    			todate = String.valueOf(c.get(Calendar.YEAR)) + "-" + month + "-" + day;
	    			
	            	// The self-introduction from selfintroduce.txt is sent only when the box is
	            	// ticked; a read failure sends empty text instead of stopping the send.
	            	CheckBox cb = (CheckBox)findViewById(R.id.CheckContent);
	            	if(cb.isChecked()){
	            		try {
	    					tocontent = read("selfintroduce.txt");
						} catch (Exception e) {
							tocontent = "";
						}
	            	}else{
	            		tocontent = "";
	            	}
            	// the upload, the post and the mail run off the main thread, which Android keeps
            	// free of network calls; the result shows on it
            	new Thread() {
            		// Reads the spinners and the fields set above; the post's result decides which
            		// dialog appears.
            		public void run() {
            		boolean bsended;
	            	// myHeadPath is either a full photo path or the sentinel "no_file", which is 7
	            	// characters long, so a length above 7 means a stored photo exists to upload.
	            	if(myHeadPath.length()>7){
	            		// The upload's boolean is not used; the post goes ahead even if the photo
	            		// did not reach the server.
	            		uploadFile(myHeadPath);
		            	// After the upload only the bare file name is sent as my_head, the same
		            	// name uploadFile stored it under, e.g. ".../yicai/abc.jpg" becomes
		            	// "abc.jpg".
		            	myHeadPath = myHeadPath.substring(myHeadPath.lastIndexOf("/") + 1,myHeadPath.length());
	            		// The target value is the "应聘岗位:" label plus Str with "apply" removed, and
	            		// the voice value is always "no_file".
	            		bsended = send2(toimei,toname,tocontact,todate,Spinner_city.getSelectedItem().toString(),tosalary,toschool,Spinner_education.getSelectedItem().toString(),Spinner_english.getSelectedItem().toString(),tocompanyname,Spinner_industry.getSelectedItem().toString(),Spinner_company.getSelectedItem().toString(),Spinner_position.getSelectedItem().toString(),tozhize,Spinner_experience.getSelectedItem().toString(),tocontent,"应聘岗位:"+Str.replace("apply", ""),"no_file",name,photo,contact,salary,company,content,myHeadPath);
	            	}else{
	            		// Without a photo both the voice and my_head values are "no_file".
	            		bsended = send2(toimei,toname,tocontact,todate,Spinner_city.getSelectedItem().toString(),tosalary,toschool,Spinner_education.getSelectedItem().toString(),Spinner_english.getSelectedItem().toString(),tocompanyname,Spinner_industry.getSelectedItem().toString(),Spinner_company.getSelectedItem().toString(),Spinner_position.getSelectedItem().toString(),tozhize,Spinner_experience.getSelectedItem().toString(),tocontent,"应聘岗位:"+Str.replace("apply", ""),"no_file",name,photo,contact,salary,company,content,"no_file");
	            	}
	            	// Dialogs must be built on the UI thread, so the result is handed back through
	            	// runOnUiThread.
	            	runOnUiThread(new Runnable() {
	            		public void run() {
		            myProgressDialog.dismiss();
		            // send2 returns false on a status other than 200 or on an IOException, which
		            // leads to the second message.
		            if(bsended){
						AlertDialog dialog = new AlertDialog.Builder(PersonalInfo.this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
	        	            public void onClick(DialogInterface dialogInterface, int i) {   
	        	            }   
	        	       }).setTitle("温馨提示").setMessage("简历发送成功!").create();
						dialog.show();
		            }else{
						AlertDialog dialog = new AlertDialog.Builder(PersonalInfo.this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
	        	            public void onClick(DialogInterface dialogInterface, int i) {   
	        	            }   
	        	       }).setTitle("温馨提示").setMessage("无法连接网络!").create();
						dialog.show();
		            }
	            		}
	            	});
            		}
            	}.start();
	            break;   
	          }   
	        }   
	    }; 
	    String myAudioPath = null;
	    String myHeadPath = null;
		String DB_PATH;
		String DB_NAME;
    
    	public String tocertificate;
    	public String todate;
    	public String tocity;
    	public String tocompany;
    	public String toindustry;
    	public String toexperience;
    	public String toenglish;
    	public String toeducation;
    	public String toposition;
    	public String tocontent;
    	public String tostaffnumber;
    	
        //产生随机数
	    String randNumber(){   
			// Builds 20 characters. Each round draws a digit 0-9 and a letter from 97 ('a') to 122
			// ('z'); an even digit is kept, an odd one is replaced by the letter. So a draw of 4
			// and 'q' gives "4" and a draw of 7 and 'q' gives "q", and every position is 0, 2, 4,
			// 6, 8 or a lowercase letter.
			String[] randomChars = new String[20];
			String result = "";
		 	for (int j = 0; j < 20; j++){
		 		int randomDigit = (int) (Math.random() * 10);
		 		char randomLetter =(char)(Math.random() * 26 + 97);
		 		if (randomDigit % 2 == 0){
		 			randomChars[j] =  String.valueOf(randomDigit);
		 		}else{
		 			randomChars[j] =  String.valueOf(randomLetter);
		 		}
		 		result += randomChars[j] + " ";
		 		// The space added just before is removed at once, so the result is always exactly
		 		// 20 characters with no spaces.
		 		result = result.replace(" ", "");
		 	}
		 	return result;             
		}
        /**
         * The tappable head photo; tapping it opens the gallery-or-camera chooser.
         */
        ImageView iv_HeaderImage;
        //获取屏幕宽高
        int height;
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // requestWindowFeature has to run before setContentView, or the content is already
                // laid out with a title bar.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                //获取屏幕宽高
            	DisplayMetrics metric = new DisplayMetrics();
            	getWindowManager().getDefaultDisplay().getMetrics(metric);
            	// Screen height in pixels; onActivityResult uses it to pick the photo size, 200 px
            	// above 480 and 130 px otherwise.
            	height = metric.heightPixels;
                setContentView(R.layout.personalinfo);
                //创建简历数据库
        		DB_PATH="/data/data/com.dorvemex.salary/";
                DB_NAME="db_salary.db";	
    			// Open-or-create, close, then open read-write makes sure the file exists before
    			// openDatabase, which expects an existing file.
    			sqldb = SQLiteDatabase.openOrCreateDatabase(DB_PATH+DB_NAME,null);
    			sqldb.close();
    			sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null,SQLiteDatabase.OPEN_READWRITE);
    			// MyJianLi0 keeps one row holding name, contact, expected salary and duties.
    			String sql="CREATE TABLE IF NOT EXISTS MyJianLi0 (mname TEXT,mcontact TEXT,msalary TEXT,mzhize TEXT)";
    			sqldb.execSQL(sql);
    			// The cursor is taken before the insert below, so on the first run the loop reads
    			// nothing and these fields stay null; on later runs it reads the single row, or
    			// the last row if there are several.
    			Cursor cur = sqldb.query("MyJianLi0", new String[] { "mname","mcontact","msalary","mzhize"},null,null,null,null,null);	
    			cur.moveToFirst();
    			if(cur.getCount()<=0){
   					// A blank row is inserted so that the unconditional UPDATE in the send click
   					// has a row to change.
   					sql = "insert into MyJianLi0 (mname,mcontact,msalary,mzhize) values('','','','')";
   					sqldb.execSQL(sql);
    			}
    			while(!cur.isAfterLast()){
   					toname = cur.getString(0);
   					tocontact = cur.getString(1);
   					tosalary = cur.getString(2);
   					tozhize = cur.getString(3);
   					cur.moveToNext();
    			}
    			cur.close();
    			sql="CREATE TABLE IF NOT EXISTS MyJianLi1 (mcompanyname TEXT,mschool TEXT)";
    			sqldb.execSQL(sql);
    			cur = sqldb.query("MyJianLi1", new String[] { "mcompanyname","mschool"},null,null,null,null,null);	
    			cur.moveToFirst();
    			// Same single-row setup for company name and school.
    			if(cur.getCount()<=0){
   					sql = "insert into MyJianLi1 (mcompanyname,mschool) values('','')";
   					sqldb.execSQL(sql);
    			}
    			while(!cur.isAfterLast()){
   					tocompanyname = cur.getString(0);
   					toschool = cur.getString(1);
   					cur.moveToNext();
    			}
    			cur.close();
    			sql="CREATE TABLE IF NOT EXISTS MyJianLi2 (mcity TEXT,mindustry TEXT,mcompany TEXT,mexperience TEXT)";
    			sqldb.execSQL(sql);
    			cur = sqldb.query("MyJianLi2", new String[] { "mcity","mindustry","mcompany","mexperience"},null,null,null,null,null);	
    			cur.moveToFirst();
    			if(cur.getCount()<=0){
   					// The row starts at '0' so that Integer.valueOf can parse it. On the first run
   					// the cursor predates the insert and the indexes keep their int default 0, the
   					// same value.
   					sql = "insert into MyJianLi2 (mcity,mindustry,mcompany,mexperience) values('0','0','0','0')";
   					sqldb.execSQL(sql);
    			}
    			while(!cur.isAfterLast()){
   					// Integer.valueOf throws NumberFormatException on non-numeric text; the send
   					// click only ever writes decimal numbers into these columns.
   					iCity = Integer.valueOf(cur.getString(0));
   					iIndustry = Integer.valueOf(cur.getString(1));
   					iCompany = Integer.valueOf(cur.getString(2));
   					iExperience = Integer.valueOf(cur.getString(3));
   					cur.moveToNext();
    			}
    			cur.close();
    			sql="CREATE TABLE IF NOT EXISTS MyJianLi3 (mposition TEXT,meducation TEXT,mcertificate TEXT,menglish TEXT)";
    			sqldb.execSQL(sql);
    			cur = sqldb.query("MyJianLi3", new String[] { "mposition","meducation","mcertificate","menglish"},null,null,null,null,null);	
    			cur.moveToFirst();
    			if(cur.getCount()<=0){
   					// Position, education, certificate and English level indexes, with the same
   					// '0' start and parsing as MyJianLi2.
   					sql = "insert into MyJianLi3 (mposition,meducation,mcertificate,menglish) values('0','0','0','0')";
   					sqldb.execSQL(sql);
    			}
    			while(!cur.isAfterLast()){
    				iPosition = Integer.valueOf(cur.getString(0));
    				iEducation = Integer.valueOf(cur.getString(1));
    				iCertificate = Integer.valueOf(cur.getString(2));
    				iEnglish = Integer.valueOf(cur.getString(3));
   					cur.moveToNext();
    			}
    			cur.close();
    			// Closed before the next block, which reopens the same file.
    			sqldb.close();
    			//读取用户参数
            	DB_PATH="/data/data/com.dorvemex.salary/";
            	DB_NAME="db_salary.db";
        		// The same open-or-create sequence as above, run again for the PrivateSet block.
        		sqldb = SQLiteDatabase.openOrCreateDatabase(DB_PATH+DB_NAME,null);
        		sqldb.close();
                sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
        		//初始化表
        		sql="CREATE TABLE IF NOT EXISTS PrivateSet (name TEXT,photo TEXT,contact TEXT,salary TEXT,company TEXT,content TEXT)";
        		sqldb.execSQL(sql);
        		cur = sqldb.query("PrivateSet", new String[] { "name","photo","contact","salary","company","content"},null,null,null,null,null);	
        		cur.moveToFirst();
        		if(cur.getCount()<=0){
        			// PrivateSet starts with '0' in every column.
        			sql = "insert into PrivateSet (name,photo,contact,salary,company,content) values('0','0','0','0','0','0')";
        			sqldb.execSQL(sql);	
        		}		
        		cur.close();
        		// Unlike the MyJianLi blocks, this query runs again after the insert, so even the
        		// first run reads the row and the PrivateSet fields never stay null.
        		cur = sqldb.query("PrivateSet", new String[] { "name","photo","contact","salary","company","content"},null,null,null,null,null);	
        		cur.moveToFirst();
        		while(!cur.isAfterLast()){
       				name = cur.getString(0);
       				photo = cur.getString(1);
       				contact = cur.getString(2);
       				salary = cur.getString(3);
       				company = cur.getString(4);
       				content = cur.getString(5);
       				cur.moveToNext();
        		}
        		cur.close();
        		//读取语音和头像路径
    			sqldb.close();
            	DB_PATH="/data/data/com.dorvemex.salary/";
            	DB_NAME="db_salary.db";
            	// No open-or-create step here, because the file was created in the first block.
            	sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
    			sql="CREATE TABLE IF NOT EXISTS AudioHeadPath (myAudioPath TEXT,myHeadPath TEXT)";
    			sqldb.execSQL(sql);
    			cur = sqldb.query("AudioHeadPath", new String[] { "myAudioPath","myHeadPath"},null,null,null,null,null);	
    			cur.moveToFirst();
    			if(cur.getCount()<=0){
   					// "no_file" is the sentinel that the handler's length test above 7 tells apart
   					// from a real path.
   					sql = "insert into AudioHeadPath (myAudioPath,myHeadPath) values('no_file','no_file')";
   					sqldb.execSQL(sql);
    			}	
    			cur.close();
    			// Querying again after the insert guarantees that myHeadPath is not null
    			// afterwards, which getBitmap needs because it calls substring on it.
    			cur = sqldb.query("AudioHeadPath", new String[] { "myAudioPath","myHeadPath"},null,null,null,null,null);	
    			cur.moveToFirst();
    			while(!cur.isAfterLast()){
   					myAudioPath = cur.getString(0);
   					myHeadPath = cur.getString(1);
   					cur.moveToNext();
    			}
    			cur.close();
    			sqldb.close();
        		//以下获取填入数据!
    			EditText ed_name = (EditText)findViewById(R.id.Edittoname);
        		EditText ed_contact = (EditText)findViewById(R.id.Edittocontact);
        		EditText ed_salary = (EditText)findViewById(R.id.Edittosalary);
        		EditText ed_companyname = (EditText)findViewById(R.id.Edittocompanyname);
        		EditText ed_school = (EditText)findViewById(R.id.Edittoschool);
        		EditText ed_say = (EditText)findViewById(R.id.Edittosay);

       			// On the very first run these values are still null, because MyJianLi0 and
       			// MyJianLi1 were read before their blank rows existed.
       			ed_name.setText(toname);
       			ed_contact.setText(tocontact);
       			ed_salary.setText(tosalary);
       			ed_companyname.setText(tocompanyname);
       			ed_school.setText(toschool);
       			ed_say.setText(tozhize);  
       			TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                // Kept in toimei, which later prefixes photo file names and is sent with the
                // resume.
                toimei = tm.getDeviceId();
                //获取存储路径
                FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/yicai";
        		//初始化各个项目的数据
        		list_city.add("北京");
                // The cities are listed in a fixed order; the saved iCity is a position in this
                // list.
                list_city.add("上海");
                list_city.add("广州");
                list_city.add("深圳");
                list_city.add("杭州");
                list_city.add("南京");
                list_city.add("珠海");
                list_city.add("重庆");
                list_city.add("天津");
                list_city.add("成都");
                list_city.add("武汉");
                list_city.add("福州");
                list_city.add("沈阳");
                list_city.add("西安");
                list_city.add("大连");
                list_city.add("合肥");
                list_city.add("海口");
                list_city.add("长沙");
                list_city.add("昆明");
                list_city.add("南宁");
                list_city.add("济南");
                list_city.add("青岛");
                list_city.add("厦门");
                list_city.add("郑州");
                list_city.add("长春");
                list_city.add("哈尔滨");
                list_city.add("呼和浩特");
                list_city.add("乌鲁木齐");
                list_city.add("太原");
                list_city.add("常州");
                list_city.add("东莞");
                list_city.add("佛山");
                list_city.add("惠州");
                list_city.add("嘉兴");
                list_city.add("金华");
                list_city.add("洛阳");
                list_city.add("绵阳");
                list_city.add("宁波");
                list_city.add("南通");
                list_city.add("秦皇岛");
                list_city.add("苏州");
                list_city.add("绍兴");
                list_city.add("汕头");
                list_city.add("顺德");
                list_city.add("台州");
                list_city.add("泰州");
                list_city.add("无锡");
                list_city.add("温州");
                list_city.add("芜湖");
                list_city.add("威海");
                list_city.add("徐州");
                list_city.add("襄阳");
                list_city.add("湘潭");
                list_city.add("扬州");
                list_city.add("义乌");
                list_city.add("漳州");
                list_city.add("中山");
                list_city.add("株洲");
                list_city.add("湛江");
                list_city.add("肇庆");
                list_city.add("张家港"); 
                // Industry entries; the selected text becomes the "行业背景" line of the mail and the
                // my_industry form value.
                list_industry.add("移动/无线互联网");
                list_industry.add("销售业务");
                list_industry.add("销售管理");
                list_industry.add("销售支持");
                list_industry.add("市场/市场拓展/公关");      
                list_industry.add("商务/采购/贸易");   
                list_industry.add("计算机软、硬件/互联网/IT");     
                list_industry.add("建筑/房地产/装修/物业");   
                list_industry.add("金融/银行/证券/投资");   
                list_industry.add("汽车");    
                list_industry.add("生产/加工/制造");  
                list_industry.add("交通/仓储/物流");     
                list_industry.add("零售业"); 
                list_industry.add("医疗/护理/保健/美容");    
                list_industry.add("生物/制药/医疗器械");              
                list_industry.add("人力资源"); 
                list_industry.add("客户服务/技术支持");        
                list_industry.add("行政/后勤");          
                list_industry.add("通信技术");           
                list_industry.add("教育/培训");    
                list_industry.add("化工");  
                list_industry.add("广告");       
                list_industry.add("服装/纺织/皮革");          
                list_industry.add("财会/审计/统计");                      
                list_industry.add("编辑/文案/传媒/影视/新闻");  
                list_industry.add("电子/半导体/仪表仪器");     
                list_industry.add("法律");                  
                list_industry.add("翻译（口译与笔译）");                     
                list_industry.add("高级管理");                       
                list_industry.add("工程机械");  
                list_industry.add("环境科学/环保");                                       
                list_industry.add("咨询/顾问");                              
                list_industry.add("质控/安检");  
                list_industry.add("酒店/餐饮/旅游/娱乐");                          
                list_industry.add("美术/设计/创意");                       
                list_industry.add("能源/矿产/地质勘查");  
                list_industry.add("学术/科研");    
                list_industry.add("保险");                      
                list_industry.add("公务员");  
                list_industry.add("技工");       
                list_industry.add("农/林/牧/渔业");   
                list_industry.add("普通劳动力/家政服务"); 
                list_industry.add("兼职/临时/培训生/储备干部"); 
                list_industry.add("其他"); 
                // Company-type entries, saved by position in iCompany.
                list_company.add("国营");
                list_company.add("私营");
                list_company.add("合资");
                list_company.add("外资");
                list_company.add("其他");
                // Experience bands, saved by position in iExperience.
                list_experience.add("1年以下");
                list_experience.add("1年~3年");
                list_experience.add("3年~5年");
                list_experience.add("5年~10年");
                list_experience.add("10年以上");
                // English-level entries, saved by position in iEnglish.
                list_english.add("初级");
                list_english.add("读写熟练,听说欠佳");
                list_english.add("读写熟练,听说尚可");
                list_english.add("读写熟练,听说熟练");
                // Education entries, saved by position in iEducation.
                list_education.add("大专/本科");
                list_education.add("硕士");
                list_education.add("博士");
                list_education.add("国外硕士");
                list_education.add("国外博士");
                list_education.add("中专/技校/高中");
                list_education.add("其他");
                // Certificate entries; the chosen text goes only into the mail body, because send2
                // has no certificate form value.
                list_certificate.add("市场营销师");
                list_certificate.add("电子政务师");
                list_certificate.add("心理咨询师");
                list_certificate.add("房地产营销师");
                list_certificate.add("项目管理师");
                list_certificate.add("理财规划师");
                list_certificate.add("人力资源管理师");
                list_certificate.add("全国仓储管理师");
                list_certificate.add("注册采购师");
                list_certificate.add("物流师");
                list_certificate.add("广告设计师");
                list_certificate.add("电子商务师");
                list_certificate.add("电子政务师");
                list_certificate.add("国际经贸风险管理师");
                list_certificate.add("注册会展经营师");
                list_certificate.add("三维设计师");
                list_certificate.add("网页设计师");
                list_certificate.add("平面设计师");
                list_certificate.add("银行风险与监管国际证书(ICBRR)");
                list_certificate.add("企业风险管理师");
                list_certificate.add("国际财务管理师");
                list_certificate.add("国际交流英语考试（托业考试）");
                list_certificate.add("美国注册金融分析师");
                list_certificate.add("注册职业采购经理（CPPM）");
                list_certificate.add("美国注册金融分析师");
                list_certificate.add("美容师、美发师 ");
                list_certificate.add("化妆师、美甲师  ");
                list_certificate.add("糖果工艺师 ");
                list_certificate.add("会展策划师 ");
                list_certificate.add("房地产策划师");
                list_certificate.add("数字视频合成师");
                list_certificate.add("其他");
                // Position levels, saved by position in iPosition.
                list_position.add("一般员工");
                list_position.add("主管");
                list_position.add("部门经理/总监");
                list_position.add("高级经理/高级总监");
                list_position.add("副总裁/副总经理");
                // Has to come after FILE_PATH is set and myHeadPath is read, because getBitmap
                // needs both; getBitmap also cuts myHeadPath down to its file name.
                iv_HeaderImage = (ImageView) findViewById(R.id.HeaderImage);   
                // When no stored photo exists, getBitmap returns null and the view shows no stored
                // image.
                iv_HeaderImage.setImageBitmap(getBitmap());
                iv_HeaderImage.setOnClickListener(new View.OnClickListener(){   
                		public void onClick(View v) {   
                		// Item 0 opens the gallery and item 1 the camera; the same numbers are the
                		// request codes that onActivityResult switches on.
                		CharSequence[] items = {"相册" , "相机" };   
                		new AlertDialog.Builder(PersonalInfo.this).setTitle("选择图片来源").setItems(items, new DialogInterface.OnClickListener() {   
                		public void onClick(DialogInterface dialog, int which) {   
                		if(which==0){   
                		//调用系统的相册，其实这里使用的是一个隐式意图，调用的系统的另一个活动提供相册功能   
                		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);   
                		intent.addCategory(Intent.CATEGORY_OPENABLE);   
                		intent.setType("image/*");   
                		startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);   
                		}else{   
                		//调用系统相机，使用的隐式意图   
                		Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);   
                		// With no output location the camera returns a small bitmap in the "data"
                		// extra, which case 1 of onActivityResult reads.
                		startActivityForResult(intent, 1);   
                		}   
                		}   
                		}).create().show();  
                		}   
                });   
                Spinner_city = (Spinner) findViewById(R.id.Edittocity);
                Spinner_industry = (Spinner) findViewById(R.id.Edittoindustry);
                Spinner_company = (Spinner) findViewById(R.id.Edittocompany);
                Spinner_experience = (Spinner) findViewById(R.id.Edittoexperience); 
                Spinner_english = (Spinner) findViewById(R.id.Edittoenglish); 
                Spinner_education = (Spinner) findViewById(R.id.Edittoeducation); 
                Spinner_certificate = (Spinner) findViewById(R.id.Edittocertificate); 
                Spinner_position = (Spinner) findViewById(R.id.Edittoposition); 
                // The closed spinners use the app's own item layout, while the drop-down lists
                // below use the platform layout.
                adapter_city = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,  list_city);
                adapter_industry = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,  list_industry);
                adapter_company = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,  list_company);
                adapter_experience = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,  list_experience);
                adapter_english = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,  list_english);
                adapter_education = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,  list_education);
                adapter_certificate = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,  list_certificate);
                adapter_position = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,  list_position);
                adapter_city.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                adapter_industry.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                adapter_company.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                adapter_experience.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                adapter_english.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                adapter_education.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                adapter_certificate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                adapter_position.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                
                // 将适配器添加到下拉列表上 
                Spinner_city.setAdapter(adapter_city);
                Spinner_industry.setAdapter(adapter_industry);
                Spinner_company.setAdapter(adapter_company);
                Spinner_experience.setAdapter(adapter_experience);
                Spinner_english.setAdapter(adapter_english);
                Spinner_education.setAdapter(adapter_education);
                Spinner_certificate.setAdapter(adapter_certificate);
                Spinner_position.setAdapter(adapter_position);
                //初始化各个菜单项目
                Spinner_city.setSelection(iCity); 
                Spinner_industry.setSelection(iIndustry); 
                Spinner_company.setSelection(iCompany); 
                Spinner_experience.setSelection(iExperience); 
                Spinner_english.setSelection(iEnglish); 
                Spinner_education.setSelection(iEducation); 
                Spinner_certificate.setSelection(iCertificate); 
                Spinner_position.setSelection(iPosition); 
                //是Android的一种敏感事件监听器，响应选中Spinner中选项。
                
                Spinner_city.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {                        
                      // Stores both the text, which the mail body reads through tocity, and the
                      // position, which the send click saves in MyJianLi2.
                      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Only keeps the spinner visible; it changes nothing else.
                                parent.setVisibility(View.VISIBLE);
                                tocity = Spinner_city.getSelectedItem().toString();
                                iCity = position;
                      }   
                      public void onNothingSelected(AdapterView<?> parent) {   
                                parent.setVisibility(View.VISIBLE);   
                      }   
                      });   
               
                // ACTION_DOWN shows the pressed background and any other action the normal one;
                // returning false lets the Spinner handle the touch and open its list.
                Spinner_city.setOnTouchListener(new Spinner.OnTouchListener() {    
              	        public boolean onTouch(View v, MotionEvent event) {
              	        	if(event.getAction() ==  MotionEvent.ACTION_DOWN)
              	        		Spinner_city.setBackgroundResource(R.drawable.listback);
              	        	else
              	        		Spinner_city.setBackgroundResource(R.drawable.list);
              	        	return false;
              	        }
                });
                
                Spinner_industry.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {                        
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                  parent.setVisibility(View.VISIBLE);
                                  // toindustry is read only by the mail body; the post reads
                                  // Spinner_industry directly.
                                  toindustry = Spinner_industry.getSelectedItem().toString();
                                  iIndustry = position;
                        }   
                        public void onNothingSelected(AdapterView<?> parent) {   
                                  parent.setVisibility(View.VISIBLE);   
                        }   
                        });   
                 
                Spinner_industry.setOnTouchListener(new Spinner.OnTouchListener() {    
                	        public boolean onTouch(View v, MotionEvent event) {
                	        	if(event.getAction() ==  MotionEvent.ACTION_DOWN)
                	        		Spinner_industry.setBackgroundResource(R.drawable.listback);
                	        	else
                	        		Spinner_industry.setBackgroundResource(R.drawable.list);
                	        	return false;
                	        }
                });
                  
                Spinner_company.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {                        
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                  parent.setVisibility(View.VISIBLE);
                                  // tocompany feeds the "公司性质" line of the mail.
                                  tocompany =  Spinner_company.getSelectedItem().toString();
                                  iCompany = position;
                        }   
                        public void onNothingSelected(AdapterView<?> parent) {   
                                  parent.setVisibility(View.VISIBLE);   
                        }   
                        });   
                  
                Spinner_company.setOnTouchListener(new Spinner.OnTouchListener() {    
                	        public boolean onTouch(View v, MotionEvent event) {
                	        	if(event.getAction() ==  MotionEvent.ACTION_DOWN)
                	        		Spinner_company.setBackgroundResource(R.drawable.listback);
                	        	else
                	        		Spinner_company.setBackgroundResource(R.drawable.list);
                	        	return false;
                	        }
                });
                
                Spinner_experience.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {                        
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                  parent.setVisibility(View.VISIBLE);
                                  // toexperience feeds the "工作经验" line of the mail.
                                  toexperience = Spinner_experience.getSelectedItem().toString();
                                  iExperience = position;
                        }   
                        public void onNothingSelected(AdapterView<?> parent) {   
                                  parent.setVisibility(View.VISIBLE);   
                        }   
                        });   
                  
                Spinner_experience.setOnTouchListener(new Spinner.OnTouchListener() {    
                	        public boolean onTouch(View v, MotionEvent event) {
                	        	if(event.getAction() ==  MotionEvent.ACTION_DOWN)
                	        		Spinner_experience.setBackgroundResource(R.drawable.listback);
                	        	else
                	        		Spinner_experience.setBackgroundResource(R.drawable.list);
                	        	return false;
                	        }
                });
                
                Spinner_english.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {                        
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                  parent.setVisibility(View.VISIBLE);
                                  // toenglish feeds the "外语水平" line of the mail.
                                  toenglish = Spinner_english.getSelectedItem().toString();
                                  iEnglish = position;
                        }   
                        public void onNothingSelected(AdapterView<?> parent) {   
                                  parent.setVisibility(View.VISIBLE);   
                        }   
                        });   
                  
                Spinner_english.setOnTouchListener(new Spinner.OnTouchListener() {    
                	        public boolean onTouch(View v, MotionEvent event) {
                	        	if(event.getAction() ==  MotionEvent.ACTION_DOWN)
                	        		Spinner_english.setBackgroundResource(R.drawable.listback);
                	        	else
                	        		Spinner_english.setBackgroundResource(R.drawable.list);
                	        	return false;
                	        }
                });
                
                Spinner_education.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {                        
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                parent.setVisibility(View.VISIBLE);
                                // toeducation feeds the "最高学历" line of the mail.
                                toeducation = Spinner_education.getSelectedItem().toString();
                                iEducation = position;
                        }   
                        public void onNothingSelected(AdapterView<?> parent) {   
                                parent.setVisibility(View.VISIBLE);   
                        }   
                        });   
                  
                Spinner_education.setOnTouchListener(new Spinner.OnTouchListener() {    
                	        public boolean onTouch(View v, MotionEvent event) {
                	        	if(event.getAction() ==  MotionEvent.ACTION_DOWN)
                	        		Spinner_education.setBackgroundResource(R.drawable.listback);
                	        	else
                	        		Spinner_education.setBackgroundResource(R.drawable.list);
                	        	return false;
                	        }
                });
                
                Spinner_certificate.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {                        
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                parent.setVisibility(View.VISIBLE);
                                // tocertificate is used only in the mail body, and iCertificate is
                                // saved in MyJianLi3.
                                tocertificate = Spinner_certificate.getSelectedItem().toString();
                                iCertificate = position;
                        }   
                        public void onNothingSelected(AdapterView<?> parent) {   
                                parent.setVisibility(View.VISIBLE);   
                        }   
                        });   
                  
                Spinner_certificate.setOnTouchListener(new Spinner.OnTouchListener() {    
                	        public boolean onTouch(View v, MotionEvent event) {
                	        	if(event.getAction() ==  MotionEvent.ACTION_DOWN)
                	        		Spinner_certificate.setBackgroundResource(R.drawable.listback);
                	        	else
                	        		Spinner_certificate.setBackgroundResource(R.drawable.list);
                	        	return false;
                	        }
                });
                
                Spinner_position.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {                        
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                parent.setVisibility(View.VISIBLE);
                                // toposition feeds the "当前职位" line of the mail; the post reads
                                // Spinner_position itself.
                                toposition = Spinner_position.getSelectedItem().toString();
                                iPosition = position;
                        }   
                        public void onNothingSelected(AdapterView<?> parent) {   
                                parent.setVisibility(View.VISIBLE);   
                        }   
                        });   
                  
                Spinner_position.setOnTouchListener(new Spinner.OnTouchListener() {    
                	        public boolean onTouch(View v, MotionEvent event) {
                	        	if(event.getAction() ==  MotionEvent.ACTION_DOWN)
                	        		Spinner_position.setBackgroundResource(R.drawable.listback);
                	        	else
                	        		Spinner_position.setBackgroundResource(R.drawable.list);
                	        	return false;
                	        }
                });
                // Its pressed and normal backgrounds swap on touch; the click is handled
                // separately below.
                Button TBBsave = (Button)findViewById(R.id.TBBsave);
                TBBsave.setOnTouchListener(new View.OnTouchListener(){
      				public boolean onTouch(View v, MotionEvent event) {
	      					if (event.getAction() == MotionEvent.ACTION_DOWN){
	      						TBBsave.setBackgroundResource(R.drawable.btback);
	      					}else{
	      						TBBsave.setBackgroundResource(R.drawable.btn_ok_sel);
	      					}
      					return false;
					  }
                 });     
                Bundle bunde = this.getIntent().getExtras();
              	// The extras must be present, because both keys are read without a check and Str
              	// is used later by the back handling and the handler.
              	Str = bunde.getString("JobDetail");
              	httpStr=bunde.getString("JobHttp");
                // Both branches set the same label, so the "apply" marker has no effect on the
                // button text.
                if(Str.indexOf("apply")>-1){
              		TBBsave.setText("发送");
              	}else{
              		TBBsave.setText("发送");
              	}
                TBBsave.setOnClickListener(new Button.OnClickListener(){
              		
              	    public void onClick(View v) {
              	    	// The boxes are read again at click time so the latest edits are what get
              	    	// checked and sent.
              	    	EditText ed_name = (EditText)findViewById(R.id.Edittoname);
              	    	EditText ed_contact = (EditText)findViewById(R.id.Edittocontact);
              	    	EditText ed_salary = (EditText)findViewById(R.id.Edittosalary);
              	    	EditText ed_companyname = (EditText)findViewById(R.id.Edittocompanyname);
              	    	EditText ed_school = (EditText)findViewById(R.id.Edittoschool);
              	    	EditText ed_say = (EditText)findViewById(R.id.Edittosay);
              	    	toname = ed_name.getText().toString();
              	    	tocontact = ed_contact.getText().toString();
              	    	tosalary = ed_salary.getText().toString();
              	    	tocompanyname = ed_companyname.getText().toString();
              	    	toschool = ed_school.getText().toString();
              	    	tozhize = ed_say.getText().toString();
              	    	// Every space is removed before counting, so the name needs at least 2
              	    	// non-space characters; for example "  A " becomes "A", length 1, and
              	    	// brings up the name prompt.
              	    	if(toname.replace(" ", "").length()<2){ 
      						AlertDialog dialog = new AlertDialog.Builder(PersonalInfo.this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
              	        	       public void onClick(DialogInterface dialogInterface, int i) {   
              	        	       }   
              	        	       }).setTitle("温馨提示").setMessage("请输入您的真实姓名!").create();
      						dialog.show();
              	    	}else if(tocontact.replace(" ", "").length()<8){ 
      						AlertDialog dialog = new AlertDialog.Builder(PersonalInfo.this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
              	        	       public void onClick(DialogInterface dialogInterface, int i) {   
              	        	       }   
              	        	       }).setTitle("温馨提示").setMessage("请正确输入您的联系方式!\n\n 例如:\n电话:0755-66666666\n或邮件:contact@mail.example").create();
      						dialog.show();
              	    	}else if(tosalary.replace(" ", "").length()<2){ 
      						AlertDialog dialog = new AlertDialog.Builder(PersonalInfo.this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
              	        	       public void onClick(DialogInterface dialogInterface, int i) {   
              	        	       }   
              	        	       }).setTitle("温馨提示").setMessage("请输入您的期望年薪!").create();
      						dialog.show();
              	    	}else if(tozhize.replace(" ", "").length()<2){ 
      						AlertDialog dialog = new AlertDialog.Builder(PersonalInfo.this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
              	        	       public void onClick(DialogInterface dialogInterface, int i) {   
              	        	       }   
              	        	       }).setTitle("温馨提示").setMessage("请输入当前职位的主要职责!").create();
      						dialog.show();
              	    	}else if(tocompanyname.replace(" ", "").length()<2){ 
      						AlertDialog dialog = new AlertDialog.Builder(PersonalInfo.this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
              	        	       public void onClick(DialogInterface dialogInterface, int i) {   
              	        	       }   
              	        	       }).setTitle("温馨提示").setMessage("请输入您供职的公司名称!").create();
      						dialog.show();
              	    	}else if(toschool.replace(" ", "").length()<2){ 
      						AlertDialog dialog = new AlertDialog.Builder(PersonalInfo.this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
              	        	       public void onClick(DialogInterface dialogInterface, int i) {   
              	        	       }   
              	        	       }).setTitle("温馨提示").setMessage("请输入您毕业的院校名称!").create();
      						dialog.show();
              	    	}else{
             				//保存多选项数据
             				sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null,SQLiteDatabase.OPEN_READWRITE);
             				String sql="CREATE TABLE IF NOT EXISTS MyJianLi0 (mname TEXT,mcontact TEXT,msalary TEXT,mzhize TEXT)";
             				sqldb.execSQL(sql);
             				// The UPDATE has no WHERE clause and so changes every row; onCreate
             				// keeps each table at a single row.
             				sql = "UPDATE MyJianLi0 SET mname=?,mcontact=?,msalary=?,mzhize=?";
             				sqldb.execSQL(sql, new Object[] { toname,tocontact,tosalary,tozhize });
             				// Reading the values back leaves the fields equal to what was just
             				// written.
             				Cursor cur = sqldb.query("MyJianLi0", new String[] { "mname","mcontact","msalary","mzhize"},null,null,null,null,null);	
                			cur.moveToFirst();
                			while(!cur.isAfterLast()){
               					toname = cur.getString(0);
               					tocontact = cur.getString(1);
               					tosalary = cur.getString(2);
               					tozhize = cur.getString(3);
               					cur.moveToNext();
                			}
                			cur.close();
                			sql="CREATE TABLE IF NOT EXISTS MyJianLi1 (mcompanyname TEXT,mschool TEXT)";
                			sqldb.execSQL(sql);
                			sql = "UPDATE MyJianLi1 SET mcompanyname=?,mschool=?";
                			sqldb.execSQL(sql, new Object[] { tocompanyname,toschool });
                			cur = sqldb.query("MyJianLi1", new String[] { "mcompanyname","mschool"},null,null,null,null,null);	
                			cur.moveToFirst();
                			while(!cur.isAfterLast()){
               					tocompanyname = cur.getString(0);
               					toschool = cur.getString(1);
               					cur.moveToNext();
                			}
                			cur.close();
                			sql="CREATE TABLE IF NOT EXISTS MyJianLi2 (mcity TEXT,mindustry TEXT,mcompany TEXT,mexperience TEXT)";
                			sqldb.execSQL(sql);
                			// The indexes go in as quoted text to match the TEXT columns and the
                			// Integer.valueOf parsing on read.
                			sql = "UPDATE MyJianLi2 SET mcity='"+String.valueOf(iCity)+"',mindustry='"+String.valueOf(iIndustry)+"',mcompany='"+String.valueOf(iCompany)+"',mexperience='"+String.valueOf(iExperience)+"'";
                			sqldb.execSQL(sql);
                			cur = sqldb.query("MyJianLi2", new String[] { "mcity","mindustry","mcompany","mexperience"},null,null,null,null,null);	
                			cur.moveToFirst();
                			while(!cur.isAfterLast()){
               					iCity = Integer.valueOf(cur.getString(0));
               					iIndustry = Integer.valueOf(cur.getString(1));
               					iCompany = Integer.valueOf(cur.getString(2));
               					iExperience = Integer.valueOf(cur.getString(3));
               					cur.moveToNext();
                			}
                			cur.close();
                			sql="CREATE TABLE IF NOT EXISTS MyJianLi3 (mposition TEXT,meducation TEXT,mcertificate TEXT,menglish TEXT)";
                			sqldb.execSQL(sql);
                			// The same text-encoded write for position, education, certificate and
                			// English level.
                			sql = "UPDATE MyJianLi3 SET mposition='"+String.valueOf(iPosition)+"',meducation='"+String.valueOf(iEducation)+"',mcertificate='"+String.valueOf(iCertificate)+"',menglish='"+String.valueOf(iEnglish)+"'";
                			sqldb.execSQL(sql);
                			cur = sqldb.query("MyJianLi3", new String[] { "mposition","meducation","mcertificate","menglish"},null,null,null,null,null);	
                			cur.moveToFirst();
                			while(!cur.isAfterLast()){
                				iPosition = Integer.valueOf(cur.getString(0));
                				iEducation = Integer.valueOf(cur.getString(1));
                				iCertificate = Integer.valueOf(cur.getString(2));
                				iEnglish = Integer.valueOf(cur.getString(3));
               					cur.moveToNext();
                			}
                			cur.close();
                			sqldb.close();
                			
                    		//创建简历数据库
                    		DB_PATH="/data/data/com.dorvemex.salary/";
                            DB_NAME="db_salary.db";	
                			// The same open-or-create sequence as in onCreate.
                			sqldb = SQLiteDatabase.openOrCreateDatabase(DB_PATH+DB_NAME,null);
                			sqldb.close();
                			sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null,SQLiteDatabase.OPEN_READWRITE);
                			sql="CREATE TABLE IF NOT EXISTS AudioHeadPath (myAudioPath TEXT,myHeadPath TEXT)";
                			sqldb.execSQL(sql);
                			cur = sqldb.query("AudioHeadPath", new String[] { "myAudioPath","myHeadPath"},null,null,null,null,null);	
                			cur.moveToFirst();
                			if(cur.getCount()<=0){
               					sql = "insert into AudioHeadPath (myAudioPath,myHeadPath) values('no_file','no_file')";
               					sqldb.execSQL(sql);
                			}
                			cur.close();
                			// Reloading restores the full path that storeInSD saved, since
                			// getBitmap had cut myHeadPath to a file name and uploadFile needs the
                			// full path.
                			cur = sqldb.query("AudioHeadPath", new String[] { "myAudioPath","myHeadPath"},null,null,null,null,null);	
                			cur.moveToFirst();
                			while(!cur.isAfterLast()){
               					myAudioPath = cur.getString(0);
               					myHeadPath = cur.getString(1);
               					cur.moveToNext();
                			}
                			cur.close();
                			sqldb.close();
                			//一秒后在主线程发送简历
           		         	mTimerTask = new TimerTask() {      
       			            	public void run() {           
       			                Message message = new Message();    
       			                message.what = 1;      
       			                handler.sendMessage(message);    
       			              }      
       			            };    
       			          
       			            // A daemon timer, so it does not keep the process alive; the first run
       			            // comes after 1000 ms, then one every 1000 ms until case 1 cancels it.
       			            mTimer = new Timer(true);    
       			            mTimer.schedule(mTimerTask, 1000, 1000);
       			        	// Shown before the timer fires and cancelable with Back; the worker
       			        	// thread's UI runnable dismisses it.
       			        	myProgressDialog = ProgressDialog.show(PersonalInfo.this,"", "正在发送...", true);
       			        	myProgressDialog.setCancelable(true);
              	    	}
              	    }
                });
                Button tbt_back = (Button)findViewById(R.id.TBBback);
                tbt_back.setOnClickListener(new Button.OnClickListener(){
              	    public void onClick(View v) {
              	    	// Both branches only close the screen, so the "apply" marker changes
              	    	// nothing here.
              	    	if(Str.indexOf("apply")>-1){
                			//结束本Activity
                			finish();
              		    }else{
                			//结束本Activity
                			finish();
              		    }
              	    }
                });
                tbt_back.setOnTouchListener(new View.OnTouchListener(){
      					public boolean onTouch(View v, MotionEvent event) {
	      					if (event.getAction() == MotionEvent.ACTION_DOWN){
	      						tbt_back.setBackgroundResource(R.drawable.btback);
	      					}else{
	      						tbt_back.setBackgroundResource(R.drawable.backjian);
	      					}
      						return false;
      					}
                });  
        }
        @Override
       	public boolean onKeyDown(int keyCode, KeyEvent event)
       	{
       	// A first Back press closes the screen and returns true to consume it; held-key repeats
       	// and other keys go to the default handling.
       	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
       	{
       		if(Str.indexOf("apply")>-1){
           			//结束本Activity
           			finish();
         		    }else{
           			//结束本Activity
           			finish();
         		    }
       		return true;
       		}
		else
       		{
			return super.onKeyDown(keyCode, event);
        		}
      	}
      //发送简历到服务器
        boolean send2(String imei,
        		String name,
        		String contact,
        		String date,
        		String city,
        		String salary,
        		String school,
        		String education,
        		String english,
        		String companyname,
        		String industry,
        		String company,
        		String position,
        		String zhize,
        		String experience,
        		String content,
        		String target,
        		String voice,
        		String protect_name,String protect_pic,String protect_contact,String protect_salary,String protect_companyname,String protect_introduce,String my_head) {
            // The 25 form fields in a fixed order; the list is sized to match.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(25);
            nameValuePairs.add(new BasicNameValuePair("my_imei", imei));
            nameValuePairs.add(new BasicNameValuePair("my_name", name));
            nameValuePairs.add(new BasicNameValuePair("my_contact", contact));
            nameValuePairs.add(new BasicNameValuePair("my_date", date));
            nameValuePairs.add(new BasicNameValuePair("my_city", city));
            nameValuePairs.add(new BasicNameValuePair("my_salary", salary));
            nameValuePairs.add(new BasicNameValuePair("my_school", school));
            nameValuePairs.add(new BasicNameValuePair("my_education", education));
            nameValuePairs.add(new BasicNameValuePair("my_english", english));
            nameValuePairs.add(new BasicNameValuePair("my_companyname", companyname));
            nameValuePairs.add(new BasicNameValuePair("my_industry", industry));
            nameValuePairs.add(new BasicNameValuePair("my_company", company));
            nameValuePairs.add(new BasicNameValuePair("my_position", position));
            nameValuePairs.add(new BasicNameValuePair("my_zhize", zhize));
            nameValuePairs.add(new BasicNameValuePair("my_experience", experience));
            nameValuePairs.add(new BasicNameValuePair("my_content", content));
            nameValuePairs.add(new BasicNameValuePair("my_target", target));
            nameValuePairs.add(new BasicNameValuePair("my_voice", voice));
            nameValuePairs.add(new BasicNameValuePair("protect_name", protect_name));
            nameValuePairs.add(new BasicNameValuePair("protect_pic", protect_pic));
            nameValuePairs.add(new BasicNameValuePair("protect_contact", protect_contact));
            nameValuePairs.add(new BasicNameValuePair("protect_salary", protect_salary));
            nameValuePairs.add(new BasicNameValuePair("protect_companyname", protect_companyname));
            nameValuePairs.add(new BasicNameValuePair("protect_introduce", protect_introduce));
            nameValuePairs.add(new BasicNameValuePair("my_head", my_head));
            try {
                // A new client is built for every call, and nothing is kept between sends.
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("http://www.recruit.example/userinfo/atop.php");
                // The form is URL-encoded in UTF-8 so Chinese text reaches the server intact.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"utf8"));
                HttpResponse response = httpclient.execute(httppost);
                Log.i("postData", response.getStatusLine().toString());
                // Any status other than 200 counts as failure, and in that case no mail is sent.
                if(response.getStatusLine().getStatusCode()!=200){
                	return false;
                }
                //发邮件
                if((httpStr!=null)&&(httpStr.length()>0)&&(httpStr.contains("@")==true)){
                	// Built from the to* fields rather than the arguments, so the spinner lines
                	// carry whatever the listeners last stored.
                	String jianli =
                	"姓名："+toname+"\n"+
                	"当前雇主："+tocompanyname+"\n"+
                	"期望年薪："+tosalary+"\n"+
                	"当前职责："+tozhize+"\n"+
                	"当前职位："+toposition+"\n"+
                	"联系方式："+tocontact+"\n"+
                	"所在地区："+tocity+"\n"+
                	"行业背景："+toindustry+"\n"+
                	"公司性质："+tocompany+"\n"+
                	"工作经验："+toexperience+"\n"+
                	"外语水平："+toenglish+"\n"+
                	"最高学历："+toeducation+"\n"+
                	"毕业院校："+toschool+"\n"+
                	"资格证书："+tocertificate+"\n"+
                	"日期："+todate+"\n"+
                	"自荐信："+tocontent+"\n"+
                	"此信息来自：示例招聘 Android客户端!";
                	// The sender is fixed, and the subject is "应聘：" plus Str without its "apply"
                	// marker.
                	sendmail("notify@mail.example",httpStr,"应聘："+Str.replace("apply", ""),jianli);
                }
            } catch (IOException e) {
                    // Network and encoding failures are logged and reported as false, which leads
                    // to the "无法连接网络" dialog.
                    Log.e("log_tag", "Error:  " + e.toString());
                    return false;
            }

            // Reached after a 200 response whether or not a mail was due.
            return true;
        }
        //从指定链接下载信息 特殊 GB2312
        String downloadLink(String fileUrl)
        {
        	// Empty until the whole body has been read and decoded.
        	String result="";
        	URL myFileUrl = null;  
        	try {
        		myFileUrl = new URL(fileUrl);
        	} catch (MalformedURLException e) {
        		e.printStackTrace();
        	}
        	try {
        		HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
        		conn.setDoInput(true);
        		conn.connect();
        		InputStream is = conn.getInputStream();
        		 BufferedInputStream bi = new BufferedInputStream(is);
        		 // Starts with room for 32 bytes and grows as bytes are appended.
        		 ByteArrayBuffer bab = new ByteArrayBuffer(32);
        		 int current = 0;
        		 // Reads one byte at a time until read returns -1 at the end of the stream.
        		 while ((current = bi.read()) != -1) {
        		  bab.append((byte) current);
        		 }
        		 // The bytes are decoded as GB2312, not as the platform default.
        		 result+=EncodingUtils.getString(bab.toByteArray(), "GB2312");
        	} catch (IOException e) {
        		// On an IOException it shows a toast and returns a fixed message instead of page
        		// text.
        		Toast.makeText(this, "无法连接到网络", Toast.LENGTH_LONG).show();
        		result = "can not link to dffzpf";
        	}
     		return result;
        }
       //读取指定文件内容
      	String FILE_PATH;
    	public String read(String filename) throws Exception
   		{
   			// Files are looked up under FILE_PATH, which onCreate sets to the "yicai" folder on
   			// external storage.
   			String path = FILE_PATH + "/" + filename; 
   			String content = ""; 
   			//定义文件  
   			File file = new File(path);
   			//如果path是传递过来的参数，可以做一个非目录的判断
   			if (file.isDirectory())
   			{
   				// A directory shows a toast and yields an empty string.
   				Toast.makeText(this,"没有指定文本文件！",Toast.LENGTH_SHORT).show();
   			}
   			else
   			{
   				// A missing file is caught silently, so callers get an empty string.
   				try
   				{
   					InputStream instream = new FileInputStream(file);
   					if (instream != null)
   					{
   						InputStreamReader inputreader= new InputStreamReader(instream);
   						BufferedReader buffreader = new BufferedReader(inputreader);
   						String line = ""; 
   						//分行读取
   						while (( line = buffreader.readLine()) != null) {
   							// Every line, including the last, ends with "\n", so a two-line file
   							// returns "a\nb\n".
   							content += line + "\n";  
   						} 
   						instream.close();
   					}
   				}
   				catch (FileNotFoundException e) 
   				{
   				} 
   				catch(IOException e)
   				{
   					e.printStackTrace();
   				}
   			} 
   			return content;
   		}
    	//Send mail
    	void sendmail(String sender,String receipt,String subject,String content)
	    {
	 		   // Fills the mail settings: port 25 with authentication on, a fixed login, and the
	 		   // sender and receiver taken from the arguments.
	 		   MailSenderInfo mailInfo = new MailSenderInfo();   
	           mailInfo.setMailServerHost("smtp.163.com");   
	           mailInfo.setMailServerPort("25");   
	           mailInfo.setValidate(true);   
	           mailInfo.setUserName("notify@mail.example");  
	           mailInfo.setPassword("YOUR_MAIL_PASSWORD");//您的邮箱密码   
	           mailInfo.setFromAddress(sender);   
	           mailInfo.setToAddress(receipt);   
	           mailInfo.setSubject(subject);   
	           mailInfo.setContent(content); 
	              //这个类主要来发送邮件
	           SimpleMailSender sms = new SimpleMailSender();   
	          // SimpleMailSender sends the mail as plain text.
	          sms.sendTextMail(mailInfo);//发送文体格式   
	    }
    	
    	//上传文件  
        public static boolean uploadFile(String filename) {  
            // Becomes true only after the whole sequence runs without an IOException.
            boolean success =false;  
            // The host can be changed through the system property "salary.ftp.host"; otherwise the
            // fixed default is used.
            String url = System.getProperty("salary.ftp.host", "203.0.113.12");// ftp服务器地址，可由设置指向别处  
            int port = 21;// ftp端口  
            String username = "YOUR_FTP_USER";// ftp用户名  
            String password = "YOUR_FTP_PASSWORD";// ftp密码  
            String path = "web/photo/";// 上传到服务器的位置  
  
            // org.apache.commons.net.ftp.FTPClient类  
            FTPClient ftp = new FTPClient();  
            try {  
                int reply;  
                // The reply code is checked right after connecting; a code that is not a positive
                // completion ends with a disconnect and false.
                ftp.connect(url, port);// 连接FTP服务器  
                // 如果采用默认端口，可以使用ftp.connect(url)的方式直接连接FTP服务器  
                reply = ftp.getReplyCode();  
                if (!FTPReply.isPositiveCompletion(reply)) {  
                    ftp.disconnect();  
                    return success;  
                }  
                ftp.login(username, password);// 登录  
                // The file is stored relative to this remote folder.
                ftp.changeWorkingDirectory(path);  
                ftp.setBufferSize(1024);  
                ftp.setDataTimeout(6000);  
                // Passive mode makes the client open the data connection, which is set before the
                // transfer.
                ftp.enterLocalPassiveMode();  
                ftp.setRemoteVerificationEnabled(false);  
                ftp.setControlEncoding("utf-8");  
                // Binary mode sends the JPEG bytes unchanged.
                ftp.setFileType(FTP.BINARY_FILE_TYPE);  
                FileInputStream fis = new FileInputStream(filename);  
                // Stored under the bare file name, e.g. ".../yicai/abc.jpg" is stored as
                // "abc.jpg", the same name the handler then sends as my_head.
                ftp.storeFile(filename.substring(filename.lastIndexOf("/") + 1, filename.length()), fis);  
                fis.close();  
                ftp.logout();  
                success =true;  
            } catch (IOException e) {  
                e.printStackTrace();  
            } finally {  
                // The finally block always disconnects if a connection is still open, on success
                // and on error alike.
                if (ftp.isConnected()) {  
                    try {  
                        ftp.disconnect();  
                    } catch (IOException ioe) {  
                         
                    }  
                }  
            }  
            return success;  
        }   
        //下载文件  
        public static boolean downFile(String url,int port,String username,String password,String remotePath,String fileName,String localPath) {  
            // Reports true once logout is reached, even if no remote name matched fileName.
            boolean success = false;  
            FTPClient ftp = new FTPClient();  
            try {  
                int reply;  
                ftp.connect(url, port);  
                //如果采用默认端口，可以使用ftp.connect(url)的方式直接连接FTP服务器  
                ftp.login(username, password);//登录  
                reply = ftp.getReplyCode();  
                if (!FTPReply.isPositiveCompletion(reply)) {  
                    ftp.disconnect();  
                    return success;  
                }  
                ftp.changeWorkingDirectory(remotePath);//转移到FTP服务器目录  
                FTPFile[] fs = ftp.listFiles();  
                // Every entry in the remote folder is compared by name, and each match is written
                // to localPath under the same name.
                for(FTPFile ff:fs){  
                    if(ff.getName().equals(fileName)){  
                        File localFile = new File(localPath+"/"+ff.getName());   
                        OutputStream is = new FileOutputStream(localFile);  
                        ftp.retrieveFile(ff.getName(), is);  
                        is.close();  
                    }  
                }  
                ftp.logout();  
                success = true;  
            } catch (IOException e) {  
                e.printStackTrace();  
            } finally {  
                if (ftp.isConnected()) {  
                    try {  
                        ftp.disconnect();  
                    } catch (IOException ioe) {  
                         
                    }  
                }  
            }  
            return success;  
        }  
        /**
         * Loads the last head photo. myHeadPath is cut to its part after the last "/", e.g.
         * "<storage>/yicai/abc.jpg" becomes "abc.jpg". "no_file" has no slash, so lastIndexOf
         * gives -1, the +1 makes 0 and the whole string is kept. The file is looked up in
         * FILE_PATH, and null is returned when it does not exist.
         */
        private Bitmap getBitmap() {
        	//上次的头像
        	File imageFile = new File(FILE_PATH, myHeadPath = myHeadPath.substring(myHeadPath.lastIndexOf("/") + 1,myHeadPath.length()));
       		Bitmap bitmap = null;
       		if (imageFile.exists())
       		{
       			try
       			{
       				FileInputStream in = new FileInputStream(imageFile);
       				// decodeStream returns null when the file cannot be decoded, so the result may
       				// still be null.
       				bitmap = BitmapFactory.decodeStream(in);
       				in.close();
       			} 
       			catch (IOException e) {
       				e.printStackTrace();
       			}
       		}
       	return bitmap;
       	}
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {   
        super.onActivityResult(requestCode, resultCode, data);   
        Bitmap bmp = null;   
        //定义图片   
        Bitmap newBm;   
        // Cancelled or failed picks change nothing.
        if((resultCode == RESULT_OK)){   
        switch (requestCode) {   
        case 0:   
        // Gallery result: the content URI of the chosen image.
        Uri uri = data.getData();//获取图片的路径   
        ContentResolver cr = this.getContentResolver();   
        try{  
            //获取图片   
            if(bmp!=null){   
            bmp.recycle();   
            }   
            // The image is opened through the ContentResolver, because the URI may not be a file
            // path.
            bmp = BitmapFactory.decodeStream(cr.openInputStream(uri));   
        }catch(FileNotFoundException e){   
            e.printStackTrace();   
        }   
        // a picked item that is no picture leaves the head image as it was
        if(bmp==null){
        	// Stops before scaling, because scaleImg would fail on a null bitmap.
        	break;
        }
        // Screens taller than 480 px get a 200 x 200 photo; smaller ones get 130 x 130.
        if (height>480){
        	newBm = scaleImg(bmp, 200, 200);
        }else{
            newBm = scaleImg(bmp, 130, 130);
        }
        // Shown at once and saved, and storeInSD records the new path for the next send.
        iv_HeaderImage.setImageBitmap(newBm);   
        //要保存图片  
        storeInSD(newBm);
        break;   
        case 1:   
        data.getData();
        // Camera result: the small bitmap in the "data" extra, which exists because no output
        // location was given.
        Bitmap camerabmp = (Bitmap) data.getExtras().get("data");   
        if (height>480){
        	newBm = scaleImg(camerabmp,200,200);
        }else{
            newBm = scaleImg(camerabmp,130,130);
        }
        iv_HeaderImage.setImageBitmap(newBm);
        // Stored the same way as a gallery pick.
        storeInSD(newBm);
        break;   
        }   
        }   
    }   
    /**  
     * 图片的缩放方法  
     *   
     * @param bm        ：源图片资源  
     * @param newWidth  ：缩放后宽度  
     * @param newHeight ：缩放后高度  
     * @return  
     */  
    protected Bitmap scaleImg(Bitmap bm, int newWidth, int newHeight) {   
        // 图片源   
        Bitmap bitmap = bm;   
        // 获取这个图片的宽和高   
        int width = bitmap.getWidth();   
        // This local height is the image height and hides the screen-height field inside this
        // method.
        int height = bitmap.getHeight();   
        // 计算缩放率   
        float scaleWidth = (float) newWidth / width;   
        // Each axis is scaled on its own, so the aspect ratio is not kept: 400 x 300 to 200 x 200
        // gives 0.5 and about 0.667.
        float scaleHeight = (float) newHeight / height;   
        // 创建操作图片用的matrix对象   
        Matrix matrix = new Matrix();   
        // 缩放图片动作   
        matrix.postScale(scaleWidth, scaleHeight);   
        // A new bitmap is built with filtering on, which smooths the scaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);   
    }   
    /**  
     * 保存图片自定义的方法  
     *  
     * @param bitmap  
     */  
    private void storeInSD(Bitmap bitmap) {   
        // mkdir creates only the last folder, so the parent storage directory must already exist.
        File file = new File(FILE_PATH);   
        if (!file.exists()){  
            file.mkdir();//如果文件夹不存在则创建   
        }    
        // The name is the device id plus 20 random characters from randNumber, so each save makes
        // a new file and the old one stays.
        String fileName = toimei+ randNumber() + ".jpg";
        File imageFile = new File(file,fileName);
        try {   
            // The empty file is created first, then filled by the stream opened on it.
            imageFile.createNewFile();   
            FileOutputStream fos = new FileOutputStream(imageFile);   
            //Bitmap.CompressFormat.JPEG表示压缩的格式，50：压缩比例，fos：输出流   
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);   
            // The JPEG above is written at quality 50 before flushing and closing.
            fos.flush();   
            fos.close();   
    		//保存头像路径
    		String headPath = Environment.getExternalStorageDirectory().getPath() + "/yicai/" + fileName;
    		// openOrCreateDatabase is used here, so this works even if onCreate's block never ran.
    		sqldb = SQLiteDatabase.openOrCreateDatabase(DB_PATH+DB_NAME,null);
        	// The full path replaces myHeadPath in the single AudioHeadPath row, because the
        	// UPDATE has no WHERE clause.
        	String sql = "UPDATE AudioHeadPath SET myHeadPath='"+headPath+"'";
        	sqldb.execSQL(sql);
            Cursor cur = sqldb.query("AudioHeadPath", new String[] { "myAudioPath","myHeadPath"},null,null,null,null,null);	
            cur.moveToFirst();
            while(!cur.isAfterLast()){
           		// Reading back keeps the in-memory myHeadPath as the full path, which is what the
           		// handler's length test and uploadFile expect.
           		myHeadPath = cur.getString(1);
            	cur.moveToNext();
            }
            cur.close();
        	sqldb.close();
           }catch (FileNotFoundException e) {   
            e.printStackTrace();   
           } catch (IOException e) {   
            e.printStackTrace();   
           }   
    }
}
