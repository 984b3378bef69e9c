/*
 * Runs a job-search screen: the keyword box, city spinner and four radio buttons choose what to
 * fetch, and the results fill a ListView whose rows open JobDetail or can be saved to a MyFav
 * table. The search and page buttons set the page counters and CURRENT_STATUS, then call
 * showDialog. Its onCreateDialog starts a ProgressThread, which downloads and parses one page into
 * a fresh listItem. The thread posts a code to handler, which rebinds the list on the main thread
 * and removes the dialog so the next showDialog starts a new thread. Stored search settings come
 * from a SearchSet table in SQLite.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener, but its own onClick is empty. Every button and radio button
 * gets its own anonymous listener in onCreate instead.
 */
public class FindJob extends Activity implements View.OnClickListener {
	
	//本地变量定义开始==============================================================================
	private List<String> list_city = new ArrayList<String>(); 
	/**
	 * Page count reported by the JSON feed. GetPeopleInfo overwrites it from the my_page field of
	 * each object it parses, so the last object wins. The down button compares my_currpage against
	 * it instead of checking my_flag.
	 */
	int my_page = 0; // 应彩网页数
	int qiancheng_page = 0; // 前程网页数
	int zhilian_page = 0; // 智联网页数
	int lietou_page = 0; // 猎头网页数
	/**
	 * Which source the page buttons act on; only the radio click handlers change it. The worker
	 * thread does not read it: it picks its source from whichever radio button is checked, so the
	 * two must agree.
	 */
	int CURRENT_OPTIONS = 0; // 当前哪个选项起作用 0:前程，1:应彩,2:智联,3:猎头
	/**
	 * Page counters start at 1, and each radio click resets its own source's counter to 1. The up
	 * button never lets one fall below 1. The search button does not reset them, so a search
	 * fetches whatever page the current counter holds.
	 */
	int my_currpage = 1; // 应彩当前页
	int qiancheng_currpage = 1; // 前程当前页
	int zhilian_currpage = 1; // 智联当前页
	int lietou_currpage = 1; // 猎头当前页
	/**
	 * Set to -1 by the fetch methods when a page fails or yields no rows, and the down button
	 * refuses to go further at -1. A fetch that yields rows sets it back to 1.
	 */
	int my_flag = 1; // 应彩到底线
	/**
	 * The web sources use the same -1/1 protocol. The down button reads only the flag of the
	 * current source, and only when moving past page 2, because the step from 1 to 2 goes through
	 * the search button instead.
	 */
	int qiancheng_flag = 1; // 前程到底线
	int zhilian_flag = 1; // 智联到底线
	int lietou_flag = 1; // 猎头到底线
	/**
	 * Rows shown in the list, one map per job. The web fetchers and GetPeopleInfo replace it with
	 * a new list on the worker thread. The handler's adapter methods then bind whichever list this
	 * field holds at that moment.
	 */
	ArrayList<HashMap<String, Object>> listItem = null; //listview集合对象
	SimpleAdapter listItemAdapter = null; //SimpleAdapter对象
	ListView list = null; //ListView对象
	/**
	 * Chooses the message code the worker sends: 0 gives a load code (11, 21, 31, 41) and 1 gives
	 * a page code (12, 22, 32, 42). The worker reads it when it runs, so every caller sets it
	 * before showDialog.
	 */
	int CURRENT_STATUS = 0; //0:搜索, 1:翻页
	/**
	 * True once a fetch has produced rows. The handler rebuilds the adapter only when it is true.
	 * The page cases then reset it to false; the load cases leave it as it is.
	 */
	boolean linked = false; //是否获取到数据
	/**
	 * Search text sent to the source. onCreate seeds it from the stored SearchSet row, and each
	 * search click re-reads it from the edit box.
	 */
	String keyword = null; //查询条件
	/**
	 * Location part of the request. For QianCheng and LieTou it is a code from QianChengJobArea or
	 * LieTouJobArea, picked by spinner position; for the YingCai and ZhiLian options it is the
	 * city name itself. It is recomputed on each search and radio click, not when the spinner
	 * changes.
	 */
	String address = null; //工作地址
	ProgressDialog myProgressDialog = null; //进度条
	
	//从应彩中获取的people信息开始==================================================================
	String[] my_imei = new String[30]; 
	String[] my_date = new String[30]; 
	String[] my_position = new String[30]; 
	String[] my_companyname = new String[30]; 
	String[] my_industry = new String[30]; 
	String[] my_company = new String[30]; 
	String[] my_scale = new String[30]; 
	String[] my_contact = new String[30]; 
	String[] my_salary = new String[30]; 
	String[] my_city = new String[30]; 
	String[] my_experience = new String[30]; 
	String[] my_education = new String[30]; 
	String[] my_english = new String[30]; 
	String[] my_descript = new String[30]; 
	//从应彩中获取的people信息结束==================================================================
	
	//数据库应用开始==============================================================================
	String DB_PATH;  //数据库的绝对路径 
	String DB_NAME; //数据库的名字 
	/**
	 * Opened and closed around each use rather than held for the activity's lifetime. onCreate and
	 * each favourite save reopen it.
	 */
	SQLiteDatabase sqldb;
	/**
	 * The last SearchSet row read in onCreate sets this and the two fields below. mypos is the
	 * spinner position stored as decimal text, parsed with Integer.valueOf wherever an index is
	 * needed.
	 */
	String mykeyword; //搜索内容
	String mycity; //城市名称
	String mypos; //城市位置
	//数据库应用结束==============================================================================
	
	//列表中的每个JOB的网址开始====================================================================
	String sLink1,sLink2,sLink3,sLink4;
	//列表中的每个JOB的网址结束====================================================================

	//消息处理者对象定义开始========================================================================
	final Handler handler = new Handler(){
    	public void handleMessage(Message msg) {
    		int total = msg.getData().getInt("total");
	        switch (total) {
	        // A search result replaces the list outright, so one adapter rebuild is enough. When
	        // the fetch found no rows, the list is left untouched.
	        case 11: //前程加载
	        	if(linked){AddListViewFooter();}
	        	// removeDialog discards the cached dialog, so the next showDialog calls
	        	// onCreateDialog again, and that is what starts the next ProgressThread. Without
	        	// it, later showDialog calls would only redisplay the old dialog and fetch
	        	// nothing.
	        	dismissDialog(PROGRESS_DIALOG);
	        	removeDialog(PROGRESS_DIALOG);
	        	// Records the finished state on the thread that onCreateDialog last created.
	        	progressThread.setState(ProgressThread.STATE_DONE);
	        	break;
	        // For a page turn both adapter methods rebuild over the current listItem, Del first
	        // and Add second, so Add's height-matched layout and its item listeners are what
	        // remain. linked is then cleared, so the next page message rebuilds only if its own
	        // fetch sets it again.
	        case 12: //前程翻页
				if(linked){
					DelListViewFooter();
					AddListViewFooter();
					linked=false;
				}
	        	dismissDialog(PROGRESS_DIALOG);
	        	removeDialog(PROGRESS_DIALOG);
	        	progressThread.setState(ProgressThread.STATE_DONE);
				break;
	        case 21: //应彩加载
	        	if(linked){AddListViewFooter();}
	        	dismissDialog(PROGRESS_DIALOG);
	        	removeDialog(PROGRESS_DIALOG);
	        	progressThread.setState(ProgressThread.STATE_DONE);
	        	break;
	        case 22: //应彩翻页
				if(linked){
					DelListViewFooter();
					AddListViewFooter();
					linked=false;
				}
	        	dismissDialog(PROGRESS_DIALOG);
	        	removeDialog(PROGRESS_DIALOG);
	        	progressThread.setState(ProgressThread.STATE_DONE);
				break;
	        case 31: //智联加载
	        	if(linked){AddListViewFooter();}
	        	dismissDialog(PROGRESS_DIALOG);
	        	removeDialog(PROGRESS_DIALOG);
	        	progressThread.setState(ProgressThread.STATE_DONE);
	        	break;
	        case 32: //智联翻页
				if(linked){
					DelListViewFooter();
					AddListViewFooter();
					linked=false;
				}
	        	dismissDialog(PROGRESS_DIALOG);
	        	removeDialog(PROGRESS_DIALOG);
	        	progressThread.setState(ProgressThread.STATE_DONE);
				break;
	        // The LieTou cases use the LieTou adapter methods, whose five columns match the keys
	        // GetMainLieTouInfo puts in each row map.
	        case 41: //猎头加载
	        	if(linked){LieTouAddListViewFooter();}
	        	dismissDialog(PROGRESS_DIALOG);
	        	removeDialog(PROGRESS_DIALOG);
	        	progressThread.setState(ProgressThread.STATE_DONE);
	        	break;
	        case 42: //猎头翻页
				if(linked){
					LieTouDelListViewFooter();
					LieTouAddListViewFooter();
					linked=false;
				}
	        	dismissDialog(PROGRESS_DIALOG);
	        	removeDialog(PROGRESS_DIALOG);
	        	progressThread.setState(ProgressThread.STATE_DONE);
				break;
			}
    		}
    	};
	//消息处理者对象定义结束========================================================================
    
	//猎头网址城市代码对应开始======================================================================
	private String[] LieTouJobArea = { 
			"53", "54", "7", "7", "17", "21", "7", "74", "76", "14", "4", "20", "19", "15",
			"19", "16", "79", "3", "10", "8", "5", "5", "20", "1", "77", "18", "22", "23", "23", "23", "23", "23", "23",
			"23", "23", "23", "23", "23", "23", "23", "23", "23", "23", "23", "23", "23", "23", "23", "23", "23", "23",
			"23", "23", "23", "23", "23", "23", "23", "23", "23", "23", "23", "23", "23", "23", "23", "23", "23"
	};
	//猎头网址城市代码对应结束======================================================================
	
	//应彩网址城市代码对应开始======================================================================
	private String[] YingCaiJobArea = { 
			"30000", 	"31000", 	"40", 	"125", 	"55", 	"100", 	"180", 	"33000", 	"32000", 	"20",
			"150", 		"35", 		"120", 	"160", 	"30", 	"65", 	"50", 	"15", 		"80", 		"105",
			"75", 		"110", 		"155", 	"175", 	"10", 	"60", 	"70", 	"145", 		"135", 		"18",
			"225", 		"16050", 	"16020","73", 	"8060", "92", 	"19040","107", 		"7060", 	"1030",
			"220", 		"8050", 	"117",  "16040","8080", "7120", "152", "147", 	"9020", 	"146",
			"7030", 	"14040", 	"15030","167", 	"806006","10040","16070","15020", 	"16060", 	"16080",
			"7110", 	""
	};
	//应彩网址城市代码对应结束======================================================================

	//前程网址城市代码对应开始======================================================================
	private String[] QianChengJobArea = { 
			"010000", 	"020000", 	"030200",	"040000",	"080200",	"070200",	"030500",	"060000",	"050000",	"090200",
			"180200",	"110200",	"230200",	"200200",	"230300",	"150200",	"100200",	"190200",	"250200",	"140200",
			"120200",	"120300",	"110300",	"170200",	"240200",	"220200",	"280200",	"310200",	"210200",	"070500",
			"030800",	"030600",	"030300",	"080700",	"080600",	"170300",	"090300",	"080300",	"070900",	"160600",
			"070300",	"080500",	"030400",	"032500",	"080800",	"071800",	"070400",	"080400",	"150300",	"120600",
			"071100",	"180500",	"190400",	"070800",	"081400",	"110500",	"030700",	"190300",	"031700",	"031800",
			"071400",
	};
	//前程网址城市代码对应结束======================================================================

	//各个图案的定义开始============================================================================
	View foot;
	//各个图案的定义结束============================================================================
	
	WebView webview;
	
	private Spinner Spinner_city;
	private ArrayAdapter<String> adapter_city;
	//本地变量定义结束==============================================================================
	
	static final int PROGRESS_DIALOG = 0;
    /**
     * Replaced each time onCreateDialog runs. The handler calls setState on whichever thread this
     * holds at that point.
     */
    ProgressThread progressThread;
    
	/**
	 * Screen height in pixels. Exactly 480 selects the layouts whose names end in an underscore,
	 * and any other value the plain ones, in onCreate and in the adapter builders that check it.
	 */
	int height;
	
	Vibrator vibrator;
	
	// 定时器设置
    Timer mTimer;
    TimerTask mTimerTask;
    
    //--------------------------------------------------------------------------------------
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics metric = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metric);
	    height = metric.heightPixels;  
	    // The two height checks are complementary, so exactly one layout is set.
	    if(height==480){
	    	setContentView(R.layout.findjob_);
	    }
	    if(height!=480){
	    	setContentView(R.layout.findjob);
	    } 
	    
	    // 开始写数据库内容
	    DB_PATH = "/data/data/com.dorvemex.salary/"; 
	    DB_NAME ="db_salary.db";
   	    // Opening with create makes sure the file exists; it is then closed and reopened
   	    // read-write for the table work below.
   	    sqldb = SQLiteDatabase.openOrCreateDatabase(DB_PATH+DB_NAME,null);
   	   	sqldb.close();
		sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
 	   	// Holds the saved search settings. The code here only ever inserts the default row below
 	   	// into it.
 	   	String sql = "CREATE TABLE IF NOT EXISTS SearchSet (keyword TEXT,city TEXT,pos TEXT)";
 	   	sqldb.execSQL(sql);
	    Cursor cur = sqldb.query("SearchSet", new String[] { "keyword","city","pos"},null, null, null,null, null);
	    cur.moveToFirst();
	    // An empty table gets one default row whose pos is 0, which is the index of the same city
	    // in list_city, so the spinner and the area arrays start in step.
	    if(cur.getCount()<=0){
	    	sql = "insert into SearchSet (keyword,city,pos) values('经理','北京','0')";
	    	sqldb.execSQL(sql);
	    }
	      cur.close();
	      // Queried again so that a just-inserted default row is read. If several rows exist, the
	      // loop leaves the last row's values in place.
	      cur =sqldb.query("SearchSet", new String[] { "keyword","city","pos"},null, null, null,null, null);
	      cur.moveToFirst();
	      while (!cur.isAfterLast()) {
	    	 mykeyword=cur.getString(0);
	         mycity=cur.getString(1);
	         mypos=cur.getString(2);
	         cur.moveToNext();
	      }
	      cur.close();
	      sqldb.close();
	      // 结束写数据库内容
	      
	      // 添加系统热门城市	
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
	      
			      
		  // 城市选择开始
	      Spinner_city = (Spinner)findViewById(R.id.City); 
	      adapter_city = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,list_city);
	      Spinner_city.setAdapter(adapter_city);
	      // Restores the stored position. mypos must be decimal text from 0 to list_city.size() -
	      // 1.
	      Spinner_city.setSelection(Integer.valueOf(mypos));
	      // A selection updates only mycity and mypos. address is rebuilt from them at the next
	      // search or radio click.
	      Spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
		      public void onItemSelected(android.widget.AdapterView<?> parent,View view,int position, long id) {  
		    	  	parent.setVisibility(View.VISIBLE);
		    	    mycity= Spinner_city.getSelectedItem().toString();
		    	    mypos=String.valueOf(position);
		      }  
		      public void onNothingSelected(android.widget.AdapterView<?> parent) {  
		        parent.setVisibility(View.VISIBLE);  
		      }
	      }); 
	      // Returning false leaves the touch to the spinner's own handling, so it still opens;
	      // this listener only swaps the background.
	      Spinner_city.setOnTouchListener(new View.OnTouchListener(){
			   public boolean onTouch(View v,MotionEvent event){
					 if(event.getAction()==MotionEvent.ACTION_DOWN){
						 Spinner_city.setBackgroundResource(R.drawable.btback);
					 }
					 else{
						 Spinner_city.setBackgroundResource(R.drawable.btn_ok_sel);
					 }						 
					 return false;
			   }    	  
	      });
	      // 城市选择结束
	      
	      // 事件处理开始----------------------------------------------------------------------
	      //选项选择设置开始==================================================================
			RadioButton rbQianCheng = (RadioButton) findViewById(R.id.rbQianCheng);
			RadioButton rbYingCai = (RadioButton) findViewById(R.id.rbYingCai);
			RadioButton rbZhiLian = (RadioButton) findViewById(R.id.rbZhiLian);
			RadioButton rbLieTou = (RadioButton) findViewById(R.id.rbLieTou);
		//选项选择设置结束==================================================================
			
		//列表各项赋值开始==================================================================
			listItem = new ArrayList<HashMap<String, Object>>();
		//列表各项赋值结束==================================================================
			
			// 列表底部显示开始--------------------------------------------------------------------
			EditText searchname = (EditText) findViewById(R.id.edSearchText); 
			final Button btSearch = (Button) findViewById(R.id.btsearch);		
			searchname.setText(mykeyword);
			
			foot = ((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loadmore, null, false);
			// An empty stored keyword falls back to a default, both in the box and in mykeyword,
			// so the first search below is never sent empty.
			if(mykeyword.length()<1){
				mykeyword = "经理";
				searchname.setText(mykeyword);
			}
			
			//keyword赋初值-------------------------------------------
			keyword = mykeyword;
			if (rbQianCheng.isChecked()) {address = QianChengJobArea[Integer.valueOf(mypos)];}
			if (rbYingCai.isChecked()) {address = mycity;}
			if (rbLieTou.isChecked()) {address = LieTouJobArea[Integer.valueOf(mypos)];}
		    if (rbZhiLian.isChecked()) {address = mycity;}		    

			qiancheng_currpage = 1;
			// Looked up before the first fetch starts, since the fetch methods use it.
			webview = (WebView) findViewById(R.id.webview);
			final Button upbt = (Button)findViewById(R.id.UpPage); 
			final Button downbt = (Button)findViewById(R.id.DownPage); 
			CURRENT_STATUS = 0;
			// Starts the first search: onCreateDialog builds the dialog and launches a
			// ProgressThread with CURRENT_STATUS 0.
			showDialog(PROGRESS_DIALOG); // 开始读取数据
			
			// 上页下页设置触屏时样式改变开始-----------------------------------------------------
				upbt.setOnTouchListener(new View.OnTouchListener(){
					 public boolean onTouch(View v,MotionEvent event){
						 if(event.getAction()==MotionEvent.ACTION_DOWN){
							 //触摸如果为按下动作
							 upbt.setBackgroundResource(R.drawable.btback);
						 }
						 else{
							 //触摸如果为其他动作
							 upbt.setBackgroundResource(R.drawable.backjian);
						 }						 
						 return false;
					}    	  
				});
				downbt.setOnTouchListener(new View.OnTouchListener(){
					 public boolean onTouch(View v,MotionEvent event){
						 if(event.getAction()==MotionEvent.ACTION_DOWN){
							 //触摸如果为按下动作
							 downbt.setBackgroundResource(R.drawable.btback);
						 }
						 else{
							 //触摸如果为其他动作
							 downbt.setBackgroundResource(R.drawable.forwardjian);
						 }						 
						 return false;
					}    	  
				});
				// 上页下页设置触屏时样式改变结束-----------------------------------------------------
			
			// 上页设置开始---------------------------------------------------	
				upbt.setOnClickListener(new View.OnClickListener(){
					// Each option's block moves its own counter down. If that goes below 1, the
					// step is undone and an alert is shown; otherwise a page fetch starts.
					public void onClick(View v) {  
					// Without an active network nothing changes and a toast is shown; the counters
					// are touched only inside the connected branch.
					ConnectivityManager cManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
					NetworkInfo info=cManager.getActiveNetworkInfo();
					if(info!=null&&info.isAvailable()){
					
						if(CURRENT_OPTIONS == 0){
							qiancheng_currpage--;
							if(qiancheng_currpage<=0){
								qiancheng_currpage++;
								AlertDialog mDialog = new AlertDialog.Builder(FindJob.this)
								.setTitle("温馨提示")
								.setMessage("已经到第一页")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogInterface,int i){}
								})
								.show();
							}
							else{
								// Page turn: the worker sends a page code, so the handler rebuilds
								// the list over the new rows.
								CURRENT_STATUS = 1;
								showDialog(PROGRESS_DIALOG);
							}						
						}
						if(CURRENT_OPTIONS == 1){
							my_currpage--;
							if(my_currpage<=0){
								my_currpage++;
								AlertDialog mDialog = new AlertDialog.Builder(FindJob.this)
								.setTitle("温馨提示")
								.setMessage("已经到第一页")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogInterface, int i){}
								})
								.show();	
							}
							else{
								CURRENT_STATUS = 1;
								showDialog(PROGRESS_DIALOG);
							}								
						}
						if(CURRENT_OPTIONS == 2){
							zhilian_currpage--;
							if(zhilian_currpage<=0){
								zhilian_currpage++;
								AlertDialog mDialog = new AlertDialog.Builder(FindJob.this)
								.setTitle("温馨提示")
								.setMessage("已经到第一页")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogInterface, int i){}
								})
								.show();	
							}
							else{
								CURRENT_STATUS = 1;
								showDialog(PROGRESS_DIALOG);
							}								
						}
						if(CURRENT_OPTIONS == 3){
							lietou_currpage--;
							if(lietou_currpage<=0){
								lietou_currpage++;
								AlertDialog mDialog = new AlertDialog.Builder(FindJob.this)
								.setTitle("温馨提示")
								.setMessage("已经到第一页")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogInterface, int i){}
								})
								.show();	
							}
							else{
								CURRENT_STATUS = 1;
								showDialog(PROGRESS_DIALOG);
							}								
						}

					}
					else{
						Toast.makeText(FindJob.this, "无法连接到网络", Toast.LENGTH_LONG).show();
					}
					
					}
					});
			// 上页设置结束---------------------------------------------------	

			// 下页设置开始---------------------------------------------------
			downbt.setOnClickListener(new View.OnClickListener(){
				// Moves the current option's counter up, then decides whether the new page is
				// fetched, refused, or routed through the search button.
				public void onClick(View v) {  
				ConnectivityManager cManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
				NetworkInfo info=cManager.getActiveNetworkInfo();
				if(info!=null&&info.isAvailable()){
					if(CURRENT_OPTIONS == 0){
						// Example: from page 1, qiancheng_currpage becomes 2 and
						// btSearch.performClick runs the search handler. That handler re-reads the
						// keyword box, recomputes address and fetches page 2 with CURRENT_STATUS
						// 0, so the handler receives the load code 11.
						qiancheng_currpage++;
						if(qiancheng_currpage==2){
							btSearch.performClick();
						}
						else{
							// From page 3 on, a flag of -1 left by the last fetch refuses the step
							// and undoes the increment.
							if(qiancheng_flag==-1){
								qiancheng_currpage--;
								AlertDialog mDialog = new AlertDialog.Builder(FindJob.this)
								.setTitle("温馨提示")
								.setMessage("已经到最后一页")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogInterface, int i){}
								})
								.show();								
							}		
							else{
								CURRENT_STATUS = 1;
								showDialog(PROGRESS_DIALOG);
							}
						}
					}
					if(CURRENT_OPTIONS == 1){
						my_currpage++;
						// YingCai uses the feed's page count instead of a flag. Example with
						// my_page 3: 1 to 2 goes through search, 2 to 3 fetches as a page turn,
						// and 3 to 4 exceeds my_page and is undone. With my_page 1, the step to 2
						// falls through to the comparison and is refused.
						if(my_currpage==2&&my_page>1){
							btSearch.performClick();
						}
						else{
							if(my_currpage>my_page){
								my_currpage--;
								AlertDialog mDialog = new AlertDialog.Builder(FindJob.this)
								.setTitle("温馨提示")
								.setMessage("已经到最后一页")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogInterface, int i){}
								})
								.show();								
							}else{
								CURRENT_STATUS = 1;
								showDialog(PROGRESS_DIALOG);
							}	
						}
					}
					if(CURRENT_OPTIONS == 2){
						zhilian_currpage++;
						if(zhilian_currpage==2){
							btSearch.performClick();
						}
						else{
							if(zhilian_flag==-1){
								zhilian_currpage--;
								AlertDialog mDialog = new AlertDialog.Builder(FindJob.this)
								.setTitle("温馨提示")
								.setMessage("已经到最后一页")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogInterface, int i){}
								})
								.show();								
							}else{
								CURRENT_STATUS = 1;
								showDialog(PROGRESS_DIALOG);
							}	
						}
					}
					if(CURRENT_OPTIONS == 3){
						lietou_currpage++;
						if(lietou_currpage==2){
							btSearch.performClick();
						}
						else{
							if(lietou_flag==-1){
								lietou_currpage--;
								AlertDialog mDialog = new AlertDialog.Builder(FindJob.this)
								.setTitle("温馨提示")
								.setMessage("已经到最后一页")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogInterface, int i){}
								})
								.show();								
							}else{
								CURRENT_STATUS = 1;
								showDialog(PROGRESS_DIALOG);
							}	
						}
						
					}

				}//判断网络连接是否OK
				else{
					Toast.makeText(FindJob.this, "无法连接到网络", Toast.LENGTH_LONG).show();
				}
				}
				});
			// 下页设置结束---------------------------------------------------
			
	      //选项选择设置开始==================================================================
			rbQianCheng.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// mypos is the current spinner position, so the code matches the city shown.
				address = QianChengJobArea[Integer.valueOf(mypos)]; 
				qiancheng_currpage = 1; //前程页码
				CURRENT_OPTIONS = 0; //前程开关
					rbQianCheng.setChecked(true);
					rbYingCai.setChecked(false);
					rbZhiLian.setChecked(false);
					rbLieTou.setChecked(false);						

			}
			});

			rbYingCai.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The city name itself serves as the location for this option.
				address = mycity; //城市名称作为地址
				my_currpage = 1; //应彩页码
				CURRENT_OPTIONS = 1; //YingCai开关
						rbYingCai.setChecked(true);
						rbQianCheng.setChecked(false);
						rbZhiLian.setChecked(false);
						rbLieTou.setChecked(false);						
			}
			});
			
			rbZhiLian.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				address = mycity;
				zhilian_currpage = 1; //智联页码
				CURRENT_OPTIONS = 2; //智联开关
						rbZhiLian.setChecked(true);
						rbQianCheng.setChecked(false);
						rbYingCai.setChecked(false);
						rbLieTou.setChecked(false);						
			}
			});

			rbLieTou.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Uses the same index rule as QianCheng, but into LieTouJobArea.
				address = LieTouJobArea[Integer.valueOf(mypos)];
				lietou_currpage = 1; //猎头页码
				CURRENT_OPTIONS = 3; //猎头开关
						rbLieTou.setChecked(true);
						rbQianCheng.setChecked(false);
						rbYingCai.setChecked(false);
						rbZhiLian.setChecked(false);						
			}
			});
		//选项选择设置结束==================================================================
			
		//搜索动作设置开始==================================================================
			btSearch.setOnClickListener(new View.OnClickListener() {
			// Starts a search with the current keyword, city and radio choice; the page counter is
			// left as it is.
			public void onClick(View v) {
				//开始获取手机震动服务服务
				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// Pattern for Vibrator.vibrate: wait 50 ms, then vibrate 10 ms. A repeat index of
				// -1 plays it once.
				long[] pattern = {50, 10};  
				vibrator.vibrate(pattern,-1); 		

			ConnectivityManager cManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
			NetworkInfo info=cManager.getActiveNetworkInfo();
			// Without an active network only a toast is shown, and keyword and address keep their
			// old values.
			if(info!=null&&info.isAvailable()){
				EditText searchname = (EditText) findViewById(R.id.edSearchText); 
				keyword = searchname.getText().toString();
				// An empty box shows an alert and starts nothing; keyword is left holding the
				// empty text just read.
				if(keyword.length()<1){
					AlertDialog dialog = new AlertDialog.Builder(FindJob.this)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton){
					}
				}).setTitle("请输入搜索关键词！").create();
				dialog.show();					
				}
				else{	
				// Each source's address is recomputed from the city chosen now.
				if (rbQianCheng.isChecked()) {address = QianChengJobArea[Integer.valueOf(mypos)];}
				if (rbYingCai.isChecked()) {address = mycity;}
				if (rbZhiLian.isChecked()) {address = mycity;}
				if (rbLieTou.isChecked()) {address = LieTouJobArea[Integer.valueOf(mypos)];}

				// Load code: the handler treats the result as a fresh search.
				CURRENT_STATUS = 0;
				showDialog(PROGRESS_DIALOG); 
				}//判断是否输入关键词		        
				}
				else{
					Toast.makeText(FindJob.this, "无法连接到网络", Toast.LENGTH_LONG).show();
				}

			}
			});
		//搜索动作设置结束================================================================== 
			
		//搜索按钮触摸监听开始==============================================================			
		    //触摸事件不做处理,交给单击事件
		    btSearch.setOnTouchListener(new View.OnTouchListener(){
				   // Returning false passes the touch on, so the click listener above still runs.
				   public boolean onTouch(View v,MotionEvent event){
				    return false;
				   }    	  
		    });			
	  	
		//搜索按钮触摸监听结束==============================================================	
	      
    }

	//点击事件监听(不做处理)
	public void onClick(View v) {
	} 
	
	//返回事件开始---------------------------------------------------------------------
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press acts here; repeats fall through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// finish only schedules the close, so the lines after it still run and open Mainpage.
			// Returning true keeps the default back handling from also running.
			finish(); 	  
			Intent intent= new Intent();
			intent.setClass(FindJob.this, Mainpage.class); 
			startActivityForResult(intent, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	//返回事件结束---------------------------------------------------------------------

	//删除ListView最后一项开始
	public void DelListViewFooter() {
		// Rebinds listItem with the underscore layout whatever the height. The handler always
		// calls AddListViewFooter right after, which rebinds again with the height-matched layout
		// and sets the item listeners.
		listItemAdapter = new SimpleAdapter(this,
			    listItem,            	//数据源
			    R.layout.findjoblistadapter_,      	//ListItem的xml实现
			    //动态数组与ListItem对应的子对象    
			    new String[] {"PositionDesc", "CompanyDesc","ExperienceDesc","AddressDesc","UpdateDateDesc","httpDesc"},       
			    //ListItem的xml布局实现对象的id    
			    new int[] {R.id.PositionDesc,R.id.CompanyDesc,R.id.ExperienceDesc,R.id.AddressDesc,R.id.UpdateDateDesc,R.id.httpDesc}
				);	        //显示数据绑定到适配器中		
		list.setAdapter(listItemAdapter);		
		}	
	//删除ListView最后一项结束	
	
	//添加ListView最后一项开始
		public void AddListViewFooter() {
			// Binds listItem to the list with the height-matched row layout and attaches the tap
			// and long-press listeners. list must already have been set by a fetch that produced a
			// row.
			if(height==480){
				listItemAdapter = new SimpleAdapter(this,
				    listItem,            	//数据源
				    R.layout.findjoblistadapter_,      	//ListItem的xml实现
				    //动态数组与ListItem对应的子对象    
				    new String[] {"PositionDesc", "CompanyDesc","ExperienceDesc","AddressDesc","UpdateDateDesc","httpDesc"},       
				    //ListItem的xml布局实现对象的id    
				    new int[] {R.id.PositionDesc,R.id.CompanyDesc,R.id.ExperienceDesc,R.id.AddressDesc,R.id.UpdateDateDesc,R.id.httpDesc}
					);	        //显示数据绑定到适配器中
			}
			if(height!=480){
				listItemAdapter = new SimpleAdapter(this,
				    listItem,            	//数据源
				    R.layout.findjoblistadapter,      	//ListItem的xml实现
				    //动态数组与ListItem对应的子对象    
				    new String[] {"PositionDesc", "CompanyDesc","ExperienceDesc","AddressDesc","UpdateDateDesc","httpDesc"},       
				    //ListItem的xml布局实现对象的id    
				    new int[] {R.id.PositionDesc,R.id.CompanyDesc,R.id.ExperienceDesc,R.id.AddressDesc,R.id.UpdateDateDesc,R.id.httpDesc}
					);	        //显示数据绑定到适配器中	
			}
			list.setAdapter(listItemAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ConnectivityManager cManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
					NetworkInfo info=cManager.getActiveNetworkInfo();
					// Without a network, the tap is ignored and no message is shown.
					if(info!=null&&info.isAvailable()){
						  // getItemAtPosition returns the row's map, so str is its toString
						  // text in the form "{key=value, ...}", PositionDesc last for web rows.
						  String str = parent.getItemAtPosition(position).toString();
						  Intent intent = new Intent();
						  Bundle bundle = new Bundle();
						  bundle.putString("JobDetail", str);
						  // The my_* arrays are filled only by GetPeopleInfo. For the other
						  // sources, these extras hold whatever it last stored at this position,
						  // or null; a web page may list more rows than the 30 slots hold.
						  if(position < my_date.length){
						  bundle.putString("my_date", my_date[position]);
						  bundle.putString("my_position", my_position[position]);
						  bundle.putString("my_companyname", my_companyname[position]);
						  bundle.putString("my_experience", my_experience[position]);
						  bundle.putString("my_city", my_city[position]);
						  bundle.putString("my_industry", my_industry[position]);
						  bundle.putString("my_company", my_company[position]);
						  bundle.putString("my_scale", my_scale[position]);
						  bundle.putString("my_contact", my_contact[position]);
						  bundle.putString("my_salary", my_salary[position]);
						  bundle.putString("my_education", my_education[position]);
						  bundle.putString("my_english", my_english[position]);
						  bundle.putString("my_descript", my_descript[position]);
						  }
						  intent.putExtras(bundle);
						  intent.setClass(FindJob.this, JobDetail.class); 
						  startActivityForResult(intent, 0);
					}	
				}
			});

			// A long press asks for confirmation, then appends the row to the MyFav table.
			list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){   
			public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
			          AlertDialog dialog = new AlertDialog.Builder(FindJob.this)  
                       .setPositiveButton("确定", new DialogInterface.OnClickListener() {   
                     	   public void onClick(DialogInterface dialog, int whichButton) {  
                     		       // Text of the row map at this position, the same text a tap
                     		       // sends.
                     		       String strItem = parent.getItemAtPosition(position).toString();
                     		       String strjob = new String();
                     		       // Web rows hold a URL in httpDesc, while feed rows from
                     		       // GetPeopleInfo have an empty httpDesc. A row whose text lacks
                     		       // http: is rebuilt from the arrays, and one that has it is
                     		       // saved as is. The two tests are exclusive, so each
                     		       // confirmation saves one row.
                     		       if(strItem.indexOf("http:")<0){
                     		    	  // Rebuilds the feed row from the my_* arrays at the same
                     		    	  // position, including fields the list does not show, in the
                     		    	  // brace-and-key style of a map's text.
                     		    	  strjob ="{UpdateDateDesc="+my_date[position]+", CompanyDesc="+my_companyname[position]+
                     		    	          ", AddressDesc="+my_city[position]+", ExperienceDesc="+my_experience[position]+
                     		    	          ",PositionDesc="+my_position[position]+",IndustryDesc="+my_industry[position]+
                     		    	          ",FeatureDesc="+my_company[position]+",ScaleDesc="+my_scale[position]+
                     		    	          ",ContactDesc="+my_contact[position]+",SalaryDesc="+my_salary[position]+
                     		    	          ",EducationDesc="+my_education[position]+",EnglishDesc="+my_english[position]+
                     		    	          ",IntroduceDesc="+my_descript[position]+"}";
                     		    	  // 写数据库内容开始======================================================
	                 		    	  sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
	                 		    	  // Created on demand, so the first save works on a fresh
	                 		    	  // database.
	                 		    	  String sql = "CREATE TABLE IF NOT EXISTS MyFav (fav TEXT)";
	                 		    	  sqldb.execSQL(sql);
	                 		    	  // The text is bound as an argument, so quotes inside job
	                 		    	  // fields need no escaping.
	                 		    	  sql = "insert into MyFav (fav) values(?)";
	                 		    	  sqldb.execSQL(sql, new Object[] { strjob });
	            		      		  Cursor cur =sqldb.query("MyFav", new String[] { "fav"},null, null, null,null, null);
	            		      		  cur.moveToFirst();
	            		      		  while (!cur.isAfterLast()) {
	            		      			cur.getString(0);
	            		      			cur.moveToNext();
	            		      		  }
	            		      		  cur.close();
	            		      		  sqldb.close();
	            				// 写数据库内容结束======================================================                     		    	  
                     		       }
                     		       
                     		       if(strItem.indexOf("http:")>-1){
                     		          // Web rows are saved as the row map's text, unchanged.
                     		          strjob = strItem;
                 		    	  // 写数据库内容开始======================================================
                		    	  sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
                		    	  String sql = "CREATE TABLE IF NOT EXISTS MyFav (fav TEXT)";
                		    	  sqldb.execSQL(sql);
                		    	  sql = "insert into MyFav (fav) values(?)";
                		    	  sqldb.execSQL(sql, new Object[] { strjob });
            		      		  Cursor cur =sqldb.query("MyFav", new String[] { "fav"},null, null, null,null, null);
            		      		  cur.moveToFirst();
            		      		  while (!cur.isAfterLast()) {
            		      			cur.getString(0);
            		      		    cur.moveToNext();
            		      		  }
             		      		  cur.close();
             		      		  sqldb.close();
             				// 写数据库内容结束======================================================                     		    	  
                     		       }                     		       		
                  	   } 
                     })
                     .setNegativeButton("取消", new DialogInterface.OnClickListener() {   
                         public void onClick(DialogInterface dialog, int whichButton) {   
                    	 
                         }   
                     })  
			          .setTitle("收藏该职位?").create();
            dialog.show();			
			          // consumed, so the press does not also open the job
			          return true;   
			       }
			});
			
		}	
		//添加ListView最后一项结束	
		
		//删除猎头ListView最后一项开始
		public void LieTouDelListViewFooter() {
			// Rebinds the LieTou rows. The handler always follows it with LieTouAddListViewFooter.
			if(height==480){
				listItemAdapter = new SimpleAdapter(this,
					    listItem,            	//数据源
					    R.layout.lietoulistadapter_,      	//ListItem的xml实现
					    //动态数组与ListItem对应的子对象    
					    new String[] {"PositionNumber","PositionDesc", "AddressDesc","SalaryDesc","httpDesc"},       
					    //ListItem的xml布局实现对象的id    
					    new int[] {R.id.PositionNumber,R.id.PositionDesc,R.id.AddressDesc,R.id.SalaryDesc,R.id.httpDesc}
						);	        //显示数据绑定到适配器中
			}
			if(height!=480){
				listItemAdapter = new SimpleAdapter(this,
						listItem,            	//数据源
						R.layout.lietoulistadapter,      	//ListItem的xml实现
						//动态数组与ListItem对应的子对象    
						new String[] {"PositionNumber","PositionDesc", "AddressDesc","SalaryDesc","httpDesc"},       
						//ListItem的xml布局实现对象的id    
						new int[] {R.id.PositionNumber,R.id.PositionDesc,R.id.AddressDesc,R.id.SalaryDesc,R.id.httpDesc}
				);	        //显示数据绑定到适配器中	
			}
			list.setAdapter(listItemAdapter);
		}
		//删除猎头ListView最后一项结束	
				
		
		//添加猎头ListView最后一项开始
		public void LieTouAddListViewFooter() {
			// Binds the LieTou rows with the height-matched layout and sets only a tap listener.
			if(height==480){
				listItemAdapter = new SimpleAdapter(this,
				    listItem,            	//数据源
				    R.layout.lietoulistadapter_,      	//ListItem的xml实现
				    //动态数组与ListItem对应的子对象    
				    new String[] {"PositionNumber","PositionDesc", "AddressDesc","SalaryDesc","httpDesc"},       
				    //ListItem的xml布局实现对象的id    
				    new int[] {R.id.PositionNumber,R.id.PositionDesc,R.id.AddressDesc,R.id.SalaryDesc,R.id.httpDesc}
					);	        //显示数据绑定到适配器中
			}
			if(height!=480){
				listItemAdapter = new SimpleAdapter(this,
				    listItem,            	//数据源
				    R.layout.lietoulistadapter,      	//ListItem的xml实现
				    //动态数组与ListItem对应的子对象    
				    new String[] {"PositionNumber","PositionDesc", "AddressDesc","SalaryDesc","httpDesc"},       
				    //ListItem的xml布局实现对象的id    
				    new int[] {R.id.PositionNumber,R.id.PositionDesc,R.id.AddressDesc,R.id.SalaryDesc,R.id.httpDesc}
					);	        //显示数据绑定到适配器中	
			}
			list.setAdapter(listItemAdapter);
			// Unlike AddListViewFooter, there is no network check and no long-press save; a tap
			// just passes the row text to JobDetail.
			list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					  String str = parent.getItemAtPosition(position).toString();
					  Intent intent = new Intent();
					  Bundle bundle = new Bundle();
					  bundle.putString("JobDetail", str);
					  intent.putExtras(bundle);
					  intent.setClass(FindJob.this, JobDetail.class); 
					  startActivityForResult(intent, 0);
				  }
			});
			
		}		
		//添加猎头ListView最后一项结束
		
	//网址获取,智联动态获取开始
	public void GetMainZhiLianInfo(String sLink1, String sLink2, String sLink3, String address, String keyword,int curpage) {
	   // Slots: 0 title, 1 company, 2 address, 3 date, 4 experience, 5 link.
	   String[] infoResult = new String[15];
	   int i, j, count = 0; 
	   String result = "";
	   // Marker counted to estimate the number of result rows.
	   String str = "<table class=\"search-result-tab\">";
	   //编码转换开始
       String hex1 = "";
       String hex2 = "";
	   try {
	       try{
	    	    // Both location and keyword are percent-encoded as UTF-8. URLEncoder writes a
	    	    // space as +, which is rewritten to %20 for the keyword only; a literal + is
	    	    // already %2B and stays as it is. Example: java dev becomes java+dev, then
	    	    // java%20dev.
	    	    hex1 = URLEncoder.encode(address, "UTF-8");
	    	    hex2 = URLEncoder.encode(keyword, "UTF-8"); 
	       	}
	       catch(UnsupportedEncodingException e){
	       	        // Java always supports UTF-8, so this branch is not expected to run. If it
	       	        // did, both parts would keep their empty starting values.
	       	        e.printStackTrace();
	        }
	       //空格替换,+变成%20
	       hex2 = hex2.replace("+", "%20");
	       
	       //拼接地址
	       String s = sLink1+hex1+sLink2+hex2+sLink3+String.valueOf(curpage);
	       //编码转换结束

			   //返回 URLConnection 对象，它表示到 URL 所引用的远程对象的连接		       
			   URLConnection con = new URL(s).openConnection();
			   //设置连接超时时间为5000毫秒
			   con.setConnectTimeout(5000);
			   //建立到远程对象的实际连接
		       con.connect(); 
			   //返回从此打开的连接读取的输入流
			   	InputStream is = con.getInputStream();
			   	// a WebView takes calls on the main thread only, and this runs on ProgressThread
			   	runOnUiThread(new Runnable() {
			   		public void run() {
			   	WebSettings settings = webview.getSettings();
				settings.setJavaScriptEnabled(true); 			
			   		}
			   	});

		           // Get the status code.
		           result = "http status code: "
		                   + ((HttpURLConnection) con).getResponseCode() + "\n";
		
		           // Convert the input stream to a string.
		           BufferedInputStream bis = new BufferedInputStream(is);
		   
		           // Reads byte by byte into a growable buffer and decodes the whole body at once,
		           // so multi-byte characters that span reads stay intact.
		           ByteArrayBuffer bab = new ByteArrayBuffer(32);
		           int current = 0;
		   
		           while (-1 != (current = bis.read())) {
		               bab.append((byte) current);
		           }
		   
		           // The body is appended after the status line, so result always begins with that
		           // line.
		           result += EncodingUtils.getString(bab.toByteArray(), "UTF-8");
		           
		           // Close the input and underlying streams.
		           bis.close();
		           is.close();
		}catch (Exception e) {
        	// Any exception in connecting, reading or the cast to HttpURLConnection lands here.
        	zhilian_flag = -1;
        	linked = false;
            return;
     }

    //统计行数,检索到末尾时substring越界结束循环
    try{
		   // Counts marker occurrences by sliding a marker-sized window. The loop ends by
		   // exception, not by its condition: with a 10-character marker and a 100-character body,
		   // i reaches 91 and substring(91, 101) throws. The catch below therefore always decides
		   // the outcome.
		   for (i = 0; i < result.length(); i++) {
	           if (result.substring(i, i + str.length()).indexOf(str) > -1) {
	           count++; //获取行数
	           }
	    		}
    }
    catch(Exception e){
    	// Zero markers means no results: the flag becomes -1, linked becomes false, and the method
    	// returns before listItem is replaced. Otherwise linked and the flag mark the source as
    	// having rows.
    	if (count <= 0) {
    		zhilian_flag = -1;
    		linked = false;
    		return;
    	}
    	linked = true;
    	zhilian_flag = 1;
    }
        
       // a fresh list: the one on screen stays as it is until the handler shows this one
       listItem = new ArrayList<HashMap<String, Object>>();
       // count only bounds the loop; it stops early when no further row is found.
       for (j = 0; j < count; j++) {
           //单引号用于字符，而双引号用于字符串
          int QuotStartLocation = 0;		

          // result is cut forward after each row, so each pass searches from where the last row
          // ended.
          String sreTemp = result; // 第j行的字符串
              // Rows are found by the title cell, a different marker from the one counted above.
              QuotStartLocation = sreTemp.indexOf("<td class=\"Jobname\">"); //解析第一个情况
              if (QuotStartLocation < 0) {
                 break;
             } else {
                linked = true;
            }
              
            // 取得职位名称
        	sreTemp = sreTemp.substring(QuotStartLocation);
            int QuotEndLocation;
            QuotEndLocation = sreTemp.indexOf("</td>");
            // Takes the text from the cell's opening tag up to </td>; ReplaceChar then strips the
            // tags and leaves the text.
            infoResult[0] = sreTemp.substring(0, QuotEndLocation);
            infoResult[0] = ReplaceChar(infoResult[0]);
            infoResult[0] = infoResult[0].replace("&nbsp;", "");
            
        	//截取HTTP网址
            QuotStartLocation = sreTemp.indexOf("http://");
            sreTemp = sreTemp.substring(QuotStartLocation);
            QuotEndLocation = sreTemp.indexOf("\"");
            infoResult[5] = sreTemp.substring(0, QuotEndLocation);
            
            // 取得公司名称
            QuotStartLocation = sreTemp.indexOf("<td class=\"Companyname\">");
        	sreTemp = sreTemp.substring(QuotStartLocation);
            QuotEndLocation = sreTemp.indexOf("</td>");
            infoResult[1] = sreTemp.substring(0, QuotEndLocation);
            infoResult[1] = ReplaceChar(infoResult[1]);
            
            // 取得工作地址
            QuotStartLocation = sreTemp.indexOf("<td class=\"Companyaddress\">");
        	sreTemp = sreTemp.substring(QuotStartLocation);
            QuotEndLocation = sreTemp.indexOf("</td>");
            infoResult[2] = sreTemp.substring(0, QuotEndLocation);
            infoResult[2] = ReplaceChar(infoResult[2]);
            
            // 取得更新日期
            QuotStartLocation = sreTemp.indexOf("<td class=\"releasetime\">");
        	sreTemp = sreTemp.substring(QuotStartLocation);
            QuotEndLocation = sreTemp.indexOf("</td>");
            infoResult[3] = sreTemp.substring(0, QuotEndLocation);
            infoResult[3] = ReplaceChar(infoResult[3]);

            // 取得工作经验
            QuotStartLocation = sreTemp.indexOf("经验：");
            // Experience is optional. Without the label the slot gets a default text and sreTemp
            // does not move, so the next row search starts from the date cell.
            if(QuotStartLocation<0){
            	 infoResult[4] = "无";
            }
            else{
                sreTemp = sreTemp.substring(QuotStartLocation);
                QuotEndLocation = sreTemp.indexOf("</span>");
                infoResult[4] = sreTemp.substring(0, QuotEndLocation);
                infoResult[4] = ReplaceChar(infoResult[4]);
                infoResult[4] = infoResult[4].replace("经验：", "");
            }
            
        	result = sreTemp;
	  					                
			// list is first assigned here, and the handler's adapter methods use it.
			list = (ListView) findViewById(R.id.lvJoblist);
  			// Kept in insertion order with the position last: the row's toString text goes to
  			// JobDetail and MyFav, whose parsers need a comma after every key but the position.
  			HashMap<String, Object> map = new LinkedHashMap<String, Object>();
	    	map.put("CompanyDesc", infoResult[1]); //公司
	    	map.put("ExperienceDesc", infoResult[4]); //经验         	    	    	
	    	map.put("AddressDesc", infoResult[2]); //地址	    	
	    	map.put("UpdateDateDesc", infoResult[3]); //更新时间
			map.put("httpDesc", infoResult[5]); //网址
	    	map.put("PositionDesc", infoResult[0]); //职位
	    	listItem.add(map);  

			// Builds an adapter over the rows so far. The handler's AddListViewFooter rebinds
			// listItem with its own adapter anyway.
			if(height==480){
				listItemAdapter = new SimpleAdapter(this,
	    			    listItem,            	//数据源
					    R.layout.findjoblistadapter_,      	//ListItem的xml实现
					    //动态数组与ListItem对应的子对象    
					    new String[] {"PositionDesc", "CompanyDesc","ExperienceDesc","AddressDesc","UpdateDateDesc","httpDesc"},       
					    //ListItem的xml布局实现对象的id    
					    new int[] {R.id.PositionDesc,R.id.CompanyDesc,R.id.ExperienceDesc,R.id.AddressDesc,R.id.UpdateDateDesc,R.id.httpDesc}
						);	        //显示数据绑定到适配器中
			}
			   if(height!=480){		
				listItemAdapter = new SimpleAdapter(this,
		    			    listItem,            	//数据源
						    R.layout.findjoblistadapter,      	//ListItem的xml实现
						    //动态数组与ListItem对应的子对象    
						    new String[] {"PositionDesc", "CompanyDesc","ExperienceDesc","AddressDesc","UpdateDateDesc","httpDesc"},       
						    //ListItem的xml布局实现对象的id    
						    new int[] {R.id.PositionDesc,R.id.CompanyDesc,R.id.ExperienceDesc,R.id.AddressDesc,R.id.UpdateDateDesc,R.id.httpDesc}
							);	        //显示数据绑定到适配器中
				}

       }//外层for循环结束
		    		    				
	}   
	//网址获取,智联动态获得结束	

	//网址获取,应彩动态获取开始
	public void GetMainYingCaiInfo(String sLink1, String sLink2, String sLink3, String address, String keyword, int curpage) {
		   // Downloads one YingCai result page and scrapes the rows marked by aTitle links into a
		   // fresh listItem. The keyword is rewritten into %uXXXX escapes, one per character, and
		   // the location goes into the URL unencoded. A failure sets my_flag to -1 and linked to
		   // false; a success leaves my_flag as it was.
		   String[] infoResult = new String[10];
		   int i, j, k, count = 0; 
		   String result = "";		   
		   //编码转换开始
		       String hex = null;
		   try {
		       try{
		    	    // The code expects this output to carry the %FF%FE mark before each run of
		    	    // encoded characters, and the next line uses that mark as a separator.
		    	    hex = URLEncoder.encode(keyword, "unicode");
		       	}
		       catch(UnsupportedEncodingException e){
		       	        e.printStackTrace();
		        }
		       //把字节序标记替换为分隔符_
		       hex = hex.replace("%FF%FE","_"); 
		       // A trailing _ closes the last segment, so every segment lies between two markers.
		       hex = hex+"_";
		       
		       int _num = 0; //关键字之间下划线的个数
		       // Up to 10 markers fit. An 11th throws ArrayIndexOutOfBoundsException, which the
		       // outer catch turns into my_flag -1.
		       int _pos[] = new int[10]; //每个下划线的位置     	       
		       for(i=0;i<hex.length();i++){       		  
		    	  if(hex.substring(i, i+1).equals("_")){ //判断第i个字符是否为_
		    		  _num++;
		    		  _pos[_num - 1] = i; //保存位置
		    	   }
		       }
		       //algorithm：每个字符的两个字节互换位置,拼成%uXXXX形式
		       //分隔符_最后替换为%20
		       String[] temp = new String[50];
		       String[] tmp = new String[50];
		       String rs = ""; //关键字拼接设置为空
		       int percentNum = 0; //初始百分号设为零
		       for(i=0;i<_num-1;i++){        	    	   
		    	   // Worked example: the segment _%AB%CD has two %, so one character. At k = 0,
		    	   // substring(4, 7) is %CD and substring(1, 4) is %AB, which becomes AB without
		    	   // its %, so the segment yields %CDAB, with its byte pair swapped.
		    	   temp[i] = hex.substring(_pos[i], _pos[i+1]); //把关键字截取出来
					for(j=0;j<temp[i].length();j++){ //判断截取字符中百分号的个数
						if(temp[i].substring(j, j+1).equals("%")){
							percentNum++;
						}
					}
					// Each character takes two %XX groups, six characters in all, so percentNum/2
					// is the character count. The fixed offsets assume that a segment holds only
					// such pairs after its leading _.
					for(k=0;k<percentNum/2;k++){
			    	   //交换
						   tmp[k] = temp[i].substring(k*6+4, (k*6+4)+3) + temp[i].substring(k*6+1, (k*6+1)+3).replace("%", ""); //进行交换
						   rs = rs + tmp[k];
					}		       
		    	   rs += "_";
		    	   percentNum = 0;
		       }
		       // Example: %CDAB_ becomes %uCDAB_. The last _ is then dropped, and any other _
		       // becomes %20.
		       hex = rs.replace("%", "%u");
		       hex = hex.substring(0, hex.length()-1);
		       hex = hex.replace("_", "%20");
		       
		       //拼接地址
		       String s = sLink1+address+sLink2+hex+sLink3;		               
		   //编码转换结束	   

				   //返回 URLConnection 对象，它表示到 URL 所引用的远程对象的连接		       
				   URLConnection con = new URL(s).openConnection();
				   //设置连接超时时间为5000毫秒
				   con.setConnectTimeout(5000);
				   //建立到远程对象的实际连接
			       con.connect(); 
				   //返回从此打开的连接读取的输入流
				   	InputStream is = con.getInputStream();
				   	WebSettings settings = webview.getSettings();
					settings.setJavaScriptEnabled(true); 			

			           // Get the status code.
			           result = "http status code: "
			                   + ((HttpURLConnection) con).getResponseCode() + "\n";
			
			           // Convert the input stream to a string.
			           BufferedInputStream bis = new BufferedInputStream(is);
			   
			           ByteArrayBuffer bab = new ByteArrayBuffer(32);
			           int current = 0;
			   
			           while (-1 != (current = bis.read())) {
			               bab.append((byte) current);
			           }
			   
			           // The reply is decoded as GB2312.
			           result += EncodingUtils.getString(bab.toByteArray(), "GB2312");
			           
			           // Close the input and underlying streams.
			           bis.close();
			           is.close();			       			           		           		           
			}catch (Exception e) {
	        	my_flag = -1;
	        	linked = false;
	            return;
	     }
	   
	        // The same marker is used both for counting and for finding rows.
	        String str = "<a id=\"aTitle";
	        listItem = new ArrayList<HashMap<String, Object>>();
	    //统计行数,检索到末尾时substring越界结束循环
	    try{
			   for (i = 0; i < result.length(); i++) {
		           if (result.substring(i, i + str.length()).indexOf(str) > -1) {
		           count++; //获取行数
		           }
		    		}
	    }
	    catch(Exception e){
	    	// On success this sets linked but leaves my_flag unchanged.
	    	if (count <= 0) {
	    		my_flag = -1;
	    		linked = false;
	    		return;
	    	}
	    	linked = true;
	    }
	        
	       listItem.clear();
	       for (j = 0; j < count; j++) {
	           //单引号用于字符，而双引号用于字符串
	          int QuotStartLocation = 0;		

	          String sreTemp = result; // 第j行的字符串
	              QuotStartLocation = sreTemp.indexOf("<a id=\"aTitle"); //解析第一个情况
	              if (QuotStartLocation < 0) {
	                 break;
	             } else {
	                linked = true;
	            }
	              
	            // 提取关键字位置
	        	sreTemp = sreTemp.substring(QuotStartLocation);
	            int QuotEndLocation;
	            QuotEndLocation = sreTemp.indexOf("</a>");
	            infoResult[0] = sreTemp.substring(0, QuotEndLocation);
	            infoResult[0] = ReplaceChar(infoResult[0]);
	            infoResult[0] = infoResult[0].replace("&nbsp;", "");
	            
	        	//截取HTTP网址
	            QuotStartLocation = sreTemp.indexOf("http://");
	            sreTemp = sreTemp.substring(QuotStartLocation);
	            QuotEndLocation = sreTemp.indexOf("\"");
	            infoResult[5] = sreTemp.substring(0, QuotEndLocation);
	            
	            // 取得公司名称
	            QuotStartLocation = sreTemp.indexOf("<a id=\"aComName");
	        	// Company name comes from the aComName link after the job link.
	        	sreTemp = sreTemp.substring(QuotStartLocation);
	            QuotEndLocation = sreTemp.indexOf("</a>");
	            infoResult[1] = sreTemp.substring(0, QuotEndLocation);
	            infoResult[1] = ReplaceChar(infoResult[1]);
	            
	            // 取得工作地址
	            QuotStartLocation = sreTemp.indexOf("<span id=\"spanLoc");
	        	sreTemp = sreTemp.substring(QuotStartLocation);
	            QuotEndLocation = sreTemp.indexOf("</span>");
	            // Slot 3 gets the spanLoc text and slot 2 gets the wids cell below. The map then
	            // puts slot 2 under AddressDesc and slot 3 under UpdateDateDesc.
	            infoResult[3] = sreTemp.substring(0, QuotEndLocation);
	            infoResult[3] = ReplaceChar(infoResult[3]);                
	            
	            // 取得更新日期
	            QuotStartLocation = sreTemp.indexOf("<td class=\"wids\">");
	        	sreTemp = sreTemp.substring(QuotStartLocation);
	            QuotEndLocation = sreTemp.indexOf("</td>");
	            infoResult[2] = sreTemp.substring(0, QuotEndLocation);
	            infoResult[2] = ReplaceChar(infoResult[2]);
	            infoResult[2] = infoResult[2].replace(" ", "");
	            
	            // 取得工作经验
	            QuotStartLocation = sreTemp.indexOf("工作经验：");
	            if(QuotStartLocation<0){
	            	 infoResult[4] = "无";
	            }
	            else{
	                sreTemp = sreTemp.substring(QuotStartLocation);
	                // Experience runs from its label to the next &nbsp.
	                QuotEndLocation = sreTemp.indexOf("&nbsp");
	                infoResult[4] = sreTemp.substring(0, QuotEndLocation);
	                infoResult[4] = ReplaceChar(infoResult[4]);
	                infoResult[4] = infoResult[4].replace("工作经验：", "");
	                // result moves forward only when the experience label is found.
	                result = sreTemp;
	            }
	  					                
				list = (ListView) findViewById(R.id.lvJoblist);
	  			// A plain HashMap, so its text order is not insertion order, unlike the
	  			// LinkedHashMap rows of the other web fetchers.
	  			HashMap<String, Object> map = new HashMap<String, Object>();
		    	map.put("PositionDesc", infoResult[0]); //职位
		    	map.put("CompanyDesc", infoResult[1]); //公司
		    	map.put("ExperienceDesc", infoResult[4]); //经验         	    	    	
		    	map.put("AddressDesc", infoResult[2]); //地址	    	
		    	map.put("UpdateDateDesc", infoResult[3]); //更新时间
				map.put("httpDesc", infoResult[5]); //网址
		    	listItem.add(map);  

				if(height==480){
					listItemAdapter = new SimpleAdapter(this,
		    			    listItem,            	//数据源
						    R.layout.findjoblistadapter_,      	//ListItem的xml实现
						    //动态数组与ListItem对应的子对象    
						    new String[] {"PositionDesc", "CompanyDesc","ExperienceDesc","AddressDesc","UpdateDateDesc","httpDesc"},       
						    //ListItem的xml布局实现对象的id    
						    new int[] {R.id.PositionDesc,R.id.CompanyDesc,R.id.ExperienceDesc,R.id.AddressDesc,R.id.UpdateDateDesc,R.id.httpDesc}
							);	        //显示数据绑定到适配器中
				}
				   if(height!=480){		
					listItemAdapter = new SimpleAdapter(this,
			    			    listItem,            	//数据源
							    R.layout.findjoblistadapter,      	//ListItem的xml实现
							    //动态数组与ListItem对应的子对象    
							    new String[] {"PositionDesc", "CompanyDesc","ExperienceDesc","AddressDesc","UpdateDateDesc","httpDesc"},       
							    //ListItem的xml布局实现对象的id    
							    new int[] {R.id.PositionDesc,R.id.CompanyDesc,R.id.ExperienceDesc,R.id.AddressDesc,R.id.UpdateDateDesc,R.id.httpDesc}
								);	        //显示数据绑定到适配器中
					}
	        }//外层for循环结束

	}   
	//网址获取,应彩动态获得结束	
	
	//网址获取,前程动态获取开始
	public void GetMainQianChengInfo(String sLink1, String sLink2, String sLink3,String sLink4, String keyword, String address, int curpage) {
	   // Downloads one QianCheng result page and scrapes the td1 to td4 cells of each row into a
	   // fresh listItem. The location is a QianChengJobArea code inserted unencoded, and the page
	   // number sits between sLink3 and sLink4. Parameter order is keyword before address, the
	   // reverse of GetMainZhiLianInfo.
	   String[] infoResult = new String[10];
	   int i, j, count = 0; 
	   String result = "";		   
	   // Used both to count rows and to find each row.
	   String str = "<td class=\"td1\">"; //检查字符串
	   //编码转换开始
	       String hex = null;
	   try {
	       try{
	    	    // UTF-8 encoding; the + written for each space becomes %20 on the next line.
	    	    hex = URLEncoder.encode(keyword, "UTF-8");
	       	}
	       catch(UnsupportedEncodingException e){
	       	        e.printStackTrace();
	        }
	       //空格替换
	       hex = hex.replace("+", "%20");     
	       
	       //拼接地址
	       String s = sLink1+address+sLink2+hex+sLink3+String.valueOf(curpage)+sLink4;		               
	   //编码转换结束	   

			   //返回 URLConnection 对象，它表示到 URL 所引用的远程对象的连接		       
			   URLConnection con = new URL(s).openConnection();
			   //设置连接超时时间为5000毫秒
			   con.setConnectTimeout(5000);
			   //建立到远程对象的实际连接
		       con.connect(); 
			   //返回从此打开的连接读取的输入流
			   	InputStream is = con.getInputStream();
			   	// a WebView takes calls on the main thread only, and this runs on ProgressThread
			   	runOnUiThread(new Runnable() {
			   		public void run() {
			   	WebSettings settings = webview.getSettings();
				settings.setJavaScriptEnabled(true); 			
			   		}
			   	});

		           // Get the status code.
		           result = "http status code: "
		                   + ((HttpURLConnection) con).getResponseCode() + "\n";
		
		           // Convert the input stream to a string.
		           BufferedInputStream bis = new BufferedInputStream(is);
		   
		           ByteArrayBuffer bab = new ByteArrayBuffer(32);
		           int current = 0;
		   
		           while (-1 != (current = bis.read())) {
		               bab.append((byte) current);
		           }
		   
		           // The reply is decoded as GB2312.
		           result += EncodingUtils.getString(bab.toByteArray(), "GB2312");
		           
		           // Close the input and underlying streams.
		           bis.close();
		           is.close();			       			           		           		           
		}catch (Exception e) {
        	// Any failure leaves listItem and the list on screen as they were.
        	qiancheng_flag = -1;
        	linked = false;
            return;
     }
   
    //统计行数,检索到末尾时substring越界结束循环
    try{
		   // Ends by exception in the same way as the ZhiLian count, so the catch below always
		   // runs.
		   for (i = 0; i < result.length(); i++) {
	           if (result.substring(i, i + str.length()).indexOf(str) > -1) {
	           count++; //获取行数
	           }
	    		}
    }
    catch(Exception e){
    	// No rows: the flag becomes -1 and the method returns before the list is replaced.
    	if (count <= 0) {
    		qiancheng_flag = -1;
    		linked = false;
    		return;
    	}
    	linked = true;
    	qiancheng_flag = 1;
    }
        
       // a fresh list: the one on screen stays as it is until the handler shows this one
       listItem = new ArrayList<HashMap<String, Object>>();
       for (j = 0; j < count; j++) {
           //单引号用于字符，而双引号用于字符串
          int QuotStartLocation = 0;		

          String sreTemp = result; // 第j行的字符串
              QuotStartLocation = sreTemp.indexOf("<td class=\"td1\">"); //解析第一个情况
              if (QuotStartLocation < 0) {
                 break;
             } else {
                linked = true;
            }
              
            // 提取关键字位置
        	sreTemp = sreTemp.substring(QuotStartLocation);
            int QuotEndLocation;
            QuotEndLocation = sreTemp.indexOf("</td>");
            // The title cell's text, with tags and &nbsp; removed.
            infoResult[0] = sreTemp.substring(0, QuotEndLocation);
            infoResult[0] = ReplaceChar(infoResult[0]);
            infoResult[0] = infoResult[0].replace("&nbsp;", "");
            
        	//截取HTTP网址
            QuotStartLocation = sreTemp.indexOf("http://");
            sreTemp = sreTemp.substring(QuotStartLocation);
            QuotEndLocation = sreTemp.indexOf("\"");
            infoResult[5] = sreTemp.substring(0, QuotEndLocation);
            
            // 取得公司名称
            QuotStartLocation = sreTemp.indexOf("<td class=\"td2\">");
        	// Company, address and date come from the td2, td3 and td4 cells, each searched for
        	// after the previous one.
        	sreTemp = sreTemp.substring(QuotStartLocation);
            QuotEndLocation = sreTemp.indexOf("</td>");
            infoResult[1] = sreTemp.substring(0, QuotEndLocation);
            infoResult[1] = ReplaceChar(infoResult[1]);
            
            // 取得工作地址
            QuotStartLocation = sreTemp.indexOf("<td class=\"td3\">");
        	sreTemp = sreTemp.substring(QuotStartLocation);
            QuotEndLocation = sreTemp.indexOf("</td>");
            infoResult[2] = sreTemp.substring(0, QuotEndLocation);
            infoResult[2] = ReplaceChar(infoResult[2]);
            
            // 取得更新日期
            QuotStartLocation = sreTemp.indexOf("<td class=\"td4\">");
        	sreTemp = sreTemp.substring(QuotStartLocation);
            QuotEndLocation = sreTemp.indexOf("</td>");
            infoResult[3] = sreTemp.substring(0, QuotEndLocation);
            infoResult[3] = ReplaceChar(infoResult[3]);
            
            // 取得工作经验
            QuotStartLocation = sreTemp.indexOf("工作经验：");
            // Experience is optional. Without its label the slot gets a default text and sreTemp
            // stays at the date cell.
            if(QuotStartLocation<0){
            	 infoResult[4] = "无";
            }
            else{
                sreTemp = sreTemp.substring(QuotStartLocation);
                QuotEndLocation = sreTemp.indexOf("&nbsp");
                infoResult[4] = sreTemp.substring(0, QuotEndLocation);
                infoResult[4] = ReplaceChar(infoResult[4]);
                infoResult[4] = infoResult[4].replace("工作经验：", "");
            }
            
        	// The next row search starts from the last field reached.
        	result = sreTemp;
  					                
			list = (ListView) findViewById(R.id.lvJoblist);
  			// Kept in insertion order with the position last: the row's toString text goes to
  			// JobDetail and MyFav, whose parsers need a comma after every key but the position.
  			HashMap<String, Object> map = new LinkedHashMap<String, Object>();
	    	map.put("CompanyDesc", infoResult[1]); //公司
	    	map.put("ExperienceDesc", infoResult[4]); //经验         	    	    	
	    	map.put("AddressDesc", infoResult[2]); //地址	    	
	    	map.put("UpdateDateDesc", infoResult[3]); //更新时间
			map.put("httpDesc", infoResult[5]); //网址
	    	map.put("PositionDesc", infoResult[0]); //职位
	    	listItem.add(map);  

			if(height==480){
				listItemAdapter = new SimpleAdapter(this,
	    			    listItem,            	//数据源
					    R.layout.findjoblistadapter_,      	//ListItem的xml实现
					    //动态数组与ListItem对应的子对象    
					    new String[] {"PositionDesc", "CompanyDesc","ExperienceDesc","AddressDesc","UpdateDateDesc","httpDesc"},       
					    //ListItem的xml布局实现对象的id    
					    new int[] {R.id.PositionDesc,R.id.CompanyDesc,R.id.ExperienceDesc,R.id.AddressDesc,R.id.UpdateDateDesc,R.id.httpDesc}
						);	        //显示数据绑定到适配器中
			}
			   if(height!=480){		
				listItemAdapter = new SimpleAdapter(this,
		    			    listItem,            	//数据源
						    R.layout.findjoblistadapter,      	//ListItem的xml实现
						    //动态数组与ListItem对应的子对象    
						    new String[] {"PositionDesc", "CompanyDesc","ExperienceDesc","AddressDesc","UpdateDateDesc","httpDesc"},       
						    //ListItem的xml布局实现对象的id    
						    new int[] {R.id.PositionDesc,R.id.CompanyDesc,R.id.ExperienceDesc,R.id.AddressDesc,R.id.UpdateDateDesc,R.id.httpDesc}
							);	        //显示数据绑定到适配器中
				}
        }//外层for循环结束
		    		    				
	}   
	//网址获取,前程动态获得结束	

	//网址获取,猎头动态获取开始
	public void GetMainLieTouInfo(String sLink1, String sLink2, String sLink3, String keyword, String address, int curpage) {
	   // Downloads one LieTou result page and counts job links to bound the loop. It then scrapes
	   // each row's first three hightLg cells and its job link into a fresh listItem. The location
	   // code and the encoded keyword go into the URL, with the page number last.
	   String[] infoResult = new String[10];
	   int i, j, count = 0; 
	   String result = "";		   
	   String str = "<a href=\"./?action=showjob&jid="; //检查字符串
	   //编码转换开始
	       String hex = null;
	   try {
	       try{
	    	    // Encoded as GB2312, the same charset used to decode the reply; spaces then become
	    	    // %20.
	    	    hex = URLEncoder.encode(keyword, "GB2312");
	       	}
	       catch(UnsupportedEncodingException e){
	       	        e.printStackTrace();
	        }
	       //空格替换
	       hex = hex.replace("+", "%20");     
	       
	       //拼接地址
	       String s = sLink1+address+sLink2+hex+sLink3+String.valueOf(curpage);		               
	   //编码转换结束	   

			   //返回 URLConnection 对象，它表示到 URL 所引用的远程对象的连接		       
			   URLConnection con = new URL(s).openConnection();
			   //设置连接超时时间为5000毫秒
			   con.setConnectTimeout(5000);
			   //建立到远程对象的实际连接
		       con.connect(); 
			   //返回从此打开的连接读取的输入流
			   	InputStream is = con.getInputStream();
			   	// a WebView takes calls on the main thread only, and this runs on ProgressThread
			   	runOnUiThread(new Runnable() {
			   		public void run() {
			   	WebSettings settings = webview.getSettings();
				settings.setJavaScriptEnabled(true); 			
			   		}
			   	});

		           // Get the status code.
		           result = "http status code: "
		                   + ((HttpURLConnection) con).getResponseCode() + "\n";
		
		           // Convert the input stream to a string.
		           BufferedInputStream bis = new BufferedInputStream(is);
		   
		           ByteArrayBuffer bab = new ByteArrayBuffer(32);
		           int current = 0;
		   
		           while (-1 != (current = bis.read())) {
		               bab.append((byte) current);
		           }
		   
		           result += EncodingUtils.getString(bab.toByteArray(), "GB2312");
		           
		           // Close the input and underlying streams.
		           bis.close();
		           is.close();			       			           		           		           
		}catch (Exception e) {
        	lietou_flag = -1;
        	linked = false;
            return;
     }
   
    //统计行数,检索到末尾时substring越界结束循环
    try{
		   for (i = 0; i < result.length(); i++) {
	           if (result.substring(i, i + str.length()).indexOf(str) > -1) {
	           count++; //获取行数
	           }
	    		}
    }
    catch(Exception e){
    	if (count <= 0) {
    		lietou_flag = -1;
    		linked = false;
    		return;
    	}
    	linked = true;
    	lietou_flag = 1;
    }
        
       // a fresh list: the one on screen stays as it is until the handler shows this one
       listItem = new ArrayList<HashMap<String, Object>>();
       for (j = 0; j < count; j++) {
           //单引号用于字符，而双引号用于字符串
          int QuotStartLocation = 0;		

          String sreTemp = result; // 第j行的字符串
              // Rows are found by a hightLg cell, not by the link marker counted above.
              QuotStartLocation = sreTemp.indexOf("<td class=\"hightLg\">"); //解析第一个情况
              if (QuotStartLocation < 0) {
                 break;
             } else {
                linked = true;
            }
              
            // 提取关键字位置
        	sreTemp = sreTemp.substring(QuotStartLocation);
            int QuotEndLocation;
            QuotEndLocation = sreTemp.indexOf("</a>");
            // The first cell runs to </a>. Tags, spaces, line breaks and &nbsp; are then stripped
            // from it.
            infoResult[0] = sreTemp.substring(0, QuotEndLocation);
            infoResult[0] = ReplaceChar(infoResult[0]);
            infoResult[0] = infoResult[0].replace(" ", "");
            infoResult[0] = infoResult[0].replace("\n", "");
            infoResult[0] = infoResult[0].replace("\r", "");
            infoResult[0] = infoResult[0].replace("&nbsp;", "");
            
        	//截取HTTP网址
            QuotStartLocation = sreTemp.indexOf("/?action=showjob&jid=");
            // The job link is relative, so the site's host is prefixed to make an absolute one.
            sreTemp = sreTemp.substring(QuotStartLocation);
            QuotEndLocation = sreTemp.indexOf("\"");
            infoResult[4] = "http://hunter.bosshr.com" + sreTemp.substring(0, QuotEndLocation);
            infoResult[4] = ReplaceChar(infoResult[4]);
            
            // 取得公司名称
            QuotStartLocation = sreTemp.indexOf("<td class=\"hightLg\">");
        	// The next hightLg cell after the link, up to </th>, becomes slot 1.
        	sreTemp = sreTemp.substring(QuotStartLocation);
            QuotEndLocation = sreTemp.indexOf("</th>");
            infoResult[1] = sreTemp.substring(0, QuotEndLocation);
            infoResult[1] = ReplaceChar(infoResult[1]);
            
            // 取得工作地址
            sreTemp = sreTemp.substring(1);
            QuotStartLocation = sreTemp.indexOf("<td class=\"hightLg\">");
        	sreTemp = sreTemp.substring(QuotStartLocation);
            QuotEndLocation = sreTemp.indexOf("</th>");
            infoResult[2] = sreTemp.substring(0, QuotEndLocation);
            infoResult[2] = ReplaceChar(infoResult[2]);
            
            // 取得薪酬
            sreTemp = sreTemp.substring(1);
            QuotStartLocation = sreTemp.indexOf("<td class=\"hightLg\">");
        	sreTemp = sreTemp.substring(QuotStartLocation);
            QuotEndLocation = sreTemp.indexOf("</th>");
            infoResult[3] = sreTemp.substring(0, QuotEndLocation);
            infoResult[3] = ReplaceChar(infoResult[3]);
            
            // Moves past the last cell so the next row search does not match it again.
            sreTemp = sreTemp.substring(1); //从下一个字符才开始检索
            
        	result = sreTemp;
  					                
			list = (ListView) findViewById(R.id.lvJoblist);
  			// Insertion order with the position last, for HunterBundletoTextView's comma cuts.
  			HashMap<String, Object> map = new LinkedHashMap<String, Object>();
	    	// PositionNumber gets the first cell and PositionDesc the second; the adapter keys
	    	// below match these map keys.
	    	map.put("PositionNumber", infoResult[0]); //职位编号
	    	map.put("AddressDesc", infoResult[2]); //地址	    	
	    	map.put("SalaryDesc", infoResult[3]); //薪酬
			map.put("httpDesc", infoResult[4]); //网址
	    	map.put("PositionDesc", infoResult[1]); //公司   	    	
	    	listItem.add(map);  
	    	
			if(height==480){
				listItemAdapter = new SimpleAdapter(this,
	    			    listItem,            	//数据源
					    R.layout.findjoblistadapter_,      	//ListItem的xml实现
					    //动态数组与ListItem对应的子对象    
					    new String[] {"PositionNumber","PositionDesc", "AddressDesc","SalaryDesc","httpDesc"},       
					    //ListItem的xml布局实现对象的id    
					    new int[] {R.id.PositionNumber,R.id.PositionDesc,R.id.AddressDesc,R.id.SalaryDesc,R.id.httpDesc}
						);	        //显示数据绑定到适配器中
			}
			   if(height!=480){		
				listItemAdapter = new SimpleAdapter(this,
		    			    listItem,            	//数据源
						    R.layout.findjoblistadapter,      	//ListItem的xml实现
						    //动态数组与ListItem对应的子对象    
						    new String[] {"PositionNumber","PositionDesc", "AddressDesc","SalaryDesc","httpDesc"},       
						    //ListItem的xml布局实现对象的id    
						    new int[] {R.id.PositionNumber,R.id.PositionDesc,R.id.AddressDesc,R.id.SalaryDesc,R.id.httpDesc}
							);	        //显示数据绑定到适配器中
				}
	    	
        }//外层for循环结束
		    		    				
	}   
	//网址获取,猎头动态获得结束	
	
	//应彩网址跳转获取面试信息开始
	public void GetPeopleInfo(String page,String key,String mycity) {
		// Fetches one page of the JSON feed and fills both the my_* arrays and a fresh listItem
		// from it. page is zero-based, so my_currpage 1 sends 0. Spaces are removed from the
		// keyword before Uri.encode, and the city name is encoded as given.
		String url = "http://jobs.example/userinfo/getlist.php?param="+page+"&keyword="+Uri.encode(key.replace(" ",""))+"&city="+Uri.encode(mycity);

		// Uses Apache HttpClient, separate from the URLConnection path of the web fetchers.
		HttpClient client = new DefaultHttpClient();
		StringBuilder builder = new StringBuilder();
		HttpGet myget = new HttpGet(url);

		try {

			HttpResponse response = client.execute(myget);

			// The reply is read as UTF-8 line by line. readLine drops the line breaks, so builder
			// holds the body as one line.
			BufferedReader bfr = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent(), "utf-8"));

			String strline = null;

			while ((strline = bfr.readLine()) != null)

				builder.append(strline);
			   int i, count = 0; 
			   //首先获取有多少个{，用于确定数组的长度
		       String jsonString = builder.toString();    
		       
		       try{
			       	  // Counts every {, including any inside string values; the count bounds the
			       	  // parse loop below.
			       	  for (i = 0; i < jsonString.length(); i++) {
			               if (jsonString.substring(i, i + 1).indexOf("{") > -1) {
			               count++; //获取行数
			               }
			        		}
		       }
		       catch(Exception e){
		    	   		// Reached only if substring throws; count then decides linked the same way
		    	   		// as in the web fetchers.
		    	   		if (count <= 0) {
		    	    	    linked = false;
		    	    	    return;
		    	    	} else {
		    	    		linked = true;
		    	    	}
		       	}
		       
		       // a fresh list: the one on screen stays as it is until the handler shows this one
		       listItem = new ArrayList<HashMap<String, Object>>();
		    // Each pass takes the next object in the body. A pass that finds no further { or }, or
		    // hits invalid JSON, throws into the outer catch, which keeps the rows already added.
		    for (i = 0; i <= count; i++) {
		      int QuotStartLocation = 0;		

		      String sreTemp = jsonString; // 第i行的字符串
                  linked = true;
          	      // Each object runs from the first { to the first } after it, so objects must be
          	      // flat; a nested object would be cut at its inner }.
          	      QuotStartLocation = sreTemp.indexOf("{");
          	      sreTemp = sreTemp.substring(QuotStartLocation);

          	      //截取到下一个}为止的json对象
                  int QuotEndLocation;
                  QuotEndLocation = sreTemp.indexOf("}");
                  String jsonTemp = sreTemp.substring(0, QuotEndLocation + 1);
                  // Dropping the leading { makes the next pass find the following object.
                  sreTemp = sreTemp.substring(1);
                  jsonString = sreTemp;
                  
                  //解析json字符串
				  JSONObject jsonObject = new JSONObject(jsonTemp);
				  // Every object carries my_page, parsed as a decimal integer; the value from the
				  // last object stays.
				  my_page = Integer.valueOf(jsonObject.getString("my_page"));
				  // Slot i matches row i of listItem. A 31st object throws here, and the rows
				  // already parsed stay.
				  my_imei[i] = jsonObject.getString("my_imei");
				  my_date[i] = jsonObject.getString("my_date");
				  my_position[i] = jsonObject.getString("my_position");
				  my_companyname[i] = jsonObject.getString("my_companyname");
				  my_industry[i] = jsonObject.getString("my_industry");
				  my_company[i] = jsonObject.getString("my_company");
				  my_scale[i] = jsonObject.getString("my_scale");
				  my_contact[i] = jsonObject.getString("my_contact");
				  my_salary[i] = jsonObject.getString("my_salary");
				  my_city[i] = jsonObject.getString("my_city");
				  my_experience[i] = jsonObject.getString("my_experience");
				  my_education[i] = jsonObject.getString("my_education");
				  my_english[i] = jsonObject.getString("my_english");
				  my_descript[i] = jsonObject.getString("my_descript");

				  list = (ListView) findViewById(R.id.lvJoblist);
	    		  HashMap<String, Object> map = new HashMap<String, Object>();
	    	      map.put("PositionDesc", my_position[i]); //职位
	    	      map.put("CompanyDesc", my_companyname[i]); //公司
	    	      map.put("ExperienceDesc", my_experience[i]); //经验         	    	    	
	    	      map.put("AddressDesc", my_city[i]); //地址	    	
	    	      map.put("UpdateDateDesc", my_date[i]); //更新时间
	    	      // An empty link marks a feed row, so a long press saves it from the my_* arrays.
	    	      map.put("httpDesc", "");
	    	      listItem.add(map);  

				  if(height==480){
					  listItemAdapter = new SimpleAdapter(this,
				    			    listItem,            	//数据源
								    R.layout.findjoblistadapter_,      	//ListItem的xml实现
								    //动态数组与ListItem对应的子对象    
								    new String[] {"PositionDesc", "CompanyDesc","ExperienceDesc","AddressDesc","UpdateDateDesc","httpDesc"},       
								    //ListItem的xml布局实现对象的id    
								    new int[] {R.id.PositionDesc,R.id.CompanyDesc,R.id.ExperienceDesc,R.id.AddressDesc,R.id.UpdateDateDesc,R.id.httpDesc}
									);	        //显示数据绑定到适配器中
				   }
				   if(height!=480){		
					   listItemAdapter = new SimpleAdapter(this,
				    			    listItem,            	//数据源
								    R.layout.findjoblistadapter,      	//ListItem的xml实现
								    //动态数组与ListItem对应的子对象    
								    new String[] {"PositionDesc", "CompanyDesc","ExperienceDesc","AddressDesc","UpdateDateDesc","httpDesc"},       
								    //ListItem的xml布局实现对象的id    
								    new int[] {R.id.PositionDesc,R.id.CompanyDesc,R.id.ExperienceDesc,R.id.AddressDesc,R.id.UpdateDateDesc,R.id.httpDesc}
									);	        //显示数据绑定到适配器中
				   }		

		    }//for结束			
		}catch (Exception e) {
			// Any failure is only logged; linked and listItem keep whatever the passes so far set.
			Log.v("url response", "false");
			e.printStackTrace();
		}
	}
	//应彩网址跳转获取面试信息结束
	
	//去除HTML标签函数开始
	public String ReplaceChar(String src){
        //单引号用于字符，而双引号用于字符串
        int count = 0; //<的个数
        // Removes every <...> tag from src and returns the rest. Example: <b>Hi</b> has two <, so
        // two passes run. The first removes <b>, leaving Hi</b>; the second removes </b>, leaving
        // Hi. Because replace removes every copy of a tag, later passes may find no < and do
        // nothing.
        String tmpStr = "";
        // The number of < bounds how many tag removals can happen.
        for(int i=0;i<src.length();i++){
        	if(src.substring(i, i+1).equals("<"))
        	{count++;} //计算存在多少个<
        }
        for(int j=0;j<count;j++){    	
        int loc1 = src.indexOf("<"); //计算出第一个<位置
        if(-1<loc1){               
        String temp = src.substring(loc1);
        int loc2 = temp.indexOf(">"); //计算到第一个>的位置
            if(-1<loc2)    	    	  
            {
            	tmpStr = temp.substring(0, loc2+1); //取出所有字符到>为止
            	// Removes every copy of this exact tag text, not only the first.
            	src = src.replace(tmpStr, ""); //替换掉所有这些字符
            }
            } //第一个<在字符串中找到
         }
        return src;
        
	}
	//去除HTML标签函数结束

	//进度条处理开始(模式：同步进度条)
	@Override
    protected Dialog onCreateDialog(int id) {
        // showDialog calls this only when no cached dialog exists for the id, which the handler's
        // removeDialog ensures each time. Every such call starts a new ProgressThread alongside
        // the dialog.
        switch(id) {
        case PROGRESS_DIALOG:
            myProgressDialog = new ProgressDialog(FindJob.this);
            myProgressDialog.setProgressStyle(-1);
            // Cancelable: back closes the dialog, but the thread keeps running and its message
            // still reaches the handler.
            myProgressDialog.setCancelable(true);
            myProgressDialog.setMessage("Loading...");
            // The thread gets the main-thread handler so that its result is applied on the main
            // thread.
            progressThread = new ProgressThread(handler);
            progressThread.start();
            return myProgressDialog;
        default:
            return null;
        }
    }	
    /**
     * Worker that runs one fetch off the main thread and reports through the handler. The fetch
     * methods leave their rows in activity fields, which the handler reads after the message
     * arrives.
     */
    private class ProgressThread extends Thread {
        Handler mHandler;
        final static int STATE_DONE = 0;
        final static int STATE_RUNNING = 1;
        int mState;
        int total;
        /**
         * Looked up while onCreateDialog constructs the thread on the main thread, so run only
         * reads their checked state.
         */
        final RadioButton rbQianCheng = (RadioButton) findViewById(R.id.rbQianCheng);
		final RadioButton rbYingCai = (RadioButton) findViewById(R.id.rbYingCai);
		final RadioButton rbZhiLian = (RadioButton) findViewById(R.id.rbZhiLian);
		final RadioButton rbLieTou = (RadioButton) findViewById(R.id.rbLieTou);

        ProgressThread(Handler h) {
            mHandler = h;
        }
        /**
         * Chooses the fetch by the checked radio button, then sends a message whose code combines
         * that button with CURRENT_STATUS. The message is sent whether or not the fetch succeeded;
         * linked tells the handler which.
         */
        public void run() {
            mState = STATE_RUNNING;   
            total = 0;
            if (mState == STATE_RUNNING) { 	
            	 // Search: codes 11, 21, 31 and 41.
            	 if(CURRENT_STATUS==0){ 
 					if (rbQianCheng.isChecked()) {
						// QianCheng URL parts; the location code, keyword and page number go
						// between them.
						sLink1 = "http://search.51job.com/jobsearch/search_result.php?fromJs=1&jobarea=";
						sLink2 = "&funtype=0000&industrytype=00&keyword=";
						sLink3 = "&keywordtype=2&curr_page=";
						sLink4 = "&lang=c&stype=2&postchannel=0000&fromType=1";
						GetMainQianChengInfo(sLink1,sLink2,sLink3,sLink4,keyword,address,qiancheng_currpage);	
						// 发送消息
						 Message msg = mHandler.obtainMessage();
					     Bundle b = new Bundle();
					     b.putInt("total", 11);
				        msg.setData(b);
					     mHandler.sendMessage(msg);		            	
					}
 					if (rbYingCai.isChecked()) {
						// The YingCai option uses the JSON feed, with a zero-based page, and with
						// address holding the city name.
						GetPeopleInfo(String.valueOf(my_currpage - 1),keyword,address);
 						 Message msg = mHandler.obtainMessage();
					     Bundle b = new Bundle();
					     b.putInt("total", 21);
				        msg.setData(b);
					     mHandler.sendMessage(msg); 						
					}
 					if (rbZhiLian.isChecked()) {
						sLink1 = "http://sou.zhaopin.com/jobs/SearchResult.ashx?jl=";
						sLink2 = "&kw=";
						sLink3 = "&sm=0&p=";
						GetMainZhiLianInfo(sLink1,sLink2,sLink3,address,keyword,zhilian_currpage);
		            	// 发送消息
						 Message msg = mHandler.obtainMessage();
					     Bundle b = new Bundle();
					     b.putInt("total", 31);
				        msg.setData(b);
					     mHandler.sendMessage(msg);
					}
 					if (rbLieTou.isChecked()) {
						sLink1 = "http://hunter.bosshr.com/index.php?gongzuodiqu=";
						sLink2 = "&wordkey=";
						sLink3 = "&jobfrom=10&action=joblist&page=";
						GetMainLieTouInfo(sLink1,sLink2,sLink3,keyword,address,lietou_currpage);
						// 发送消息
						 Message msg = mHandler.obtainMessage();
					     Bundle b = new Bundle();
					     b.putInt("total", 41);
				        msg.setData(b);
					     mHandler.sendMessage(msg);		            	
					}
            	 }
            	// Page turn: the same fetches, with codes 12, 22, 32 and 42.
            	if(CURRENT_STATUS==1){ 
  					if (rbQianCheng.isChecked()) {
						sLink1 = "http://search.51job.com/jobsearch/search_result.php?fromJs=1&jobarea=";
						sLink2 = "&funtype=0000&industrytype=00&keyword=";
						sLink3 = "&keywordtype=2&curr_page=";
						sLink4 = "&lang=c&stype=2&postchannel=0000&fromType=1";
						GetMainQianChengInfo(sLink1,sLink2,sLink3,sLink4,keyword,address,qiancheng_currpage);	
						// 发送消息
						 Message msg = mHandler.obtainMessage();
					     Bundle b = new Bundle();
					     b.putInt("total", 12);
				        msg.setData(b);
					     mHandler.sendMessage(msg);		            	
					}
  					if (rbYingCai.isChecked()) {
  						GetPeopleInfo(String.valueOf(my_currpage - 1),keyword,address);
 						 Message msg = mHandler.obtainMessage();
					     Bundle b = new Bundle();
					     b.putInt("total", 22);
				        msg.setData(b);
					     mHandler.sendMessage(msg); 						
					}
  					if (rbZhiLian.isChecked()) {
						sLink1 = "http://sou.zhaopin.com/jobs/SearchResult.ashx?jl=";
						sLink2 = "&kw=";
						sLink3 = "&sm=0&p=";
						GetMainZhiLianInfo(sLink1,sLink2,sLink3,address,keyword,zhilian_currpage);
		            	// 发送消息
						 Message msg = mHandler.obtainMessage();
					     Bundle b = new Bundle();
					     b.putInt("total", 32);
				        msg.setData(b);
					     mHandler.sendMessage(msg);
					}
  					if (rbLieTou.isChecked()) {
						sLink1 = "http://hunter.bosshr.com/index.php?gongzuodiqu=";
						sLink2 = "&wordkey=";
						sLink3 = "&jobfrom=10&action=joblist&page=";
						GetMainLieTouInfo(sLink1,sLink2,sLink3,keyword,address,lietou_currpage);
						// 发送消息
						 Message msg = mHandler.obtainMessage();
					     Bundle b = new Bundle();
					     b.putInt("total", 42);
				        msg.setData(b);
					     mHandler.sendMessage(msg);		            	
					}
            	 }                  	            	
            }          
        }
        /**
         * Called by the handler once the message for this fetch has been handled.
         */
        public void setState(int state) {
            mState = state;
        }
    }	
    
    //进度条处理结束(模式：同步进度条)
}
