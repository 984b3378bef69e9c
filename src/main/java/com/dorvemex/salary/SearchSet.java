/*
 * Lets the user edit and keep one saved search preference: a keyword and a city picked from a
 * fixed list, stored in the single-row SQLite table SearchSet. onCreate makes sure the table
 * exists, seeds a default row when it is empty, and loads that row into mykeyword, mycity and
 * mypos, where mypos is the city's spinner index kept as text. The spinner listener keeps mypos in
 * step with the current selection. The save button reads the keyword field and the selected city,
 * writes them back with mypos, and closes the screen. The touch listeners only swap backgrounds
 * and return false, so clicks and spinner touches still go through.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class SearchSet extends Activity implements OnClickListener{
	/**
	 * DB_PATH plus DB_NAME is the database file opened both in onCreate and again by the save
	 * button.
	 */
	String DB_PATH;
	String DB_NAME;
	SQLiteDatabase sqldb;
	/**
	 * Values from the last row read from SearchSet; mypos is the city's index in list_city as a
	 * string, and the selection listener also overwrites it.
	 */
	String mykeyword,mycity,mypos;
	private Spinner Spinner_city;
	private ArrayAdapter<String> adapter_city;
	/**
	 * City names in spinner order; a stored pos is an index into this list, so reordering or
	 * inserting entries changes which city an already saved pos selects.
	 */
	private List<String> list_city = new ArrayList<String>();
	int height;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		  
		// Pick the layout by screen height
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		height=metric.heightPixels;
		// A height of exactly 480 pixels uses searchset_, and any other height searchset.
		if(height==480) setContentView(R.layout.searchset_);
		if(height!=480) setContentView(R.layout.searchset);
		DB_PATH = "/data/data/com.dorvemex.salary/";
		DB_NAME="db_salary.db";
		
		// openOrCreateDatabase creates the file when it is absent; the handle is closed and the
		// file reopened read-write for the steps below.
		sqldb = SQLiteDatabase.openOrCreateDatabase(DB_PATH+DB_NAME, null);
		sqldb.close();
		sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		String sql="CREATE TABLE IF NOT EXISTS SearchSet (keyword TEXT,city TEXT,pos TEXT)";
		sqldb.execSQL(sql);
		Cursor cur = sqldb.query("SearchSet", new String[]{"keyword","city","pos"}, null, null, null, null, null);
		cur.moveToFirst();
		// A default row is inserted only when the table is empty, so the save button's UPDATE
		// always has a row to change; pos '0' selects the first entry of list_city.
		if(cur.getCount()<=0)
		{
			sql="insert into SearchSet (keyword,city,pos) values('经理','北京','0')";
			sqldb.execSQL(sql);
		}
		cur.close();
		// The table is queried again so a freshly seeded row is included; the loop leaves the
		// fields holding the values of the last row.
		cur = sqldb.query("SearchSet", new String[]{"keyword","city","pos"}, null, null, null, null, null);
		cur.moveToFirst();
		while(!cur.isAfterLast()) 
			{
        		mykeyword=cur.getString(0);
        		mycity=cur.getString(1);
        		mypos=cur.getString(2);
        		cur.moveToNext();
			} 
		cur.close();
	    sqldb.close();
	    list_city.add("北京");list_city.add("上海");list_city.add("广州");list_city.add("深圳");
	    list_city.add("杭州");list_city.add("南京");list_city.add("珠海");list_city.add("重庆");
	    list_city.add("天津");list_city.add("成都");list_city.add("武汉");list_city.add("福州");
	    list_city.add("沈阳");list_city.add("西安");list_city.add("大连");list_city.add("合肥");
	    list_city.add("海口");list_city.add("长沙");list_city.add("昆明");list_city.add("南宁");
	   
	    list_city.add("济南");list_city.add("青岛");list_city.add("厦门");list_city.add("郑州");
	    list_city.add("长春");list_city.add("哈尔滨");list_city.add("呼和浩特");list_city.add("乌鲁木齐");
	    list_city.add("太原");list_city.add("常州");list_city.add("东莞");list_city.add("佛山");
	    list_city.add("惠州");list_city.add("嘉兴");list_city.add("金华");list_city.add("洛阳");
	    list_city.add("绵阳");list_city.add("宁波");list_city.add("南通");list_city.add("秦皇岛");
	    list_city.add("苏州");list_city.add("绍兴");list_city.add("汕头");list_city.add("顺德");
	    list_city.add("台州");list_city.add("泰州");list_city.add("无锡");list_city.add("温州");
	    list_city.add("芜湖");list_city.add("威海");list_city.add("徐州");list_city.add("襄阳");	
	    list_city.add("湘潭");list_city.add("扬州");list_city.add("义乌");list_city.add("漳州");
	    list_city.add("中山");list_city.add("株洲");list_city.add("湛江");list_city.add("肇庆");
	    list_city.add("张家港");
	 
	    Spinner_city = (Spinner) findViewById(R.id.Editcity);
	    adapter_city = new ArrayAdapter<String>(SearchSet.this, R.layout.simple_spinner_item,list_city);
	    adapter_city.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    Spinner_city.setAdapter(adapter_city);
	    // The stored index string is parsed and selected, for example "3" selects the fourth city
	    // in list_city.
	    Spinner_city.setSelection(Integer.valueOf(mypos));	
		
	    EditText et=(EditText)findViewById(R.id.editkeyword);
		et.setText(mykeyword);
	    // The selected position becomes mypos, which is what the save button stores as pos
	    // alongside the city name.
	    Spinner_city.setOnItemSelectedListener(new OnItemSelectedListener() {
	     
	    	@Override
			public  void onNothingSelected(AdapterView<?> parent) {	
	    		parent.setVisibility(View.VISIBLE);
			}
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {				 			
				parent.setVisibility(View.VISIBLE);				
				mypos=String.valueOf(position);				
			}	
		});
	    // ACTION_DOWN shows the pressed background and any other action restores the normal one;
	    // returning false leaves the touch for the spinner to handle.
	    Spinner_city.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					Spinner_city.setBackgroundResource(R.drawable.listback);
					}
				else {Spinner_city.setBackgroundResource(R.drawable.list);}
				return false;
			}
		});
		final Button TBBback=(Button)findViewById(R.id.TBBback);
		TBBback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		TBBback.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					TBBback.setBackgroundResource(R.drawable.btback);
					}
				else {TBBback.setBackgroundResource(R.drawable.backjian);}
				return false;
			}
		});
				
		final Button btsave=(Button)findViewById(R.id.TBTsave);
		btsave.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					btsave.setBackgroundResource(R.drawable.btback);
					}
				else {btsave.setBackgroundResource(R.drawable.btn_ok_sel);}
				return false;
			}
		});
		// The field and spinner are looked up again before saving, and the city name and its index
		// are stored together, so pos can restore the spinner next time.
		btsave.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){ 
				 EditText et=(EditText)findViewById(R.id.editkeyword);
				 Spinner_city = (Spinner) findViewById(R.id.Editcity);
				 mykeyword=et.getText().toString();
				 mycity=Spinner_city.getSelectedItem().toString();
				  sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
				 // The UPDATE has no WHERE clause, so it sets every row; with the single seeded
				 // row, that row is replaced.
				 String sql="UPDATE SearchSet SET keyword=?,city=?,pos=?";				
				 sqldb.execSQL(sql, new Object[]{mykeyword,mycity,mypos});	
				 // The row is read back into the fields just as onCreate does, right before the
				 // screen closes.
				 Cursor cur = sqldb.query("SearchSet", new String[]{"keyword","city","pos"}, null, null,null, null, null);
				 cur.moveToFirst();
				 while(!cur.isAfterLast()) 
						{
			        		mykeyword=cur.getString(0);
			        		mycity=cur.getString(1);
			        		mypos=cur.getString(2);
			        		cur.moveToNext();
						} 
				 cur.close();
				 sqldb.close();
				 finish();
		  	}
		  });
	}
	
	/**
	 * Empty body that satisfies the implemented OnClickListener; each button uses its own
	 * anonymous listener.
	 */
	public void onClick(View v) {
		
	}
	
}
