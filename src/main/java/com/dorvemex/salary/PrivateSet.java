/*
 * Shows six checkboxes that mark which profile items (name, photo, contact, salary, company,
 * introduction) are public or hidden, and starts the upload when the user saves. onCreate makes
 * sure the PrivateSet table holds a row, reads its six flag strings into fields, and sets each
 * checkbox from them. Toggling a box only rewrites the matching field and its label; nothing is
 * stored here. Save passes the fields and the device ID to PrivateSetService, which writes the
 * table and posts the settings, and the screen closes at once; Back closes it without saving.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class PrivateSet extends Activity implements View.OnClickListener{
	int height;
	String DB_PATH;
	String DB_NAME;
	SQLiteDatabase sqldb;
	/**
	 * The six flags are "1" for public and "0" for hidden once a checkbox has been toggled; they
	 * start as whatever the table held, and the save button sends them as they stand.
	 */
	String name,photo,contact,salary,company,content;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		height=metric.heightPixels;
		
		setContentView(R.layout.privateset); 
		
		DB_PATH = "/data/data/com.dorvemex.salary/";
        DB_NAME = "db_salary.db";
		// Creates the database file if it does not exist, then reopens it read-write for the
		// statements below.
		sqldb=SQLiteDatabase.openOrCreateDatabase(DB_PATH+DB_NAME, null);
		sqldb.close();
		sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		
		String sql = "CREATE TABLE IF NOT EXISTS PrivateSet (name TEXT,photo TEXT,contact TEXT,salary TEXT,company TEXT,content TEXT)";
		sqldb.execSQL(sql);	
		Cursor cur=sqldb.query("PrivateSet", new String[] {"name","photo","contact","salary","company","content"} , null, null, null, null, null);
		cur.moveToFirst();
		// Seeds a single row on first run, with every item hidden except salary, so the read loop
		// below always finds a row to load.
		if(cur.getCount()<=0){
			sql="insert into PrivateSet (name,photo,contact,salary,company,content) values('0','0','0','1','0','0')";
			sqldb.execSQL(sql);
		} 
    	cur.close();
    	cur=sqldb.query("PrivateSet", new String[] {"name","photo","contact","salary","company","content"} , null, null, null, null, null);
    	cur.moveToFirst();
    	
    	// Every row is read in turn, so with more than one row the last row's values are the ones
    	// kept.
    	while(!cur.isAfterLast()){
    		name = cur.getString(0);
			photo=cur.getString(1);
			contact=cur.getString(2);
			salary=cur.getString(3);
			company=cur.getString(4);
			content=cur.getString(5);
			cur.moveToNext();
    	}
    	cur.close();
    	// The database is closed before the views are set up; later checkbox changes reach the
    	// table only through PrivateSetService.
    	sqldb.close();
		
		final CheckBox ckName = (CheckBox) this.findViewById(R.id.Name);
		final CheckBox ckPhoto = (CheckBox) this.findViewById(R.id.Photo);
		final CheckBox ckContact = (CheckBox) this.findViewById(R.id.Contact);
		final CheckBox ckSalary = (CheckBox) this.findViewById(R.id.Salary);
		final CheckBox ckCompanyName = (CheckBox)this.findViewById(R.id.CompanyName);
		final CheckBox ckContent = (CheckBox)this.findViewById(R.id.Content);
	
		// Any value containing the character '0' counts as hidden: the seeded name "0" leaves the
		// box unchecked, while salary "1" checks it and shows the public label.
		if(name.contains("0")){
			ckName.setChecked(false);
			ckName.setText("保密");
		}
		else {
			ckName.setChecked(true);
			ckName.setText("公开");
		}
		if(photo.contains("0")){
			ckPhoto.setChecked(false);
			ckPhoto.setText("保密");
		}
		else {
			ckPhoto.setChecked(true);
			ckPhoto.setText("公开");
		}
		if(contact.contains("0")){
			ckContact.setChecked(false);
			ckContact.setText("保密");
		}
		else {
			ckContact.setChecked(true);
			ckContact.setText("公开");
		}
		if(salary.contains("0")){
			ckSalary.setChecked(false);
			ckSalary.setText("保密");
		}
		else {
			ckSalary.setChecked(true);
			ckSalary.setText("公开");
		}
		if(company.contains("0")){
			ckCompanyName.setChecked(false);
			ckCompanyName.setText("保密");
		}
		else {
			ckCompanyName.setChecked(true);
			ckCompanyName.setText("公开");
		}
		if(content.contains("0")){
			ckContent.setChecked(false);
			ckContent.setText("保密");
		}
		else {
			ckContent.setChecked(true);
			ckContent.setText("公开");
		}
		
		// Each listener keeps one field in step with its checkbox, writing "1" when checked and
		// "0" when unchecked, and swaps the label to match.
		ckName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					name="1";
					ckName.setText("公开");
				}
				else {
					name="0";
					ckName.setText("保密");
				}
			}
		
		});
		ckPhoto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					photo="1";
					ckPhoto.setText("公开");
				}
				else {
					photo="0";
					ckPhoto.setText("保密");
				}
			}
		
		});
		ckContact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					contact="1";
					ckContact.setText("公开");
				}
				else {
					contact="0";
					ckContact.setText("保密");
				}
			}
		
		});
		ckSalary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) { 	
				if(isChecked){
					salary="1";
					ckSalary.setText("公开");
				}
				else {
					salary="0";
					ckSalary.setText("保密");
				}
			}
		
		});
		ckCompanyName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					company="1";
					ckCompanyName.setText("公开");
				}
				else {
					company="0";
					ckCompanyName.setText("保密");
				}
			}
		
		});
		ckContent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					content="1";
					ckContent.setText("公开");
				}
				else {
					content="0";
					ckContent.setText("保密");
				}
			}
		
		});
		
		final Button tbt_back = (Button) findViewById(R.id.TBBback);
		// Finishing here drops any toggled values, since the fields exist only in this activity
		// instance.
		tbt_back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				PrivateSet.this.finish();
			}
		});
		// Returning false leaves the event unconsumed, so the click listener still runs; the
		// background swaps on press and changes again on any later touch event such as release.
		tbt_back.setOnTouchListener(new View.OnTouchListener() { 
			public boolean onTouch(View v, MotionEvent event) {  
			     if (event.getAction() == MotionEvent.ACTION_DOWN) {
			    	 tbt_back.setBackgroundResource(R.drawable.btback);
			    } else {
			    	tbt_back.setBackgroundResource(R.drawable.backjian);
			    }
			    return false;
			}
		});
		final Button btsave=(Button) findViewById(R.id.TBTsave);
		btsave.setOnTouchListener(new View.OnTouchListener() { 
			public boolean onTouch(View v, MotionEvent event) {  
			     if (event.getAction() == MotionEvent.ACTION_DOWN) {
			    	 btsave.setBackgroundResource(R.drawable.btback);
			     } else {
			    	btsave.setBackgroundResource(R.drawable.btn_ok_sel);
			     }
			    return false;
			}
		});
		btsave.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				// The service takes the values as intent extras under fixed keys that
				// PrivateSetService reads back in onStart.
				Intent myintent=new Intent(PrivateSet.this,PrivateSetService.class);
			    TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			    // The device ID is sent with the flags; the service posts it as my_imei next to
			    // them.
			    String imei = tm.getDeviceId();
			    myintent.putExtra("IMEI", imei);
			    myintent.putExtra("NAME", name);
			    myintent.putExtra("CONTACT", contact);
			    myintent.putExtra("SALARY", salary);
			    myintent.putExtra("COMPANY", company);
			    myintent.putExtra("CONTENT", content);
			    myintent.putExtra("PHOTO", photo);
			    startService(myintent);
			    // The activity closes right after starting the service, so the database write and
			    // the upload finish after the screen is gone.
			    PrivateSet.this.finish();
			}
		});
	}
	@Override
	public void onClick(View v) {
	}
	
}
