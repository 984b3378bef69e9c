/*
 * Searches a remote people listing by keyword and city and shows the results a page at a time in a
 * ListView, opening a detail screen for a tapped row. Each fetch starts with
 * showDialog(PROGRESS_DIALOG): onCreateDialog builds the progress dialog and starts a
 * ProgressThread, which calls GetPeopleInfo off the main thread and then posts a message to
 * handler. The handler binds the new rows and removes the dialog. GetPeopleInfo fills listItem and
 * a set of parallel 50-slot arrays indexed by row, and the item click listener reads those arrays
 * by list position. The saved keyword, city and spinner position come from a local SQLite table at
 * startup, and a second table is checked on each tap to decide whether details may be shown.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

/**
 * State is shared between the main thread and ProgressThread. The main thread sets currentpage,
 * keyword, city and CURRENT_STATUS before each showDialog call, and the thread reads them. The
 * thread writes listItem, my_page and the row arrays, which the handler and click listener read
 * afterwards.
 */
public class FindRen extends Activity {
	/**
	 * Id passed to showDialog and onCreateDialog; reaching onCreateDialog with this id is what
	 * starts a fetch.
	 */
	static final int PROGRESS_DIALOG = 0;
	private List<String> list_city = new ArrayList<String>();
	private Spinner Spinner_city;
	private ArrayAdapter<String> adapter_city;
	
	View foot;
	/**
	 * Screen height in pixels, set in onCreate; exactly 480 selects the underscore-suffixed
	 * layouts here and in every adapter built below.
	 */
	int height;
	/**
	 * Rows for the list, each a map with the keys NameDesc, IndustryDesc, ExperienceDesc,
	 * UpdateDateDesc and CityDesc that every SimpleAdapter here binds.
	 */
	ArrayList<HashMap<String, Object>> listItem = null;
	SimpleAdapter listItemAdapter = null;
	ListView list = null;
	ProgressDialog myProgressDialog = null;
	/**
	 * 0 for the first load from onCreate, 1 for later loads from the page buttons and search;
	 * ProgressThread turns it into message value 1 or 2.
	 */
	int CURRENT_STATUS = 0;
	String keyword = null;
	String city = null;
	String pos = null;
	/**
	 * Page count taken from the last JSON object of the latest response; downbt refuses to go past
	 * it. It stays 0 until a fetch parses at least one object.
	 */
	int my_page = 0;
	/**
	 * One-based page being shown; the request sends currentpage - 1, so page 1 asks for param 0.
	 */
	int currentpage = 1;
	/**
	 * Parallel arrays: slot j holds a field of the j-th row of the latest page, so a list position
	 * and an array index name the same person. They hold at most 50 rows, and slots past the
	 * current page's row count keep values from earlier pages.
	 */
	String[] my_name = new String[50];
	String[] my_contact = new String[50];
	String[] my_date = new String[50];
	String[] my_city = new String[50];
	String[] my_salary = new String[50];
	String[] my_school = new String[50];
	String[] my_education = new String[50];
	String[] my_english = new String[50];
	String[] my_companyname = new String[50];
	String[] my_industry = new String[50];
	String[] my_company = new String[50];
	String[] my_position = new String[50];
	String[] my_zhize = new String[50];
	String[] my_experience = new String[50];
	String[] my_content = new String[50];
	String[] my_voice = new String[50];
	String[] protect_name = new String[50];
	String[] protect_pic = new String[50];
	String[] protect_contact = new String[50];
	String[] protect_salary = new String[50];
	String[] protect_companyname = new String[50];
	String[] protect_introduce = new String[50];
	String[] my_head = new String[50];

	String DB_PATH;
	String DB_NAME;
	String qiye_account;
	String qiye_psw;
	String qiye_email;
	SQLiteDatabase sqldb;
	public String tocity;
	Timer mTimer;
	TimerTask mTimerTask;
	Vibrator vibrator;
	long my_id;
	ProgressThread progressThread;

	/**
	 * Created on the main thread while the activity is constructed, so messages from
	 * ProgressThread are handled on the UI thread, where views may be changed. The "total" value
	 * says which kind of load finished.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int total = msg.getData().getInt("total");
			switch (total) {

			case 1:
				AddListViewFooter();
				// removeDialog after dismissDialog drops the cached dialog, so the next showDialog
				// calls onCreateDialog again and thereby starts a new thread. Without it, later
				// page and search requests would show the old dialog and fetch nothing.
				dismissDialog(PROGRESS_DIALOG);
				removeDialog(PROGRESS_DIALOG);
				progressThread.setState(ProgressThread.STATE_DONE);
				break;
				
			case 2:
				// For later loads the list is rebound here, and then AddListViewFooter binds it
				// once more and attaches the click listener.
				DelListViewFooter();
				AddListViewFooter();
				dismissDialog(PROGRESS_DIALOG);
				removeDialog(PROGRESS_DIALOG);
				progressThread.setState(ProgressThread.STATE_DONE);
				break;
			default:
			}
		}
	};

	/**
	 * Wraps the current listItem in a new SimpleAdapter, using the layout variant chosen by
	 * height, and sets it on the list; any exception is logged and the list keeps its previous
	 * adapter.
	 */
	public void DelListViewFooter() {
		try {

			if (height == 480) {
				listItemAdapter = new SimpleAdapter(this,
						listItem,
						R.layout.findrenlistadapter_,
						new String[] { "NameDesc", "IndustryDesc",
								"ExperienceDesc", "UpdateDateDesc", "CityDesc" },
						new int[] { R.id.NameDesc, R.id.IndustryDesc,
								R.id.ExperienceDesc, R.id.UpdateDateDesc,
								R.id.CityDesc });
			}
			if (height != 480) {
				listItemAdapter = new SimpleAdapter(this,
						listItem,
						R.layout.findrenlistadapter,
						new String[] { "NameDesc", "IndustryDesc",
								"ExperienceDesc", "UpdateDateDesc", "CityDesc" },
						new int[] { R.id.NameDesc, R.id.IndustryDesc,
								R.id.ExperienceDesc, R.id.UpdateDateDesc,
								R.id.CityDesc });
			}
			list.setAdapter(listItemAdapter);
		} catch (Exception e) {
			Log.e("log_tag", "Error:  " + e.toString());
		}
	}

	/**
	 * Binds listItem the same way as DelListViewFooter and also installs the row click listener,
	 * so both handler cases end with a listener on the new rows.
	 */
	public void AddListViewFooter() {
		try {
			
			if (height == 480) {
				listItemAdapter = new SimpleAdapter(this,
						listItem,
						R.layout.findrenlistadapter_,
						new String[] { "NameDesc", "IndustryDesc",
								"ExperienceDesc", "UpdateDateDesc", "CityDesc" },
						new int[] { R.id.NameDesc, R.id.IndustryDesc,
								R.id.ExperienceDesc, R.id.UpdateDateDesc,
								R.id.CityDesc });
			}
			if (height != 480) {
				listItemAdapter = new SimpleAdapter(this,
						listItem,
						R.layout.findrenlistadapter,
						new String[] { "NameDesc", "IndustryDesc",
								"ExperienceDesc", "UpdateDateDesc", "CityDesc" },
						new int[] { R.id.NameDesc, R.id.IndustryDesc,
								R.id.ExperienceDesc, R.id.UpdateDateDesc,
								R.id.CityDesc });
			}
			list.setAdapter(listItemAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,
								View view,
								int position,
								long id) {
							// With no active or no available network the tap does nothing and
							// shows no message.
							ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
							NetworkInfo info = cManager.getActiveNetworkInfo();
							if (info != null && info.isAvailable()){
								
								DB_PATH = "/data/data/com.dorvemex.salary/";
								DB_NAME = "db_salary.db";
								// openOrCreateDatabase followed by close makes sure the file
								// exists, because openDatabase with only OPEN_READWRITE does not
								// create a missing file.
								sqldb = SQLiteDatabase.openOrCreateDatabase(DB_PATH
										+ DB_NAME, null);
								sqldb.close();

								sqldb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
										null, SQLiteDatabase.OPEN_READWRITE);
								// QYLogon holds the company login; an empty row is inserted when
								// the table has none, so the read below always finds a row.
								String sql = "CREATE TABLE IF NOT EXISTS QYLogon (account TEXT,password TEXT,email TEXT)";
								sqldb.execSQL(sql);
								Cursor cur = sqldb
										.query(
												"QYLogon",
												new String[] { "account", "password",
														"email" }, null, null, null,
												null, null);
								cur.moveToFirst();
								if (cur.getCount() <= 0) {
									sql = "insert into QYLogon (account,password,email) values('','','')";
									sqldb.execSQL(sql);
								}
								cur.close();
								cur = sqldb.query("QYLogon", new String[] { "account",
										"password", "email" }, null, null, null, null,
										null);
								cur.moveToFirst();
								// If several rows exist, the values of the last one read are kept.
								while (!cur.isAfterLast()) {
									qiye_account = cur.getString(0);
									qiye_psw = cur.getString(1);
									qiye_email = cur.getString(2);
									cur.moveToNext();
								}
								cur.close();
								sqldb.close();
								// Details are only shown to a logged-in company account
								if (qiye_account.length() > 1)
								{
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									// position indexes the arrays filled by GetPeopleInfo; the
									// full name and every field go to the detail screen, unlike
									// the shortened name in the list row.
									bundle.putString("my_name", my_name[position]);
									bundle.putString("my_contact", my_contact[position]);
									bundle.putString("my_date", my_date[position]);
									bundle.putString("my_city", my_city[position]);
									bundle.putString("my_salary",my_salary[position]);
									bundle.putString("my_school",my_school[position]);
									bundle.putString("my_education", my_education[position]);
									bundle.putString("my_english",my_english[position]);
									bundle.putString("my_companyname",my_companyname[position]);
									bundle.putString("my_industry", my_industry[position]);
									bundle.putString("my_company",my_company[position]);
									bundle.putString("my_position",my_position[position]);
									bundle.putString("my_zhize", my_zhize[position]);
									bundle.putString("my_experience",my_experience[position]);
									bundle.putString("my_content",my_content[position]);
									bundle.putString("my_voice",my_voice[position]);
									bundle.putString("protect_name",protect_name[position]);
									bundle.putString("protect_pic", protect_pic[position]);
									bundle.putString("protect_contact",protect_contact[position]);
									bundle.putString("protect_salary",protect_salary[position]);
									bundle.putString("protect_companyname",protect_companyname[position]);
									bundle.putString("protect_introduce",protect_introduce[position]);
									bundle.putString("my_head", my_head[position]);


									intent.putExtras(bundle);
									intent.setClass(FindRen.this,RenDetail.class);
									// RenDetail receives the bundle as intent extras, with request
									// code 0.
									startActivityForResult(intent, 0);
								} else {
									// Reached when qiye_account has length 0 or 1, for example the
									// seeded empty row; the dialog's button has no action.
									new AlertDialog.Builder(FindRen.this)
											.setTitle("温馨提示").setMessage(
													"登录后才能查看!").setPositiveButton(
													"确定", null).show();
								}
							}
						}

					});
		} catch (Exception e) {
			Log.e("log_tag", "Error:  " + e.toString());
		}

	}

	/**
	 * Percent-encodes a query value as UTF-8. String.valueOf turns null into the text "null",
	 * which is then sent as is; if UTF-8 were unsupported, the unencoded value is returned.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "utf-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	/**
	 * Runs on ProgressThread and blocks on the HTTP request. It replaces listItem and overwrites
	 * the arrays from index 0 but touches no views, leaving the binding to the handler.
	 */
	public void GetPeopleInfo(String page, String key, String mycity) {
		HttpClient client = new DefaultHttpClient();
		StringBuilder builder = new StringBuilder();
		HttpGet myget = new HttpGet(
				"http://www.jobs.example/userinfo/ptoa.php?param=" + encodeParam(page)
						+ "&keyword=" + encodeParam(key) + "&city=" + encodeParam(mycity));
		// a fresh list: the one on screen stays as it is until the handler shows this one
		listItem = new ArrayList<HashMap<String, Object>>();
		try {
			HttpResponse response = client.execute(myget);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent(), "utf-8"));
			// Lines are joined without separators; JSON needs no line breaks between tokens.
			for (String s = reader.readLine(); s != null; s = reader
					.readLine()) {
				builder.append(s);
			}
			String jsonString = builder.toString();
			int count = 0;
			// Counts every '{' character in the body; each one is taken as the start of one
			// object.
			for (int i = 0; i < jsonString.length(); i++) {
				if (jsonString.substring(i, i + 1).indexOf("{") > -1) {
					count++;
				}
			}
			String sreTemp = null;
			String jsonTemp = null;
			int QuotStartLocation = 0;
			JSONObject jsonObject;
			// Cut the response into flat "{...}" objects, one per person
			for (int j = 0; j < count; j++) {
				sreTemp = jsonString;
				QuotStartLocation = sreTemp.indexOf("{");
				sreTemp = sreTemp.substring(QuotStartLocation);
				// Takes the text from the first '{' up to the first '}' after it. For a body
				// [{"a":"1"},{"a":"2"}], pass 0 yields {"a":"1"}.
				jsonTemp = sreTemp.substring(0, sreTemp.indexOf("}") + 1);
				// Drops only the leading '{', so the next pass finds the following brace: after
				// pass 0 the rest begins "a":"1"},{ and pass 1 cuts {"a":"2"}.
				sreTemp = sreTemp.substring(1);
				jsonString = sreTemp;
				jsonObject = new JSONObject(jsonTemp);
				// Every object carries my_page, and the value from the last object parsed is the
				// one kept.
				my_page = Integer.valueOf(jsonObject.getString("my_page"));
				// getString throws if a key is absent; that ends parsing through the catch, with
				// only the earlier rows in listItem.
				my_name[j] = jsonObject.getString("my_name");
				my_contact[j] = jsonObject.getString("my_contact");
				my_date[j] = jsonObject.getString("my_date");
				my_city[j] = jsonObject.getString("my_city");
				my_salary[j] = jsonObject.getString("my_salary");
				my_school[j] = jsonObject.getString("my_school");
				my_education[j] = jsonObject.getString("my_education");
				my_english[j] = jsonObject.getString("my_english");
				my_companyname[j] = jsonObject.getString("my_companyname");
				my_industry[j] = jsonObject.getString("my_industry");
				my_company[j] = jsonObject.getString("my_company");
				my_position[j] = jsonObject.getString("my_position");
				my_zhize[j] = jsonObject.getString("my_zhize");
				my_experience[j] = jsonObject.getString("my_experience");
				my_content[j] = jsonObject.getString("my_content");
				my_voice[j] = jsonObject.getString("my_voice");
				protect_name[j] = jsonObject.getString("protect_name");
				protect_pic[j] = jsonObject.getString("protect_pic");
				protect_contact[j] = jsonObject.getString("protect_contact");
				protect_salary[j] = jsonObject.getString("protect_salary");
				protect_companyname[j] = jsonObject
						.getString("protect_companyname");
				protect_introduce[j] = jsonObject.getString("protect_introduce");
				my_head[j] = jsonObject.getString("my_head");

				// An empty my_name makes the substring below throw, which also ends the loop
				// through the catch.
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Only the first character of the name is shown in the list
				map.put("NameDesc", my_name[j].substring(0, 1) + "某某");
				map.put("IndustryDesc", my_industry[j]);
				map.put("ExperienceDesc", my_experience[j]);
				map.put("UpdateDateDesc", my_date[j]);
				map.put("CityDesc", my_city[j]);
				listItem.add(map);
				if (height == 480) {
					listItemAdapter = new SimpleAdapter(this,
							listItem,
							R.layout.findrenlistadapter_,
							new String[] { "NameDesc", "IndustryDesc",
									"ExperienceDesc", "UpdateDateDesc",
									"CityDesc" },
							new int[] { R.id.NameDesc, R.id.IndustryDesc,
									R.id.ExperienceDesc, R.id.UpdateDateDesc,
									R.id.CityDesc });
				}

				if (height != 480) {
					listItemAdapter = new SimpleAdapter(this,
							listItem,
							R.layout.findrenlistadapter,
							new String[] { "NameDesc", "IndustryDesc",
									"ExperienceDesc", "UpdateDateDesc",
									"CityDesc" },
							new int[] { R.id.NameDesc, R.id.IndustryDesc,
									R.id.ExperienceDesc, R.id.UpdateDateDesc,
									R.id.CityDesc });
				}
			}

		} catch (Exception e) {
			// Network and parse failures are only logged. ProgressThread still sends its message,
			// so the handler shows whatever rows were added before the failure.
			Log.v("url response", "false");
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the display height once; the exact value 480 picks the alternate layout set.
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		height = metric.heightPixels;
		if (height == 480) {
			setContentView(R.layout.findren_);
		}
		if (height != 480) {
			setContentView(R.layout.findren);
		}

		listItem = new ArrayList<HashMap<String, Object>>();
		list = (ListView) findViewById(R.id.lvJoblist);
		DB_PATH = "/data/data/com.dorvemex.salary/";
		DB_NAME = "db_salary.db";
		// Same create-then-reopen step as in the click listener, so the read-write open finds an
		// existing file.
		sqldb = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
		sqldb.close();

		sqldb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
				SQLiteDatabase.OPEN_READWRITE);
		// SearchSet stores the saved keyword, city name and spinner index; a default row is
		// inserted when the table is empty, so the reads below always find values.
		String sql = "CREATE TABLE IF NOT EXISTS SearchSet (keyword TEXT,city TEXT,pos TEXT)";
		sqldb.execSQL(sql);
		Cursor cur = sqldb.query("SearchSet", new String[] { "keyword", "city",
				"pos" }, null, null, null, null, null);
		cur.moveToFirst();
		if (cur.getCount() <= 0) {
			sql = "insert into SearchSet (keyword,city,pos) values('经理','北京','0')";
			sqldb.execSQL(sql);
		}
		cur.close();
		cur = sqldb.query("SearchSet", new String[] { "keyword", "city", "pos" },
				null, null, null, null, null);
		cur.moveToFirst();
		// If several rows exist, the last one wins.
		while (!cur.isAfterLast()) {
			keyword = cur.getString(0);
			city = cur.getString(1);
			pos = cur.getString(2);
			cur.moveToNext();
		}
		cur.close();
		sqldb.close();
		// Order matters: pos from SearchSet is an index into this list, and the seeded '0' selects
		// the first entry.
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

		Spinner_city = (Spinner) findViewById(R.id.City);
		adapter_city = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list_city);
		Spinner_city.setAdapter(adapter_city);
		// Integer.valueOf throws if pos is not numeric text.
		Spinner_city.setSelection(Integer.valueOf(pos));
		Spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				// Until a selection event arrives, city keeps the value read from SearchSet.
				city = Spinner_city.getSelectedItem().toString();
			}
		});
		// Swaps the background on press and on other touch actions; returning false leaves the
		// event to the spinner's own handling.
		Spinner_city.setOnTouchListener(new Spinner.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Spinner_city.setBackgroundResource(R.drawable.btback);
				} else {
					Spinner_city.setBackgroundResource(R.drawable.btn_ok_sel);
				}
				return false;
			}
		});
		Button upbt = (Button) findViewById(R.id.UpPage);
		Button downbt = (Button) findViewById(R.id.DownPage);
		EditText searchname = (EditText) findViewById(R.id.edSearchText);
		searchname.setText(keyword);
		// An empty saved keyword is replaced by the default before the first load.
		if (keyword.length() < 1) {
			keyword = "经理";
			searchname.setText(keyword);
		}
		// First load: status 0 makes the handler take case 1, and showDialog starts the fetch
		// through onCreateDialog.
		CURRENT_STATUS = 0;
		currentpage = 1;
		showDialog(PROGRESS_DIALOG);
		upbt.setOnTouchListener(new Button.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					upbt.setBackgroundResource(R.drawable.btback);
				} else {
					upbt.setBackgroundResource(R.drawable.backjian);
				}
				return false;
			}
		});
		downbt.setOnTouchListener(new Button.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downbt.setBackgroundResource(R.drawable.btback);
				} else {
					downbt.setBackgroundResource(R.drawable.forwardjian);
				}
				return false;
			}
		});
		upbt.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = cManager.getActiveNetworkInfo();
				if (info != null && info.isAvailable()){
					// Steps back one page. From page 1 the value reaches 0, is restored to 1, and
					// the alert is shown instead of a fetch.
					currentpage--;
					if (currentpage <= 0) {
						currentpage++;
						new AlertDialog.Builder(FindRen.this)
								.setTitle("温馨提示").setMessage("已经到第一页")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();
					} else {
						// Status 1 makes the handler take case 2.
						CURRENT_STATUS = 1;
						showDialog(PROGRESS_DIALOG);
					}
				}
				else {
					Toast.makeText(FindRen.this, "无法连接到网络", Toast.LENGTH_LONG).show();
				}
				
			}
		});
		downbt.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = cManager.getActiveNetworkInfo();
				if (info != null && info.isAvailable()){
					currentpage++;
					// my_page is the page count from the last response. With my_page 3 on page 3,
					// the step to 4 is rejected and currentpage returns to 3. Before any
					// successful fetch my_page is 0, so every forward step is rejected.
					if (currentpage > my_page) {
						currentpage--;
						new AlertDialog.Builder(FindRen.this)
								.setTitle("温馨提示").setMessage("已经到最后一页")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();
					} else {
						CURRENT_STATUS = 1;
						showDialog(PROGRESS_DIALOG);
					}
				}
				else {
					Toast.makeText(FindRen.this, "无法连接到网络", Toast.LENGTH_LONG).show();
				}
				
			}
		});
		LayoutInflater inflater = (LayoutInflater) FindRen.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		foot = inflater.inflate(R.layout.loadmore, null, false);
		Button btsearch = (Button) findViewById(R.id.btsearch);
		btsearch.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// The pattern {50, 10} with repeat -1 waits 50 ms, vibrates for 10 ms and does not
				// repeat.
				vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				long[] pattern = { 50, 10 };
				vibrator.vibrate(pattern, -1);
				ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = cManager.getActiveNetworkInfo();
				// Without a network the search does nothing, unlike the page buttons, which show a
				// toast.
				if (info != null && info.isAvailable()){
					EditText searchname = (EditText) findViewById(R.id.edSearchText);
					keyword = searchname.getText().toString();
					if (keyword.length() < 1) {
						AlertDialog dialog = new AlertDialog.Builder(FindRen.this)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										}).setTitle("请输入搜索关键词！").create();
						dialog.show();
					} else {
						// A new search restarts at page 1 with the typed keyword and the city
						// currently set by the spinner.
						currentpage = 1;
						CURRENT_STATUS = 1;
						showDialog(PROGRESS_DIALOG);
					}
				}
			}
		});
		btsearch.setOnTouchListener(new Button.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// Returning false lets the click listener still receive the tap.
				return false;
			}
		});
	}

	/**
	 * Performs one fetch per instance: onCreateDialog makes a new thread each time it runs, and
	 * run() ends after sending one message.
	 */
	private class ProgressThread extends Thread {
		final static int STATE_DONE = 0;
		final static int STATE_RUNNING = 1;

		int total;
		Handler mHandler;
		int mState;

		ProgressThread(Handler h) {
			mHandler = h;
		}

		public void run() {
			mState = STATE_RUNNING;
			total = 0;

			if (mState == STATE_RUNNING) {

				// CURRENT_STATUS is read here, off the main thread, after the main thread set it
				// before showDialog; the page argument sent is zero-based.
				if (CURRENT_STATUS == 0) {
					GetPeopleInfo(String.valueOf(currentpage - 1), keyword, city);
					Message msg = mHandler.obtainMessage();
					Bundle b = new Bundle();
					b.putInt("total", 1);
					msg.setData(b);

					mHandler.sendMessage(msg);

				}
				if (CURRENT_STATUS == 1) {
					GetPeopleInfo(String.valueOf(currentpage - 1), keyword, city);
					Message msg = mHandler.obtainMessage();
					Bundle b = new Bundle();
					b.putInt("total", 2);
					msg.setData(b);

					mHandler.sendMessage(msg);

				}

			}
		}

		public void setState(int state) {
			mState = state;
		}
	}

	/**
	 * The framework calls this only when no cached dialog with this id exists, which the handler's
	 * removeDialog ensures for each new load. The thread is started before the dialog is returned
	 * and shown.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case PROGRESS_DIALOG:
			myProgressDialog = new ProgressDialog(FindRen.this);
			myProgressDialog.setProgressStyle(-1);
			// When cancelled, the dialog is dismissed but the thread keeps running, and the
			// handler still processes its result.
			myProgressDialog.setCancelable(true);
			myProgressDialog.setMessage("Loading...");
			progressThread = new ProgressThread(handler);
			progressThread.start();
			dialog = myProgressDialog;
			break;

		default:
			break;
		}
		return dialog;
	}

	/**
	 * Back without key repeat finishes the activity and consumes the event; other keys get the
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0))
		{
			this.finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
