/*
 * An activity that shows a four-row menu (account, share, about, feedback) above a three-button
 * tab bar and a back button. On creation it reads the QYLogon table in the app's SQLite database,
 * first adding one blank row if the table is empty, and keeps the last row's account, password and
 * email in fields. Whether the stored account is non-empty decides the first row's label and what
 * tapping it does. With an account, confirming a dialog blanks the table before QiYeLogon is
 * opened; without one, QiYeLogon opens at once. Leaving through the back key, the back button or
 * the other two tabs finishes this activity and starts Mainpage or Mine.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class More extends Activity {
	WebView webview;
	
	//UI Object
	ListView list = null;
	/**
	 * Each map holds an "ItemTitle" string and an "ItemArrow" drawable id, which the adapter binds
	 * to the views of the same names; the order of the maps is the pos used in the click switch.
	 */
	ArrayList<HashMap<String, Object>> listItem = null;
	
	/**
	 * The three credential fields hold the values of the last QYLogon row read; qiye_account is
	 * what decides the first row's label and click behaviour.
	 */
	String qiye_account;
	String qiye_psw;
	String qiye_email;
	String DB_PATH;
	String DB_NAME;
	String FromMain;
	
	/**
	 * Opened and closed again at each use, so no connection stays open between onCreate and the
	 * dialog callback.
	 */
	SQLiteDatabase sqldb;
	
	/**
	 * Screen height in pixels, compared against 480 to choose between two adapter branches.
	 */
	int height;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		DisplayMetrics metric = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metric);
	    height=metric.heightPixels;

		setContentView(R.layout.more);
		
		//注册或登陆的数据库操作：
		DB_PATH = "/data/data/com.dorvemex.salary/";
		DB_NAME = "db_salary.db";

		// Opening with create and closing at once makes sure the file exists, because openDatabase
		// with OPEN_READWRITE alone does not create a missing database.
		sqldb = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
		sqldb.close();
		
		sqldb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
				SQLiteDatabase.OPEN_READWRITE);

		// 用于存放邮箱帐号的表
		String sql = "CREATE TABLE IF NOT EXISTS QYLogon (account TEXT,password TEXT,email TEXT)";
		sqldb.execSQL(sql);
		
		Cursor cur = sqldb.query("QYLogon", new String[] { "account",
				"password", "email" }, null, null, null, null, null);
		cur.moveToFirst();
		
		// An empty table gets one row of blank values, so the read below always sets the fields
		// and a later UPDATE has a row to change.
		if (cur.getCount() <= 0) {
			sql = "insert into QYLogon (account,password,email) values('','','')";
			sqldb.execSQL(sql);
		}
		cur.close();
		
		cur = sqldb.query("QYLogon", new String[] { "account", "password",
				"email" }, null, null, null, null, null);
		// 游标定位在第一行
		cur.moveToFirst();
		// Every row is read but each overwrites the last, so with two rows the fields end up
		// holding the second row's values.
		while (!cur.isAfterLast()) {
			qiye_account = cur.getString(0);
			qiye_psw = cur.getString(1);
			qiye_email = cur.getString(2);
			// 游标下移
			cur.moveToNext();
		}
		cur.close();
		sqldb.close();
		
		
		
		list = (ListView) findViewById(R.id.lvJoblist);

		listItem = new ArrayList<HashMap<String, Object>>();
		
		// A non-empty account counts as logged in: an account "abc" gives the label "abc已登录"; a
		// zero-length one gives the login label.
		if(qiye_account.length()>0)
		{
			HashMap<String, Object> map1 = new HashMap<String, Object>();
			map1.put("ItemTitle", qiye_account+"已登录");
			map1.put("ItemArrow", R.drawable.tonext);
			listItem.add(map1);
		}
		else
		{
			HashMap<String, Object> map1 = new HashMap<String, Object>();
			map1.put("ItemTitle", "注销/登录");
			map1.put("ItemArrow", R.drawable.tonext);
			listItem.add(map1);
		}
		
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("ItemTitle", "分享软件");
		map2.put("ItemArrow", R.drawable.tonext);
		listItem.add(map2);

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("ItemTitle", "关于软件");
		map3.put("ItemArrow", R.drawable.tonext);
		listItem.add(map3);
		
		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("ItemTitle", "意见反馈");
		map4.put("ItemArrow", R.drawable.tonext);
		listItem.add(map4);

		SimpleAdapter listItemAdapter = null;
		
		// Both branches build the same adapter, one for a height of exactly 480 and one for any
		// other.
		if(height==480)
		{
			listItemAdapter = new SimpleAdapter(this, listItem,R.layout.morelistadapter, new String[] {"ItemTitle", "ItemArrow" },new int[] { R.id.ItemTitle, R.id.ItemArrow });
		}
		if(height!=480)
		{
			listItemAdapter = new SimpleAdapter(this, listItem,R.layout.morelistadapter, new String[] { "ItemTitle", "ItemArrow" },new int[] { R.id.ItemTitle, R.id.ItemArrow });
		}

		// Binds the four maps to the rows in the order they were added.
		list.setAdapter(listItemAdapter);
		
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// pos follows listItem order: 0 is the account row, 1 share, 2 about, 3 feedback.
				switch (pos) {
				case 0:
						// Tests the field as last set, either in onCreate or by an earlier confirm
						// in this dialog.
						if(qiye_account.length()>0)
						{
							new AlertDialog.Builder(More.this)
							.setTitle("温馨提示")
							.setMessage("是否注销登录账户？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											// Repeats onCreate's open, table creation and seeding
											// steps, so the logout works even if the table was
											// emptied in the meantime.
											DB_PATH = "/data/data/com.dorvemex.salary/";
											DB_NAME = "db_salary.db";

											sqldb = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
											sqldb.close();
											
											sqldb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
													SQLiteDatabase.OPEN_READWRITE);

											// 用于存放邮箱帐号的表
											String sql = "CREATE TABLE IF NOT EXISTS QYLogon (account TEXT,password TEXT,email TEXT)";
											sqldb.execSQL(sql);
											
											Cursor cur = sqldb.query("QYLogon", new String[] { "account",
													"password", "email" }, null, null, null, null, null);
											cur.moveToFirst();
											
											if (cur.getCount() <= 0) {
												sql = "insert into QYLogon (account,password,email) values('','','')";
												sqldb.execSQL(sql);
											}
											cur.close();
											
											// With no WHERE clause every row is blanked, so a
											// login stored in any row is cleared, not only the
											// first.
											sql = "UPDATE QYLogon SET account='',password='',email=''";
											sqldb.execSQL(sql);
											
											
											// Re-reading sets the fields to the now blank values,
											// so qiye_account has length zero after a confirm.
											cur = sqldb.query("QYLogon", new String[] { "account", "password",
													"email" }, null, null, null, null, null);
											// 游标定位在第一行
											cur.moveToFirst();
											while (!cur.isAfterLast()) {
												qiye_account = cur.getString(0);
												qiye_psw = cur.getString(1);
												qiye_email = cur.getString(2);
												// 游标下移
												cur.moveToNext();
											}
											cur.close();
											sqldb.close();
											
											Toast.makeText(More.this,"请重新登录账号!",Toast.LENGTH_LONG).show();
											Intent intent = new Intent();
											Bundle bundle = new Bundle();
											// The "FromMore" extra set to "Yes" tells QiYeLogon
											// which screen started it.
											bundle.putString("FromMore", "Yes");				
											intent.putExtras(bundle);
											intent.setClass(More.this, QiYeLogon.class);
											startActivityForResult(intent, 0);
											
											// Finishing right after the start removes this
											// activity from the back stack.
											More.this.finish();
										}
									}).setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										// The cancel button does nothing more; an AlertDialog
										// button already dismisses the dialog when tapped.
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
										}
									}).show();
						}
						else
						{
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("FromMore", "Yes");				
							intent.putExtras(bundle);
							intent.setClass(More.this, QiYeLogon.class);
							startActivityForResult(intent, 0);
							
							More.this.finish();
						}
					break;
				case 1:
					// ACTION_SEND wrapped in a chooser lets the user pick any app that accepts
					// plain text; the recipient array holds a single entry.
					Intent mailIntent = new Intent(Intent.ACTION_SEND);
					String[] shareTo = {""};
					mailIntent.putExtra(Intent.EXTRA_EMAIL, shareTo);
					mailIntent.putExtra(Intent.EXTRA_TEXT, "Hi，我找到一款非常实用的找工作软件，名字叫亿才招聘");
					mailIntent.putExtra(Intent.EXTRA_SUBJECT, "一款非常实用的找工作软件");
					mailIntent.setType("text/plain");
					startActivity(Intent.createChooser(mailIntent, "发送"));
					
					break;
				case 2:
					// The screen size is used twice: to choose between the two about layouts and
					// to size the dialog to the full screen.
					WindowManager manage = getWindowManager();
					Display display = manage.getDefaultDisplay();
					int ScreenWidth = display.getWidth();
					int ScreenHeight = display.getHeight();
					
					LayoutInflater inflater = getLayoutInflater();
					// A height of exactly 480 selects the aboutdialog_ variant; any other height
					// uses aboutdialog.
					if (ScreenHeight == 480) {
						inflater.inflate(R.layout.aboutdialog_, null);
					}
					if (ScreenHeight != 480) {
						inflater.inflate(R.layout.aboutdialog, null);
					}

					AlertDialog dialog = new AlertDialog.Builder(More.this)
							.create();
					// The dialog is shown before its window is changed, because the dialog
					// installs its own content when first shown and would replace a layout set
					// earlier.
					dialog.show();
					dialog.getWindow().setLayout(ScreenWidth, ScreenHeight);
					dialog.setTitle("");
					// The same 480 test as above picks which layout becomes the dialog's content.
					if (ScreenHeight == 480) {
						dialog.getWindow().setContentView(R.layout.aboutdialog_);
					}
					if (ScreenHeight != 480) {
						dialog.getWindow().setContentView(R.layout.aboutdialog);
					}
					break;
				case 3:
					Intent yijianIntent = new Intent(Intent.ACTION_SEND);
					String[] feedbackTo = {"feedback@mail.example"};
					yijianIntent.putExtra(Intent.EXTRA_EMAIL, feedbackTo);
					yijianIntent.putExtra(Intent.EXTRA_TEXT, "请输入反馈意见吧！");
					yijianIntent.putExtra(Intent.EXTRA_SUBJECT, "\"亿才招聘\"意见反馈");
					// message/rfc822 is the MIME type of an email message, so the chooser offers
					// apps that accept one.
					yijianIntent.setType("message/rfc822");
					startActivity(Intent.createChooser(yijianIntent, "发送"));
					
					break;
				}
			}
		});
		// Each tab's click handler sets the backgrounds of all three tabs, so only the tapped tab
		// shows its _sel image.
		Button tbt_mine = (Button) findViewById(R.id.mine);
		Button tbt_loginmain = (Button) findViewById(R.id.loginmain);
		Button tbt_more = (Button) findViewById(R.id.more);

		// 后退按钮
		final Button tbt_back = (Button) findViewById(R.id.TBBback);
		// Finishes this activity first, then starts Mainpage in its place.
		tbt_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				More.this.finish();
				Intent intent = new Intent();
				intent.setClass(More.this, Mainpage.class);
				startActivityForResult(intent, 0);
			}
		});
		// Pressing shows the btback image, and any other action, such as a move, up or cancel,
		// restores backjian. Returning false leaves the event unconsumed so the click listener
		// still fires.
		tbt_back.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					tbt_back.setBackgroundResource(R.drawable.btback);
				} else {
					tbt_back.setBackgroundResource(R.drawable.backjian);
				}
				return false;
			}
		});

		// Marks the mine tab as selected, then finishes this activity and starts Mine.
		tbt_mine.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				tbt_loginmain.setBackgroundResource(R.drawable.tab_01_bg);
				tbt_more.setBackgroundResource(R.drawable.tab_02_bg);
				tbt_mine.setBackgroundResource(R.drawable.tab_03_sel);

				More.this.finish();

				Intent intent = new Intent();
				intent.setClass(More.this, Mine.class);

				startActivityForResult(intent, 0);
			}
		});
		
		// Same press feedback as the back button: ACTION_DOWN shows the selected image and every
		// other action shows the normal one.
		tbt_mine.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					tbt_mine.setBackgroundResource(R.drawable.tab_03_sel);
				} else {
					tbt_mine.setBackgroundResource(R.drawable.tab_03_bg);
				}
				return false;
			}
		});

		// Selects the first tab, finishes this activity and starts Mainpage, the same target as
		// the back button.
		tbt_loginmain.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				tbt_loginmain.setBackgroundResource(R.drawable.tab_01_sel);
				tbt_more.setBackgroundResource(R.drawable.tab_02_bg);
				tbt_mine.setBackgroundResource(R.drawable.tab_03_bg);

				More.this.finish();
				Intent intent = new Intent();
				intent.setClass(More.this, Mainpage.class);
				startActivityForResult(intent, 0);
			}
		});
		
		tbt_loginmain.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					tbt_loginmain.setBackgroundResource(R.drawable.tab_01_sel);
				} else {
					tbt_loginmain.setBackgroundResource(R.drawable.tab_01_bg);
				}
				return false;
			}
		});

		// This activity is the one for this tab, so a click only updates the three backgrounds and
		// starts nothing.
		tbt_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tbt_loginmain.setBackgroundResource(R.drawable.tab_01_bg);
				tbt_more.setBackgroundResource(R.drawable.tab_02_sel);
				tbt_mine.setBackgroundResource(R.drawable.tab_03_bg);
			}
		});
		
		tbt_more.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					tbt_more.setBackgroundResource(R.drawable.tab_02_sel);
				} else {
					tbt_more.setBackgroundResource(R.drawable.tab_02_bg);
				}
				return false;
			}
		});
	};

	/**
	 * Only the first back key event (repeat count 0) is handled: it finishes this activity, starts
	 * Mainpage and returns true so the default back handling does not also run. Other keys and
	 * repeats go to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();

			Intent intent = new Intent();
			intent.setClass(More.this, Mainpage.class);
			startActivityForResult(intent, 0);

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
