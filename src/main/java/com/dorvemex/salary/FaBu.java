package com.dorvemex.salary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class FaBu extends Activity {
    

	/**
	 * The handler cancels mTimer on its first tick, which turns the one-second periodic schedule
	 * into a single delayed post per save.
	 */
	TimerTask mTimerTask;
	Timer mTimer ;
    /**
     * Each spinner has an ArrayAdapter over a list of labels; the list order defines the index
     * saved to the database, so reordering or inserting labels changes what a stored index points
     * to.
     */
    private ArrayAdapter<String> adapter_city ;
    private List<String> list_city = new ArrayList<String>();
    private ArrayAdapter<String> adapter_industry ;
    private List<String> list_industry = new ArrayList<String>();
    private ArrayAdapter<String> adapter_company ;
    private List<String> list_company = new ArrayList<String>();
    private ArrayAdapter<String> adapter_experience ;
    private List<String> list_experience = new ArrayList<String>();
    private ArrayAdapter<String> adapter_english ;
    private List<String> list_english = new ArrayList<String>();
    private ArrayAdapter<String> adapter_education ;
    private List<String> list_education = new ArrayList<String>();
    private ArrayAdapter<String> adapter_salary ;
    private List<String> list_salary = new ArrayList<String>();
    private Spinner Spinner_city, Spinner_industry, Spinner_company, Spinner_experience;
    private Spinner Spinner_english, Spinner_education, Spinner_salary;
    /**
     * State shared across the screen: the text values are read on save, the spinner labels are set
     * only by the selection listeners, mIMEI is set in onCreate and mdate in the handler. send2
     * sends all of them from a worker thread.
     */
    public String mIMEI,mdate, mposition,mcompanyname,mindustry,mcompany,mcity,mexperience,meducation,menglish,mdescript,mcontact,msalary;
    /**
     * Joined into the database file path used both in onCreate and on every save.
     */
    String DB_PATH, DB_NAME;
    String Str;
    SQLiteDatabase sqldb;
    ProgressDialog myProgressDialog = null;
    /**
     * Selected spinner positions, stored as TEXT in MyZhaoPin1 and MyZhaoPin2 and handed back to
     * setSelection on the next start.
     */
    private int iCity;
    private int iIndustry;
    private int iCompany;
    private int iExperience;
    private int iEnglish;
    private int iEducation;
    private int iSalary;
    /**
     * Folder under external storage that read resolves file names against.
     */
    String FILE_PATH;
    String httpStr;
    /**
     * Screen height in pixels, recorded in onCreate.
     */
    int height;

    
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView below, or Android throws; this
        // order is what removes the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);  
		height=metric.heightPixels;
        
        this.setContentView(R.layout.fabu);
        
        // The database file sits in the app's private data directory, named after the package.
        DB_PATH = "/data/data/com.dorvemex.salary/";
        DB_NAME = "db_salary.db";
        // openOrCreateDatabase makes the file on a first run; that handle is closed and the same
        // path is reopened read-write for the loading below.
        sqldb = SQLiteDatabase.openOrCreateDatabase(DB_PATH+DB_NAME, null);
        sqldb.close();
        sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        // MyZhaoPin0 holds one row with the four free-text fields; a blank row is inserted when
        // the table is empty, so the later UPDATEs without WHERE always have a row to change.
        String sql = "CREATE TABLE IF NOT EXISTS MyZhaoPin0 (mposition TEXT,mcompanyname TEXT,mcontact TEXT,mdescript TEXT)";
        sqldb.execSQL(sql);
        Cursor cur = sqldb.query("MyZhaoPin0", new String[] { "mposition","mcompanyname","mcontact","mdescript" }, null, null, null, null, null);
        cur.moveToFirst();
		// The count comes from a cursor taken before the insert, so on a first run the loop below
		// reads nothing and the four text fields stay null; on later runs it reads the one stored
		// row.
		if(cur.getCount()<=0){
			sql = "insert into MyZhaoPin0 (mposition,mcompanyname,mcontact,mdescript) values('','','','')";
			sqldb.execSQL(sql);
		}
        cur.moveToFirst();
        // Walks every row but keeps only the last one's values; the table is kept to a single row,
        // so that is the stored entry.
        while (!cur.isAfterLast()) {
        	  mposition = cur.getString(0);
        	  mcompanyname = cur.getString(1);
        	  mcontact = cur.getString(2);
        	  mdescript = cur.getString(3); 
          cur.moveToNext();
        } 
        cur.close();
        
        sql = "CREATE TABLE IF NOT EXISTS MyZhaoPin1 (mindustry TEXT,msalary TEXT,mcity TEXT,mexperience TEXT)";
        sqldb.execSQL(sql);
        cur = sqldb.query("MyZhaoPin1", new String[] { "mindustry","msalary","mcity","mexperience" }, null, null, null, null, null);
        cur.moveToFirst();
		if(cur.getCount()<=0){
			// Defaults of '0' select the first label of each list; indices are stored as text and
			// parsed with Integer.valueOf, which throws NumberFormatException on a non-numeric
			// value.
			sql = "insert into MyZhaoPin1 (mindustry,msalary,mcity,mexperience) values('0','0','0','0')";
			sqldb.execSQL(sql);
		}
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
        	  // Assignment follows the query's column list, not the order of the fields: column 1
        	  // is msalary, so it goes to iSalary, and column 2 is mcity for iCity.
        	  iIndustry = Integer.valueOf(cur.getString(0));
        	  iSalary = Integer.valueOf(cur.getString(1));
        	  iCity = Integer.valueOf(cur.getString(2)); 
        	  iExperience = Integer.valueOf(cur.getString(3));
          cur.moveToNext();
        } 
        cur.close();
        

        // MyZhaoPin2 holds the remaining three indices the same way, also defaulting to '0'.
        sql = "CREATE TABLE IF NOT EXISTS MyZhaoPin2 (meducation TEXT,menglish TEXT,mcompany TEXT)";
        sqldb.execSQL(sql);
        cur = sqldb.query("MyZhaoPin2", new String[] { "meducation","menglish","mcompany" }, null, null, null, null, null);
        cur.moveToFirst();
		if(cur.getCount()<=0){
			sql = "insert into MyZhaoPin2 (meducation,menglish,mcompany) values('0','0','0')";
			sqldb.execSQL(sql);
		}
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
        	iEducation = Integer.valueOf(cur.getString(0));
        	iEnglish = Integer.valueOf(cur.getString(1));
        	iCompany = Integer.valueOf(cur.getString(2)); 
          cur.moveToNext();
        } 
        cur.close();
        
        // The connection is closed once loading ends; the save handler opens its own.
        sqldb.close();
        
        final EditText ed_position = (EditText)findViewById(R.id.Editposition); 
        final EditText ed_companyname = (EditText)findViewById(R.id.Editcompanyname); 
	    final EditText ed_descript = (EditText)findViewById(R.id.Editdescript); 
	    final EditText ed_contact = (EditText)findViewById(R.id.Editcontact); 
	    // Puts the stored text back into the form, so a posting typed earlier reappears when the
	    // screen opens again.
	    ed_position.setText(mposition);
        ed_companyname.setText(mcompanyname);
        ed_descript.setText(mdescript);
        ed_contact.setText(mcontact);
        
        TelephonyManager mTelephonyMgr = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId supplies the identifier sent as my_imei with every posting; Android requires
		// the phone-state permission for this call.
		mIMEI= mTelephonyMgr.getDeviceId();


		// Only read uses FILE_PATH.
		FILE_PATH = Environment.getExternalStorageDirectory().getPath()+"/yicai";
		
		
		// City labels; iCity stores a position in this list, so appending keeps saved choices
		// valid while inserting in the middle shifts them.
		list_city.add("北京");  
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
		
		// Industry labels, indexed by iIndustry in the same way.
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
 		
 		
		// Labels for the company spinner, indexed by iCompany.
		list_company.add("国营"); 
		list_company.add("私营"); 
		list_company.add("合资"); 
		list_company.add("外资"); 
		list_company.add("其他"); 
 		
 		
		// Labels for the experience spinner, indexed by iExperience.
		list_experience.add("1年以下"); 
		list_experience.add("1年~3年"); 
		list_experience.add("3年~5年"); 
		list_experience.add("5年~10年"); 
		list_experience.add("10年以上"); 
 		
		// Labels for the English spinner, indexed by iEnglish.
		list_english.add("初级"); 
		list_english.add("读写熟练,听说欠佳"); 
		list_english.add("读写熟练,听说尚可"); 
		list_english.add("读写熟练,听说熟练"); 
 		
		// Labels for the education spinner, indexed by iEducation.
		list_education.add("大专/本科"); 
		list_education.add("硕士"); 
		list_education.add("博士"); 
		list_education.add("国外硕士"); 
		list_education.add("国外博士"); 
		list_education.add("中专/技校/高中"); 
		list_education.add("其他"); 
 		
 		
		// Salary range labels; the server receives the label text itself through msalary, not the
		// index.
		list_salary.add("1500-3000"); 
		list_salary.add("3000-5000"); 
		list_salary.add("5000-8000"); 
		list_salary.add("8000-12000"); 
		list_salary.add("12000-15000"); 
		list_salary.add("15000-20000"); 
		list_salary.add("20000-30000"); 
		list_salary.add("30000-50000"); 
		list_salary.add("50000以上"); 

		Spinner_city=(Spinner)findViewById(R.id.Editcity);
		Spinner_industry=(Spinner)findViewById(R.id.Editindustry);
		Spinner_company=(Spinner)findViewById(R.id.Editcompany);
		Spinner_experience=(Spinner)findViewById(R.id.Editexperience);
		Spinner_english=(Spinner)findViewById(R.id.Editenglish);
		Spinner_education=(Spinner)findViewById(R.id.Editeducation);
		Spinner_salary=(Spinner)findViewById(R.id.Editsalary);

		
		// The closed spinner uses the app's own simple_spinner_item layout, while the open list
		// uses the platform dropdown layout set below.
		adapter_city=new ArrayAdapter<String>(this,R.layout.simple_spinner_item,list_city);
		adapter_industry=new ArrayAdapter<String>(this,R.layout.simple_spinner_item,list_industry);
		adapter_company=new ArrayAdapter<String>(this,R.layout.simple_spinner_item,list_company);
		adapter_experience=new ArrayAdapter<String>(this,R.layout.simple_spinner_item,list_experience);
		adapter_english=new ArrayAdapter<String>(this,R.layout.simple_spinner_item,list_english);
		adapter_education=new ArrayAdapter<String>(this,R.layout.simple_spinner_item,list_education);
		adapter_salary=new ArrayAdapter<String>(this,R.layout.simple_spinner_item,list_salary);


		adapter_city.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_industry.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_company.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_experience.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_english.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_education.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_salary.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		Spinner_city.setAdapter(adapter_city);
		Spinner_industry.setAdapter(adapter_industry);
		Spinner_company.setAdapter(adapter_company);
		Spinner_experience.setAdapter(adapter_experience);
		Spinner_english.setAdapter(adapter_english);
		Spinner_education.setAdapter(adapter_education);
		Spinner_salary.setAdapter(adapter_salary);
		
		// Restores saved positions; the stored values come from earlier selections on these same
		// lists, so they stay in range only while no list gets shorter.
		Spinner_city.setSelection(iCity);
		Spinner_industry.setSelection(iIndustry);
		Spinner_company.setSelection(iCompany);
		Spinner_experience.setSelection(iExperience);
		Spinner_english.setSelection(iEnglish);
		Spinner_education.setSelection(iEducation);
		Spinner_salary.setSelection(iSalary);
		
		// The label goes to the server and the position to the database; these listeners are the
		// only writers of mcity and iCity, so a spinner that never reports a selection leaves
		// mcity null. onNothingSelected only keeps the spinner visible.
		Spinner_city.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onNothingSelected(AdapterView<?> parent)
			{
				parent.setVisibility(View.VISIBLE);
			}
			
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id)
			{
				parent.setVisibility(View.VISIBLE);
				// getSelectedItem matches position here, so mcity equals list_city.get(position).
				mcity=Spinner_city.getSelectedItem().toString();
				iCity = position;
			}
		});
		
		// Swaps the background on press and back on any other action; returning false lets the
		// spinner still handle the touch and open its list.
		Spinner_city.setOnTouchListener(new Spinner.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					Spinner_city.setBackgroundResource(R.drawable.listback);
				}
				else{
					Spinner_city.setBackgroundResource(R.drawable.list);
				}
				return false;
			}
		});
		
		
		// Same pattern for industry: the label goes to mindustry and the position to iIndustry.
		Spinner_industry.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onNothingSelected(AdapterView<?> parent)
			{
				parent.setVisibility(View.VISIBLE);
			}
			
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id)
			{
				parent.setVisibility(View.VISIBLE);
				mindustry=Spinner_industry.getSelectedItem().toString();
				iIndustry = position;
			}
		});
		
		Spinner_industry.setOnTouchListener(new Spinner.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					Spinner_industry.setBackgroundResource(R.drawable.listback);
				}
				else{
					Spinner_industry.setBackgroundResource(R.drawable.list);
				}
				return false;
			}
		});
		
		// Same pattern for company: the label goes to mcompany and the position to iCompany.
		Spinner_company.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onNothingSelected(AdapterView<?> parent)
			{
				parent.setVisibility(View.VISIBLE);
			}
			
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id)
			{
				parent.setVisibility(View.VISIBLE);
				mcompany=Spinner_company.getSelectedItem().toString();
				iCompany = position;
			}
		});
		
		Spinner_company.setOnTouchListener(new Spinner.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					Spinner_company.setBackgroundResource(R.drawable.listback);
				}
				else{
					Spinner_company.setBackgroundResource(R.drawable.list);
				}
				return false;
			}
		});


		// Same pattern for experience: the label goes to mexperience and the position to
		// iExperience.
		Spinner_experience.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onNothingSelected(AdapterView<?> parent)
			{
				parent.setVisibility(View.VISIBLE);
			}

			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id)
			{
				parent.setVisibility(View.VISIBLE);
				mexperience=Spinner_experience.getSelectedItem().toString();
				iExperience = position;
			}
		});

		Spinner_experience.setOnTouchListener(new Spinner.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					Spinner_experience.setBackgroundResource(R.drawable.listback);
				}
				else{
					Spinner_experience.setBackgroundResource(R.drawable.list);
				}
				return false;
			}
		});

		// Same pattern for English: the label goes to menglish and the position to iEnglish.
		Spinner_english.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onNothingSelected(AdapterView<?> parent)
			{
				parent.setVisibility(View.VISIBLE);
			}

			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id)
			{
				parent.setVisibility(View.VISIBLE);
				menglish=Spinner_english.getSelectedItem().toString();
				iEnglish = position;
			}
		});

		Spinner_english.setOnTouchListener(new Spinner.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					Spinner_english.setBackgroundResource(R.drawable.listback);
				}
				else{
					Spinner_english.setBackgroundResource(R.drawable.list);
				}
				return false;
			}
		});


		// Same pattern for education: the label goes to meducation and the position to iEducation.
		Spinner_education.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onNothingSelected(AdapterView<?> parent)
			{
				parent.setVisibility(View.VISIBLE);
			}

			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id)
			{
				parent.setVisibility(View.VISIBLE);
				meducation=Spinner_education.getSelectedItem().toString();
				iEducation = position;
			}
		});

		Spinner_education.setOnTouchListener(new Spinner.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					Spinner_education.setBackgroundResource(R.drawable.listback);
				}
				else{
					Spinner_education.setBackgroundResource(R.drawable.list);
				}
				return false;
			}
		});

		// Same pattern for salary: the label goes to msalary and the position to iSalary.
		Spinner_salary.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onNothingSelected(AdapterView<?> parent)
			{
				parent.setVisibility(View.VISIBLE);
			}

			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id)
			{
				parent.setVisibility(View.VISIBLE);
				msalary=Spinner_salary.getSelectedItem().toString();
				iSalary = position;
			}
		});

		Spinner_salary.setOnTouchListener(new Spinner.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					Spinner_salary.setBackgroundResource(R.drawable.listback);
				}
				else{
					Spinner_salary.setBackgroundResource(R.drawable.list);
				}
				return false;
			}
		});



// Save button with the same press-state background swap as the spinners.
final     Button TBBsave = (Button)findViewById(R.id.TBBsave);
		TBBsave.setOnTouchListener(new Button.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					TBBsave.setBackgroundResource(R.drawable.btback);
				}
				else{
					TBBsave.setBackgroundResource(R.drawable.btn_ok_sel);
				}
				return false;
			}
		});
// Runs the checks in order and reports only the first failure in a dialog. When a check fails,
// nothing is saved or sent. When all pass, it stores everything and schedules the delayed post.
TBBsave.setOnClickListener(new Button.OnClickListener() {
public void onClick(View v) {
    // Looks the views up again instead of using the final locals from onCreate; both refer to the
    // same views.
    EditText ed_position = (EditText)findViewById(R.id.Editposition); 
    EditText ed_companyname = (EditText)findViewById(R.id.Editcompanyname); 
    EditText ed_descript = (EditText)findViewById(R.id.Editdescript); 
    EditText ed_contact = (EditText)findViewById(R.id.Editcontact); 
    
mposition=ed_position.getText().toString();
mcompanyname=ed_companyname.getText().toString();
mdescript=ed_descript.getText().toString();
mcontact=ed_contact.getText().toString();
// Only plain spaces are removed before counting, so "  a b " counts as 2 and passes, "a   " counts
// as 1 and fails, and tabs or newlines still count.
if(mposition.replace(" ", "").length()<2){
	AlertDialog dialog = new AlertDialog.Builder(FaBu.this)
	.setPositiveButton("确定",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton)
				{

				}
					}).setTitle("温馨提示")
			.setMessage("请输入正确的职位名称!")
			.create();
			dialog.show();
}
else if(mcompanyname.replace(" ", "").length()<2){
	AlertDialog dialog = new AlertDialog.Builder(FaBu.this)
	.setPositiveButton("确定",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton)
				{

				}
					}).setTitle("温馨提示")
			.setMessage("请输入正确的公司名称!")
			.create();
			dialog.show();
}
else if(mcontact.replace(" ", "").length()<5){
	AlertDialog dialog = new AlertDialog.Builder(FaBu.this)
	.setPositiveButton("确定",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton)
				{

				}
					}).setTitle("温馨提示")
			.setMessage("请正确输入您的联系方式!\n\n 例如:\n电话:0755-66666666\n或邮件:contact@gmail.com!")
			.create();
			dialog.show();
}
else if(mdescript.replace(" ", "").length()<10) {
	AlertDialog dialog = new AlertDialog.Builder(FaBu.this)
	.setPositiveButton("确定",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton)
				{

				}
					}).setTitle("温馨提示")
			.setMessage("请输入当前职位的职责详情(大于10个字符)!")
			.create();
			dialog.show();
}
else {

	// A fresh connection for the save, closed after all three tables are written and read back.
	sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, 
	        SQLiteDatabase.OPEN_READWRITE);
	// CREATE TABLE IF NOT EXISTS does nothing when the table already exists, so repeating it here
	// is harmless.
	String sql = "CREATE TABLE IF NOT EXISTS MyZhaoPin0 (mposition TEXT,mcompanyname TEXT,mcontact TEXT,mdescript TEXT)";
    sqldb.execSQL(sql);
	// Without a WHERE clause the UPDATE rewrites every row, which is the single row ensured in
	// onCreate; bound arguments carry the user text, so quotes in it do not break the statement.
	sql = "UPDATE MyZhaoPin0 SET mposition=?,mcompanyname=?,mcontact=?,mdescript=?";
    sqldb.execSQL(sql, new Object[] { mposition, mcompanyname, mcontact, mdescript });
	// Reading back sets the fields to what the database now holds; with one row this equals what
	// was just typed.
	Cursor cur = sqldb.query("MyZhaoPin0", new String[] { "mposition","mcompanyname","mcontact","mdescript" }, null, null, null, null, null);
	cur.moveToFirst();
	while (!cur.isAfterLast()) {
		  mposition = cur.getString(0);
		  mcompanyname = cur.getString(1);
		  mcontact = cur.getString(2);
		  mdescript = cur.getString(3); 
cur.moveToNext();
} 
cur.close();
	sql = "CREATE TABLE IF NOT EXISTS MyZhaoPin1 (mindustry TEXT,msalary TEXT,mcity TEXT,mexperience TEXT)";
sqldb.execSQL(sql);
    // The indices are ints turned into text and quoted in the SQL, e.g. iSalary 3 becomes
    // msalary='3', which onCreate later parses back with Integer.valueOf.
    sql = "UPDATE MyZhaoPin1 SET mindustry='"+String.valueOf(iIndustry)+"',msalary='"+String.valueOf(iSalary)+"',mcity='"+String.valueOf(iCity)+"',mexperience='"+String.valueOf(iExperience)+"'";
sqldb.execSQL(sql);
	cur = sqldb.query("MyZhaoPin1", new String[] { "mindustry","msalary","mcity","mexperience" }, null, null, null, null, null);
	cur.moveToFirst();
	while (!cur.isAfterLast()) {
		  iIndustry = Integer.valueOf(cur.getString(0));
		  iSalary = Integer.valueOf(cur.getString(1));
		  iCity = Integer.valueOf(cur.getString(2)); 
		  iExperience = Integer.valueOf(cur.getString(3));
cur.moveToNext();
} 
cur.close();
	sql = "CREATE TABLE IF NOT EXISTS MyZhaoPin2 (meducation TEXT,menglish TEXT,mcompany TEXT)";
sqldb.execSQL(sql);
    // MyZhaoPin2 gets the other three indices in the same form.
    sql = "UPDATE MyZhaoPin2 SET meducation='"+String.valueOf(iEducation)+"',menglish='"+String.valueOf(iEnglish)+"',mcompany='"+String.valueOf(iCompany)+"'";
sqldb.execSQL(sql);
	cur = sqldb.query("MyZhaoPin2", new String[] { "meducation","menglish","mcompany" }, null, null, null, null, null);
	cur.moveToFirst();
	while (!cur.isAfterLast()) {
		iEducation = Integer.valueOf(cur.getString(0));
		iEnglish = Integer.valueOf(cur.getString(1));
		iCompany = Integer.valueOf(cur.getString(2)); 
cur.moveToNext();
} 
cur.close();
	sqldb.close();					
  	

    // The task only posts message 1; the network work starts in handler on the main looper, not on
    // the timer thread.
    mTimerTask = new TimerTask() {
    	@Override
    	public void run(){
    		Message message = new Message();
    		message.what = 1;
    		handler.sendMessage(message);
    	}
    	};
     // a save tapped again before the first one fired replaces it
     if (mTimer != null) mTimer.cancel();
     // Timer(true) runs on a daemon thread, so it does not keep the process alive; the first run
     // comes after 1000 ms, then every 1000 ms until the handler cancels it.
     mTimer = new Timer(true);
     mTimer.schedule(mTimerTask, 1000,1000);
     // The progress dialog stays until the result callback dismisses it; being cancelable lets
     // Back close it, but the post itself keeps running.
     myProgressDialog = ProgressDialog.show(FaBu.this, "", "正在发布...", true);
  myProgressDialog.setCancelable(true);

  
}
}
});

// Closes the screen without saving; edits not yet saved are not written to the database.
final Button tbt_back = (Button)findViewById(R.id.TBBback);
tbt_back.setOnClickListener(new Button.OnClickListener() {
	public void onClick(View v) {
		FaBu.this.finish();
	}
});
// Press-state background swap for the back button, returning false so the click still fires.
tbt_back.setOnTouchListener(new Button.OnTouchListener() {
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			tbt_back.setBackgroundResource(R.drawable.btback);
		}
		else{
			tbt_back.setBackgroundResource(R.drawable.backjian);
		}
		return false;
	}
});

		
	}
 
  /**
   * A first Back press finishes the activity and consumes the event; repeated Back events and all
   * other keys go to the default handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
  	boolean bool=false;

  	if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0)
      {
  		bool = true;
  		FaBu.this.finish();
  	}
      else
    	  bool = super.onKeyDown(keyCode, event);
      return bool;

   }
 
   // Posts the job offer once the timer fires and reports the result
   final Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Only what == 1 is handled; any other message is ignored.
			switch (msg.what) {

			case 1:
		    	// Cancelling before anything else keeps later ticks from starting a second post.
		    	mTimer.cancel();
		    	Calendar c = Calendar.getInstance();
		    	// Calendar.MONTH counts from 0, hence the +1; nothing is zero-padded, so month
		    	// index 2 and day 5 end the string with "-3-5".
		    	mdate = c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DAY_OF_MONTH);
		   
		    // the post runs off the main thread, which Android keeps free of network calls
		    new Thread() {
		    	public void run() {
		   // Reads the shared fields at this moment; send2 blocks until the server answers or the
		   // request fails.
		   final boolean bsended = send2(mIMEI, mdate, mposition, mcompanyname, mindustry, mcompany, mcontact, msalary, mcity, mexperience, meducation,menglish, mdescript);
		    // Dialogs have to be created on the UI thread, so the result is handed back through
		    // runOnUiThread.
		    runOnUiThread(new Runnable() {
		    	public void run() {
		    // Dismissed before either result dialog, so the spinner dialog and the result never
		    // overlap.
		    myProgressDialog.dismiss();
		    if(bsended)
		    {
			       AlertDialog dialog = new AlertDialog.Builder(FaBu.this)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
								}
			        }).setTitle("温馨提示")
					.setMessage("招聘发布成功!")
					.create();
					dialog.show(); 
		    }
			else
			{
			       // Every failure from send2, whether a network error or a non-200 status, shows
			       // this same message.
			       AlertDialog dialog = new AlertDialog.Builder(FaBu.this)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
									
								}
			        }).setTitle("温馨提示")
					.setMessage("无法连接网络!")
					.create();
					dialog.show(); 
			}
		    	}
		    });
		    	}
		    }.start();
			}
		}
	  };

	  
		
			/**
			 * Posts all thirteen values as a form body and returns true only when the server
			 * answers 200. Any exception, including a network failure, is logged and returns
			 * false. The call blocks, so callers must keep it off the main thread.
			 */
			boolean send2(String my_imei,String my_date,String my_position,String my_companyname,String my_industry,String my_company,String my_contact,String my_salary,String my_city,String my_experience,String my_education, String my_english, String my_descript) 
			{
			// The key names are the server's form field names; renaming one changes what the
			// server receives.
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(13);
			        // 增加提交内容
			         nameValuePairs.add(new BasicNameValuePair("my_imei",my_imei));
			         nameValuePairs.add(new BasicNameValuePair("my_date",my_date));
			        nameValuePairs.add(new BasicNameValuePair("my_position",my_position));
			        nameValuePairs.add(new BasicNameValuePair("my_companyname",my_companyname));
			        nameValuePairs.add(new BasicNameValuePair("my_industry",my_industry));
			        nameValuePairs.add(new BasicNameValuePair("my_company",my_company));
			        nameValuePairs.add(new BasicNameValuePair("my_contact",my_contact));
			        nameValuePairs.add(new BasicNameValuePair("my_salary",my_salary));
			        nameValuePairs.add(new BasicNameValuePair("my_city",my_city));
			 		nameValuePairs.add(new BasicNameValuePair("my_experience",my_experience));
			 		nameValuePairs.add(new BasicNameValuePair("my_education",my_education));
			 		nameValuePairs.add(new BasicNameValuePair("my_english",my_english));
			         nameValuePairs.add(new BasicNameValuePair("my_descript",my_descript));
			 	boolean	check =true;

			 	try
			 		{
			     	        HttpClient httpclient = new DefaultHttpClient();//建立HTTP Post联机
			     	        HttpPost httppost = new HttpPost("http://www.salary-app.example/userinfo/fabu.php");
			     	        // UTF-8 form encoding carries the non-ASCII labels and user text in
			     	        // the body.
			     	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf8"));
			     	        HttpResponse response = httpclient.execute(httppost);
			     	        Log.i("postData", response.getStatusLine().toString());
			     	        // Redirects and error statuses count as failure; only 200 is success.
			     	        check = response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
			     	 }
			     catch(Exception e)
			     	{
			        	 	check = false;
			             	Log.e("log_tag", "Error:  "+e.toString());
			 	}
			return check;}
			   
			  /**
			   * Fetches a URL and returns the body decoded as GB2312, reading one byte at a time
			   * into a buffer that starts at 32 bytes and grows. On an IOException it shows a
			   * toast and returns a fixed marker string instead of content, so a caller has to
			   * compare against that string to detect failure.
			   */
			  String downloadLink(String fileUrl){

			    	String sIn="";
					URL myFileUrl =null;        
					try {          
					     myFileUrl = new URL(fileUrl);        
					} catch (MalformedURLException e) {          
					     e.printStackTrace();        
					}        
					try {          
					     HttpURLConnection conn=(HttpURLConnection)myFileUrl.openConnection();          
					     conn.setDoInput(true);          
					     conn.connect();          
					     InputStream is = conn.getInputStream();          
					     BufferedInputStream bis = new BufferedInputStream(is);
		                ByteArrayBuffer baf = new ByteArrayBuffer(32);
		                int current ;
						  while((current = bis.read())!= -1)
							  baf.append((byte) current);
		       
		                  // The whole body is decoded once at the end, so multi-byte characters
		                  // are never split across reads.
		                  sIn=sIn+EncodingUtils.getString(baf.toByteArray(),"GB2312");
					     
					     } catch (IOException e) 
					     {   
					    	 Toast toast=Toast.makeText(this, "无法连接到网络", Toast.LENGTH_LONG); 
					    	 toast.show(); 
					    	sIn="can not link to dffzpf";

					     }        
					
					return sIn;
				}
			  
			  /**
			   * Returns the text of a file under FILE_PATH with a "\n" after every line, so a file
			   * with lines "a" and "b" gives "a\nb\n". A directory shows a toast and returns an
			   * empty string, and a missing file returns an empty string without any message.
			   * Other read errors are printed and return whatever was read before them.
			   */
			  public String read(String file) throws Exception {
				  String fullPath =FILE_PATH+"/"+file;
				  String res="";
				  File myFile = new File(fullPath);	
				  if(myFile.isDirectory())
				  {
					  Toast.makeText(this, "没有指定文本文件！", Toast.LENGTH_SHORT).show();
				  }
				  else
				  {
					try {
						InputStream instream = new FileInputStream(myFile);
					    if (instream != null)
						{
						  InputStreamReader inputreader = new InputStreamReader(instream);
						  BufferedReader buffreader = new BufferedReader(inputreader);
						  String line="";
						  // readLine drops each line terminator, and the loop adds "\n" back, so
						  // "\r\n" files come back with "\n" only.
						  while (( line = buffreader.readLine()) != null) {
							  res+=line+"\n"; 
						  }
						  instream.close();
						}
					    } catch (FileNotFoundException e) {

					    } catch (IOException e) {
						e.printStackTrace();
					} 
				  }
				return res; 
			  }

}
