/*
 * Shows the user's saved job favorites as a list, read from the MyFav table of the app database,
 * where each row is one text string of Key=value pairs in braces. onCreate sizes the parallel
 * field arrays to the row count, then passes each row with its index to AddFromDatabase. That
 * method parses the fields into the arrays, appends a six-key map to listItem and rebuilds
 * listItemAdapter over it. A tap sends every field at that index to JobDetail. A long press asks
 * for confirmation, deletes the matching rows, clears listItem and reparses the whole table so
 * indices stay aligned.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Each field array holds one slot per favorite row. Index i matches listItem index i and the
 * ListView position, because rows are added in cursor order with an increasing index. There are
 * 100 slots, and more when more rows are saved.
 */
public class MyFavorite extends Activity implements View.OnClickListener {

	String[] my_date=new String[100];
	String[] my_position=new String[100];
	String[] my_companyname=new String[100];
	String[] my_industry=new String[100];
	String[] my_company=new String[100];
	String[] my_scale=new String[100];
	String[] my_contact=new String[100];
	String[] my_salary=new String[100];
	String[] my_city=new String[100];
	String[] my_experience=new String[100];
	String[] my_education=new String[100];
	String[] my_english=new String[100];
	String[] my_descript=new String[100];
	/**
	 * Scratch holder for the row text just read from the cursor, reused by both the initial load
	 * and the delete handler.
	 */
	String favPosition=null;
	String DB_PATH,DB_NAME;
	SQLiteDatabase sqldb;

	/**
	 * One map per favorite row in table order; cleared and refilled after a delete, never edited
	 * in place.
	 */
	ArrayList<HashMap<String, Object>> listItem = null;
	/**
	 * Replaced on every AddFromDatabase call, so after a load it is the adapter over the full
	 * list; it stays null until the first row is parsed.
	 */
	SimpleAdapter listItemAdapter = null;
	ListView list = null;
	/**
	 * Screen height in pixels, set in onCreate before any row is parsed, because AddFromDatabase
	 * reads it to pick the row layout.
	 */
	int height;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Slots start as empty strings, so a field that a row never writes is "" rather than null
		// when it is copied into the JobDetail bundle or the delete text.
		for (int i=0;i<100;i++)
		{
			my_date[i]="";
			my_position[i]="";
			my_companyname[i]="";
			my_industry[i]="";
			my_company[i]="";
			my_scale[i]="";
			my_contact[i]="";
			my_salary[i]="";
			my_city[i]="";
			my_experience[i]="";
			my_education[i]="";
			my_english[i]="";
			my_descript[i]="";
		}
		height=metric.heightPixels;
		// The layout is chosen by exact screen height: 480 selects the compact variant, and any
		// other height the regular one. AddFromDatabase uses the same test for the row layout.
		if (height==480)
			setContentView(R.layout.myfavorite_);
		if (height!=480)
			setContentView(R.layout.myfavorite);
		
		listItem = new ArrayList<HashMap<String, Object>>();
		list = (ListView) findViewById(R.id.lvJoblist);
	
		// Opening with openOrCreateDatabase and closing at once creates the file when absent, so
		// the read-write openDatabase that follows does not fail for a missing file.
		DB_PATH="/data/data/com.dorvemex.salary/";
		DB_NAME="db_salary.db";
		sqldb=SQLiteDatabase.openOrCreateDatabase(DB_PATH+DB_NAME,null);
		sqldb.close();
		
		sqldb=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null,SQLiteDatabase.OPEN_READWRITE);
		// Creating the table if absent lets a first run query an empty table instead of failing.
		String sql="CREATE TABLE IF NOT EXISTS MyFav (fav TEXT)";
		sqldb.execSQL(sql);
				
		// This first query is used only for its row count.
		Cursor cur=sqldb.query("MyFav", new String[]{"fav"}, null, null, null, null, null);
		cur.moveToFirst();
		// every saved row gets its slot
		int rows=cur.getCount();
		// Growing before parsing is required because AddFromDatabase writes at index dbpos with no
		// bounds check; with 150 rows each array grows from 100 to 150 slots, while with 30 rows
		// it stays at 100.
		my_date=room(my_date,rows); my_position=room(my_position,rows); my_companyname=room(my_companyname,rows);
		my_industry=room(my_industry,rows); my_company=room(my_company,rows); my_scale=room(my_scale,rows);
		my_contact=room(my_contact,rows); my_salary=room(my_salary,rows); my_city=room(my_city,rows);
		my_experience=room(my_experience,rows); my_education=room(my_education,rows);
		my_english=room(my_english,rows); my_descript=room(my_descript,rows);
		cur.close();
		cur=sqldb.query("MyFav", new String[]{"fav"}, null, null, null, null, null);
		cur.moveToFirst();
		// dbpos follows cursor order, which is also the order maps are appended to listItem, so
		// list position i and slot i describe the same row.
		int dbpos=0;
		while (!cur.isAfterLast())
		{
			favPosition=cur.getString(0);
			AddFromDatabase(favPosition,dbpos);
			
			cur.moveToNext();
			dbpos++;
		}
		// With an empty table the loop never runs, listItemAdapter is still null, and the list is
		// given no adapter.
		cur.close();
	    sqldb.close();
	    
		// 设置列表适配器
		list.setAdapter(listItemAdapter);
		
		//设定长按事件 
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
            
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) { 
      		   AlertDialog dialog = new AlertDialog.Builder(MyFavorite.this)
      				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

      					@Override
      					public void onClick(DialogInterface dialog, int whichButton) {
      				        // For a map row this is the LinkedHashMap's toString,
      				        // "{CompanyDesc=..., ExperienceDesc=..., ...}" in insertion order.
      				        String strItem = parent.getItemAtPosition(position).toString();
      					    // Rows without "http:" are rebuilt from all thirteen slots in the
      					    // stored key order, because the displayed map holds only six fields;
      					    // the delete matches only identical text, so the key order and
      					    // separators here decide which rows go.
      					    if (strItem.indexOf("http:")<0) {
      						strItem="{UpdateDateDesc="+my_date[position]+", CompanyDesc="+my_companyname[position]+", AddressDesc="+my_city[position]+", ExperienceDesc="+my_experience[position]
      		        		 				+",PositionDesc="+my_position[position]+",IndustryDesc="+my_industry[position]+",FeatureDesc="+my_company[position]+",ScaleDesc="+my_scale[position]
      		        		 				+",ContactDesc="+my_contact[position]+",SalaryDesc="+my_salary[position]+",EducationDesc="+my_education[position]+",EnglishDesc="+my_english[position]
      		        		 				+",IntroduceDesc="+my_descript[position]+"}";
      							sqldb=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null,SQLiteDatabase.OPEN_READWRITE);
      							String sql="CREATE TABLE IF NOT EXISTS MyFav (fav TEXT)";
      							sqldb.execSQL(sql);
      							sql="delete from MyFav where fav=?";
      							// One delete removes every row whose text is equal, so duplicate
      							// favorites vanish together.
      							sqldb.execSQL(sql, new Object[]{strItem});
      							Cursor cur=sqldb.query("MyFav", new String[]{"fav"}, null, null, null, null, null);
      							cur.moveToFirst();
      							// The list is cleared and reparsed from index 0 so positions and
      							// slots realign; no room call is needed, since deleting only
      							// shrinks the table.
      							listItem.clear();
      							int ps=0;
      							while (!cur.isAfterLast())
      							{
      								favPosition=cur.getString(0);
      								AddFromDatabase(favPosition,ps);
      								
      								cur.moveToNext();
      								ps++;
      							}
                				cur.close();
      							sqldb.close();
      					    }
      					    else {
      							sqldb=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null,SQLiteDatabase.OPEN_READWRITE);
      							String sql="CREATE TABLE IF NOT EXISTS MyFav (fav TEXT)";
      							sqldb.execSQL(sql);
      							sql="delete from MyFav where fav=?";
      							// Link rows are deleted by the map's own toString, which the
      							// insertion order in AddFromDatabase keeps equal to the stored
      							// text.
      							sqldb.execSQL(sql, new Object[]{strItem});
      							Cursor cur=sqldb.query("MyFav", new String[]{"fav"}, null, null, null, null, null);
      							cur.moveToFirst();
      							listItem.clear();
      							int ps=0;
      							while (!cur.isAfterLast())
      							{
      								favPosition=cur.getString(0);
      								AddFromDatabase(favPosition,ps);
      								
      								cur.moveToNext();
      								ps++;
      							}
                				cur.close();
      							sqldb.close();
      					    }
      					    
      						// Installs the adapter built by the last AddFromDatabase call; when
      						// every row is gone it is the previous adapter, whose listItem is now
      						// empty.
      						list.setAdapter(listItemAdapter);
      						
      					}
      				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
      					@Override
      					public void onClick(DialogInterface dialog, int which) {
      				
      					}
      				}).setTitle("删除该职位?").create();
      		   dialog.show();
               // Consumed, so the press does not also open the job behind the dialog.
               return true;  
            }  
        });
		
		//添加点击  
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){  
		  
			@Override  
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  
				
				// The map text is sent as JobDetail together with the thirteen slot values at the
				// same position.
				String str=parent.getItemAtPosition(position).toString();
			
				Intent iSubmit=new Intent();
				Bundle bSubmit=new Bundle();
				bSubmit.putString("JobDetail", str);
				bSubmit.putString("my_date", my_date[position]);
				bSubmit.putString("my_position", my_position[position]);
				bSubmit.putString("my_companyname", my_companyname[position]);
 				bSubmit.putString("my_experience", my_experience[position]);
 				bSubmit.putString("my_city", my_city[position]);
 				bSubmit.putString("my_industry", my_industry[position]);
 				bSubmit.putString("my_company", my_company[position]);
 				bSubmit.putString("my_scale", my_scale[position]);
 				bSubmit.putString("my_contact", my_contact[position]);
 				bSubmit.putString("my_salary", my_salary[position]);
 				bSubmit.putString("my_education", my_education[position]);
 				bSubmit.putString("my_english", my_english[position]);
 				bSubmit.putString("my_descript", my_descript[position]);
 				iSubmit.putExtras(bSubmit);
 				iSubmit.setClass(MyFavorite.this, JobDetail.class);
 				startActivityForResult(iSubmit,0);
 					
		    }  
		}); 	
		
		final Button tbt_back=(Button)findViewById(R.id.TBBback);
		tbt_back.setOnClickListener(new Button.OnClickListener(){
			 
		@Override
		public void onClick(View v) {		
 			finish();
		}});
 		tbt_back.setOnTouchListener(new Button.OnTouchListener(){
 
		@Override
		public boolean onTouch(View v, MotionEvent event) {
		  
			// A press down shows one background and every other action shows the other; returning
			// false leaves the event to the button, so the click listener still runs finish.
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				tbt_back.setBackgroundResource(R.drawable.btback);
		  	} else{ 
		  		tbt_back.setBackgroundResource(R.drawable.backjian);
		  	}
			return false;  
		}
 		 
   }); 
		
	}
	
	@Override
	public void onClick(View v) {
		
	}

	/** The slots of a, with blank ones added to hold n rows. */
	static String[] room(String[] a, int n) {
		// Example: with 100 slots and n = 150 the copy has 150 slots and 100..149 are set to "";
		// with n = 40 it keeps 100 slots and the fill range is empty, so arrays never shrink.
		String[] b = Arrays.copyOf(a, Math.max(a.length, n));
		Arrays.fill(b, a.length, b.length, "");
		return b;
	}
 		
	public void AddFromDatabase(String str,int po)
	{	
		//0 position
		//1 company
		//2 city
		//3 date
		//4 experience
		//5 http
		String[] split_str=new String[10];
 		// Each field is located by its key, cut at the next comma and stripped of the key; every
 		// key read here must occur in str, since indexOf returning -1 makes substring throw.
 		int in_str=str.indexOf("PositionDesc=");
 		String subStr=str.substring(in_str);
 		int subPos=subStr.indexOf(",");
 		// PositionDesc may be the last field, as it is in link rows, ending at '}' instead of a comma.
 		if (subPos<0)
 		{
 			subPos=subStr.indexOf("}");	
 			split_str[0]=subStr.substring(0, subPos);
 		}
 		else
 		  	split_str[0]=subStr.substring(0, subPos);
 		
 		my_position[po]=split_str[0].replace("PositionDesc=", "");

 		// Example: "...CompanyDesc=Acme, AddressDesc=..." yields the substring "CompanyDesc=Acme",
 		// and then "Acme".
 		in_str=str.indexOf("CompanyDesc=");
 		subStr=str.substring(in_str);
 		subPos=subStr.indexOf(",");
 		split_str[1]=subStr.substring(0, subPos);
 		my_companyname[po]=split_str[1].replace("CompanyDesc=", "");

 		in_str=str.indexOf("AddressDesc=");
 		subStr=str.substring(in_str);
 		subPos=subStr.indexOf(",");
 		split_str[2]=subStr.substring(0, subPos);
 		my_city[po]=split_str[2].replace("AddressDesc=", "");

 		in_str=str.indexOf("UpdateDateDesc=");
 		subStr=str.substring(in_str);
 		subPos=subStr.indexOf(",");
 		split_str[3]=subStr.substring(0, subPos);
 		my_date[po]=split_str[3].replace("UpdateDateDesc=", "");
 		
 		in_str=str.indexOf("ExperienceDesc=");
 		subStr=str.substring(in_str);
 		subPos=subStr.indexOf(",");
 		split_str[4]=subStr.substring(0, subPos);
 		my_experience[po]=split_str[4].replace("ExperienceDesc=", "");

 		// Rows carrying httpDesc are link rows: only the six list fields are parsed and the detail
 		// slots at this index are not written; other rows fill the eight detail fields as well.
 		in_str=str.indexOf("httpDesc=");
 		if (in_str<0)
		{
 			split_str[5]="";
			
	 		in_str=str.indexOf("IndustryDesc=");
	 		subStr=str.substring(in_str);
	 		subPos=subStr.indexOf(",");
	 		my_industry[po]=subStr.substring(0, subPos).replace("IndustryDesc=", "");

	 		in_str=str.indexOf("FeatureDesc=");
	 		subStr=str.substring(in_str);
	 		subPos=subStr.indexOf(",");
	 		my_company[po]=subStr.substring(0, subPos).replace("FeatureDesc=", "");

	 		in_str=str.indexOf("ScaleDesc=");
	 		subStr=str.substring(in_str);
	 		subPos=subStr.indexOf(",");
	 		my_scale[po]=subStr.substring(0, subPos).replace("ScaleDesc=", "");

	 		in_str=str.indexOf("ContactDesc=");
	 		subStr=str.substring(in_str);
	 		subPos=subStr.indexOf(",");
	 		my_contact[po]=subStr.substring(0, subPos).replace("ContactDesc=", "");

	 		in_str=str.indexOf("SalaryDesc=");
	 		subStr=str.substring(in_str);
	 		subPos=subStr.indexOf(",");
	 		my_salary[po]=subStr.substring(0, subPos).replace("SalaryDesc=", "");

	 		in_str=str.indexOf("EducationDesc=");
	 		subStr=str.substring(in_str);
	 		subPos=subStr.indexOf(",");
	 		my_education[po]=subStr.substring(0, subPos).replace("EducationDesc=", "");

	 		in_str=str.indexOf("EnglishDesc=");
	 		subStr=str.substring(in_str);
	 		subPos=subStr.indexOf(",");
	 		my_english[po]=subStr.substring(0, subPos).replace("EnglishDesc=", "");

	 		// IntroduceDesc is read up to '}' rather than a comma, so it is the last field and may
	 		// itself contain commas.
	 		in_str=str.indexOf("IntroduceDesc=");
	 		subStr=str.substring(in_str);
	 		subPos=subStr.indexOf("}");
	 		my_descript[po]=subStr.substring(0, subPos).replace("IntroduceDesc=", "");

 		}
		else
		{
		   // The link value runs to the next comma, so httpDesc has to be followed by another
		   // field in the stored text.
		   subStr=str.substring(in_str);
	 	   subPos=subStr.indexOf(",");
	 	   split_str[5]=subStr.substring(0, subPos);
	 	 	
	 	   if (split_str[5].indexOf("51job")>0)
	 	   {
	 		   split_str[5]=split_str[5]+",c.html";
	 	   }
		}

		// Same insertion order as FindJob's web rows, position last, so a link row's toString
		// text is the stored string again.
		HashMap<String, Object> map = new LinkedHashMap<String, Object>();
		 		
 		// split_str entries still carry their key prefixes, so each is stripped again;
 		// split_str[5] is "" for non-link rows, which leaves httpDesc blank.
 		map.put("CompanyDesc", split_str[1].replace("CompanyDesc=", ""));
 		map.put("ExperienceDesc", split_str[4].replace("ExperienceDesc=", ""));
		map.put("AddressDesc", split_str[2].replace("AddressDesc=", ""));
 		map.put("UpdateDateDesc", split_str[3].replace("UpdateDateDesc=", ""));
		map.put("httpDesc", split_str[5].replace("httpDesc=", ""));
		map.put("PositionDesc", split_str[0].replace("PositionDesc=", ""));
 		listItem.add(map);
 				
 		// A new adapter is built for each row added; only the one from the final call is
 		// installed, both in onCreate and after a delete.
 		if (height==480)
 			listItemAdapter = new SimpleAdapter(this, listItem, R.layout.myfavoritelistadapter_,
 					new String[] {"PositionDesc","CompanyDesc","ExperienceDesc", "AddressDesc","UpdateDateDesc","httpDesc" }, 
 					new int[] {R.id.PositionDesc,R.id.CompanyDesc,R.id.ExperienceDesc, R.id.AddressDesc, R.id.UpdateDateDesc,R.id.httpDesc}); 
 		if (height!=480)
 			listItemAdapter = new SimpleAdapter(this, listItem, R.layout.myfavoritelistadapter,
 					new String[] {"PositionDesc","CompanyDesc","ExperienceDesc", "AddressDesc","UpdateDateDesc","httpDesc" }, 
 					new int[] {R.id.PositionDesc,R.id.CompanyDesc,R.id.ExperienceDesc, R.id.AddressDesc, R.id.UpdateDateDesc,R.id.httpDesc}); 

	}
	
}
