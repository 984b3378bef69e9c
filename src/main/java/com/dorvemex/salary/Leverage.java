/*
 * Lets the user tune thirteen salary weighting factors with seek bars and keeps them as text in
 * three single-row SQLite tables (SysSet1, SysSet2, SysSet3). onCreate creates the tables if
 * needed and seeds each with a row of '1' values when empty. It loads the stored values into the
 * float fields, places each bar at weight times 10, and shows the values in matching text views.
 * Moving any bar makes onProgressChanged rewrite every label from the bars. The save button writes
 * progress/10 back with UPDATE statements, and the default button writes '1' everywhere; both then
 * finish, as do the back button and back key, and the default button and back key also start
 * Mainpage.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Implements the seek bar listener itself, so this one object receives the change callbacks for
 * all thirteen bars and one method refreshes all labels.
 */
public class Leverage extends Activity implements SeekBar.OnSeekBarChangeListener{

	/**
	 * Weight fields hold each factor as a float on the scale bar progress / 10, so a weight of 1.0
	 * sits at progress 10. These four are loaded from SysSet1.
	 */
	private float weight_city;//城市地域
	private float weight_industry;//行业分类
	private float weight_company;//公司类型
	private float weight_revenue;//近三年营收
	
	/**
	 * These four fields are loaded from and saved to SysSet2.
	 */
	private float weight_experience;//工作经验
	private float weight_staffnumber;//公司总人数
	private float weight_english;//CET英语等级证书
	private float weight_education;//受教育程度
	
	/**
	 * These five fields are loaded from and saved to SysSet3, the only table with five columns.
	 */
	private float weight_sublevel;//当前职位级别
	private float weight_subnumber;//直接下属人数
	private float weight_school;//毕业学校
	private float weight_certificate;//所获证书
	private float weight_position;//岗位
	
	/**
	 * Receives the screen height in pixels from the display metrics read in onCreate.
	 */
	int height;
	
	String  db_city;
	String db_industry;
	String db_company;
	String db_revenue;
	String db_experience;
	String db_staffnumber;
	String db_english;
	String db_education;
	String db_sublevel;
	String db_subnumber;
	String db_school;
	
	String db_certificate;
	String db_position;
	
	/**
	 * Set in onCreate and reused by the save and default handlers, which reopen the same file, so
	 * those handlers rely on onCreate having run first.
	 */
	String DB_PATH;
	String DB_NAME;
	/**
	 * One shared database handle that is reassigned on every open; onCreate and each click handler
	 * close it before returning, so it is only open inside a single method.
	 */
	SQLiteDatabase sqldb;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    // A window feature must be requested before setContentView adds content, otherwise Android
	    // throws, so this call has to stay above the layout call.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);	    		
	    
	    // Fills the metrics from the default display; only the pixel height is kept.
	    DisplayMetrics metric = new DisplayMetrics();    //create metrics
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		height = metric.heightPixels; //get height
	    
	    // The layout must be set before any findViewById call below, or those lookups return null.
	    setContentView(R.layout.leverage); 
	    
	    //get corresponding component through ID
	    SeekBar SeekBarcity=(SeekBar) this.findViewById(R.id.SeekBarcity);
		SeekBar SeekBarindustry=(SeekBar) this.findViewById(R.id.SeekBarindustry);
		SeekBar SeekBarcompany=(SeekBar) this.findViewById(R.id.SeekBarcompany);
		SeekBar SeekBarrevenue=(SeekBar) this.findViewById(R.id.SeekBarrevenue);
		SeekBar SeekBarexperience=(SeekBar) this.findViewById(R.id.SeekBarexperience);
		SeekBar SeekBarstaffnumber=(SeekBar) this.findViewById(R.id.SeekBarstaffnumber);
		SeekBar SeekBarenglish=(SeekBar) this.findViewById(R.id.SeekBarenglish);
		SeekBar SeekBareducation=(SeekBar) this.findViewById(R.id.SeekBareducation);
		SeekBar SeekBarsublevel=(SeekBar) this.findViewById(R.id.SeekBarsublevel);
		SeekBar SeekBarsubnumber=(SeekBar) this.findViewById(R.id.SeekBarsubnumber);
		SeekBar SeekBarschool=(SeekBar) this.findViewById(R.id.SeekBarschool);
		SeekBar SeekBarcertificate=(SeekBar) this.findViewById(R.id.SeekBarcertificate);
		SeekBar SeekBarposition=(SeekBar) this.findViewById(R.id.SeekBarposition);
		

		// Registering the activity on every bar means the setProgress calls later in onCreate also
		// fire onProgressChanged, which fills the labels as the bars are placed.
		SeekBarcity.setOnSeekBarChangeListener(this);
		SeekBarindustry.setOnSeekBarChangeListener(this);
		SeekBarcompany.setOnSeekBarChangeListener(this);
		SeekBarrevenue.setOnSeekBarChangeListener(this);
		SeekBarexperience.setOnSeekBarChangeListener(this);
		SeekBarstaffnumber.setOnSeekBarChangeListener(this);
		SeekBarenglish.setOnSeekBarChangeListener(this);
		SeekBareducation.setOnSeekBarChangeListener(this);
		SeekBarsublevel.setOnSeekBarChangeListener(this);
		SeekBarsubnumber.setOnSeekBarChangeListener(this);
		SeekBarschool.setOnSeekBarChangeListener(this);
		SeekBarcertificate.setOnSeekBarChangeListener(this);
		SeekBarposition.setOnSeekBarChangeListener(this);
		
		DB_PATH = "/data/data/com.dorvemex.salary/";
		DB_NAME = "db_salary.db";
		// openOrCreateDatabase makes sure the file exists; it is then closed and reopened
		// read-write, because openDatabase without a create flag fails on a missing file.
		sqldb = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
		sqldb.close();
		sqldb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		
		// Columns are TEXT, so weights are stored as strings such as "1" or "1.5" and parsed back
		// with Float.parseFloat; a value that does not parse would throw NumberFormatException
		// here at startup.
		String sql = "CREATE TABLE IF NOT EXISTS SysSet1 (weight_city TEXT,weight_industry TEXT,weight_company TEXT,weight_revenue TEXT)";

		sqldb.execSQL(sql);//execute CREATE

		// Checks the row count so the seed row is inserted only once; after the first run the
		// table holds one row, which the later unconditional UPDATEs rewrite.
		Cursor cur  = sqldb.query("SysSet1", new String[] {"weight_city","weight_industry","weight_company","weight_revenue"}, null, null, null, null, null);
		cur.moveToFirst();
		
		// Seeding with '1' gives every factor a neutral weight of 1.0, which later maps to
		// progress 10 on its bar.
		if (cur.getCount()<=0){
			
			sql = "insert into SysSet1 (weight_city,weight_industry,weight_company,weight_revenue)"
				+" values('1','1','1','1')";
			
			sqldb.execSQL(sql); //execute INSERT
		}
		cur.close();//close cursor
		// Queries again after the possible insert, so the values read always reflect the row that
		// now exists.
		cur  = sqldb.query("SysSet1", new String[] {"weight_city","weight_industry","weight_company","weight_revenue"}, null, null, null, null, null);
		 //获取游标cursor
		cur.moveToFirst();//move to first record
		// Walks every row and overwrites the same fields each time, so if a table ever held
		// several rows the last one would win.
		while (!cur.isAfterLast()) {
			weight_city= Float.parseFloat(cur.getString(0)); //get weight
			weight_industry= Float.parseFloat(cur.getString(1)); //get weight
			weight_company= Float.parseFloat(cur.getString(2)); //get weight
			weight_revenue= Float.parseFloat(cur.getString(3)); //get weight
			
			cur.moveToNext();
		}
		cur.close();//关闭游标

		sql = "CREATE TABLE IF NOT EXISTS SysSet2 (weight_experience TEXT,weight_staffnumber TEXT,weight_english TEXT,weight_education TEXT)";
		sqldb.execSQL(sql);//execute CREATE
		// getCount does not depend on the cursor position, so no moveToFirst is needed before the
		// empty check here.
		cur  = sqldb.query("SysSet2", new String[] {"weight_experience","weight_staffnumber","weight_english","weight_education"}, null, null, null, null, null);
		 //获取游标cursor
		if (cur.getCount()<=0){
			sql = "insert into SysSet2 (weight_experience,weight_staffnumber,weight_english,weight_education)"
				+"values('1','1','1','1')";
			sqldb.execSQL(sql);//execute INSERT
		}
		cur.close();//关闭游标
		
		cur  = sqldb.query("SysSet2", new String[] {"weight_experience","weight_staffnumber","weight_english","weight_education"}, null, null, null, null, null);
		 //获取游标cursor
		cur.moveToFirst();//move to first record
		while (!cur.isAfterLast()) {
			weight_experience= Float.parseFloat(cur.getString(0)); //get weight
			weight_staffnumber= Float.parseFloat(cur.getString(1)); //get weight
			weight_english= Float.parseFloat(cur.getString(2)); //get weight
			weight_education= Float.parseFloat(cur.getString(3)); //get weight
			
			cur.moveToNext();
		}
		cur.close();//关闭游标
		
		// Same create, seed and load steps as the two tables above, with a fifth column for the
		// position weight.
		sql = "CREATE TABLE IF NOT EXISTS SysSet3 (weight_sublevel TEXT,weight_subnumber TEXT,weight_school TEXT,weight_certificate TEXT,weight_position TEXT)";
		sqldb.execSQL(sql);//execute CREATE
		cur  = sqldb.query("SysSet3", new String[] {"weight_sublevel","weight_subnumber","weight_school","weight_certificate","weight_position"}, null, null, null, null, null);
		cur.moveToFirst();
		if (cur.getCount()<=0){
			sql = "insert into SysSet3 (weight_sublevel,weight_subnumber,weight_school,weight_certificate,weight_position)"
				+"values('1','1','1','1','1')";
			sqldb.execSQL(sql);//execute INSERT
		}
		cur.close();//关闭游标
		
		cur  = sqldb.query("SysSet3", new String[] {"weight_sublevel","weight_subnumber","weight_school","weight_certificate","weight_position"}, null, null, null, null, null);
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			weight_sublevel= Float.parseFloat(cur.getString(0)); //get weight
			weight_subnumber= Float.parseFloat(cur.getString(1)); //get weight
			weight_school= Float.parseFloat(cur.getString(2)); //get weight
			weight_certificate= Float.parseFloat(cur.getString(3)); //get weight
			weight_position= Float.parseFloat(cur.getString(4)); //get weight
			cur.moveToNext();
		}
		cur.close();//关闭游标
		// Closed after loading; the save and default handlers reopen the file by path when they
		// need it.
		sqldb.close();
		
		//根据权重值设置SeekBar的位置
		SeekBarcity.setProgress((int) (weight_city*10));
		SeekBarindustry.setProgress((int)(weight_industry*10));
		SeekBarcompany.setProgress((int)(weight_company*10));
		SeekBarrevenue.setProgress((int)(weight_revenue*10));
		SeekBarexperience.setProgress((int)(weight_experience*10));
		SeekBarstaffnumber.setProgress((int) (weight_staffnumber*10));
		SeekBarenglish.setProgress((int)(weight_english*10));
		SeekBareducation.setProgress((int)(weight_education*10));
		SeekBarsublevel.setProgress((int)(weight_sublevel*10));
		SeekBarsubnumber.setProgress((int) (weight_subnumber*10));
		SeekBarschool.setProgress((int)(weight_school*10));
		SeekBarcertificate.setProgress((int)(weight_certificate*10));
		SeekBarposition.setProgress((int)(weight_position*10));
		
		//get corresponding component through ID
		TextView tv_city=(TextView) this.findViewById(R.id.txtcity);
		TextView tv_industry=(TextView) this.findViewById(R.id.txtindustry);
		TextView tv_company=(TextView) this.findViewById(R.id.txtcompany);
		TextView tv_revenue=(TextView) this.findViewById(R.id.txtrevenue);
		TextView tv_experience=(TextView) this.findViewById(R.id.txtexperience);
		TextView tv_staffnumber=(TextView) this.findViewById(R.id.txtstaffnumber);
		TextView tv_english=(TextView) this.findViewById(R.id.txtenglish);
		TextView tv_education=(TextView) this.findViewById(R.id.txteducation);
		TextView tv_sublevel=(TextView) this.findViewById(R.id.txtsublevel);
		TextView tv_subnumber=(TextView) this.findViewById(R.id.txtsubnumber);
		TextView tv_school=(TextView) this.findViewById(R.id.txtschool);
		TextView tv_certificate=(TextView) this.findViewById(R.id.txtcertificate);
		TextView tv_position=(TextView) this.findViewById(R.id.txtposition);
		
		// String.valueOf on a float always prints a decimal point, so a stored "1" shows as "1.0";
		// onProgressChanged has already written the same text during the setProgress calls above.
		tv_city.setText(String.valueOf(weight_city)); //set text
		tv_industry.setText(String.valueOf(weight_industry)); //set text
		tv_company.setText(String.valueOf(weight_company)); //set text
		tv_revenue.setText(String.valueOf(weight_revenue)); //set text
		tv_experience.setText(String.valueOf(weight_experience)); //set text
		tv_staffnumber.setText(String.valueOf(weight_staffnumber)); //set text
		tv_english.setText(String.valueOf(weight_english)); //set text
		tv_education.setText(String.valueOf(weight_education)); //set text
		tv_sublevel.setText(String.valueOf(weight_sublevel)); //set text
		tv_subnumber.setText(String.valueOf(weight_subnumber)); //set text

		tv_school.setText(String.valueOf(weight_school));
		tv_certificate.setText(String.valueOf(weight_certificate));
		tv_position.setText(String.valueOf(weight_position));
		
		//get corresponding component through ID
		TextView mScrollText=(TextView)findViewById(R.id.mscrolltext);
		
		//for scrolling
		mScrollText.setMovementMethod(ScrollingMovementMethod.getInstance()); 
		// The scrolling text view is fetched again under the same id and cast, so the layout must
		// declare it as an AutoScrollTextView; init has to run before startScroll.
		AutoScrollTextView  autoScrollTextView = (AutoScrollTextView)findViewById(R.id.mscrolltext);
		autoScrollTextView.init(getWindowManager());
		autoScrollTextView.startScroll();//start scroll
		
		//get corresponding component through ID
		final Button tbt_back  = (Button) findViewById(R.id.TBBback);
		
		// Leaves without writing anything, so slider changes not yet saved are discarded.
		tbt_back.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Leverage.this.finish();
			}
		});
		// Shows one background while the finger is down and the other for every other action,
		// including move, up and cancel. Returning false lets the button still receive the click.
		tbt_back.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v,MotionEvent event)
			{
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					//setBackgroundResource(int resid) ： resid为R文件下的drawable下的图片文件
					tbt_back.setBackgroundResource(R.drawable.btback);
				}else{
					tbt_back.setBackgroundResource(R.drawable.backjian);
				}
				return false;
			}
		}
		);
		
		//get corresponding component through ID
		final  Button btsave  = (Button) findViewById(R.id.TBTsave);

		// Same pressed-state swap as the back button, using the save button's own drawable for the
		// released state.
		btsave.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v,MotionEvent event){
				if(event.getAction()==MotionEvent.ACTION_DOWN){		
					//setBackgroundResource(int resid) ： resid为R文件下的drawable下的图片文件
					btsave.setBackgroundResource(R.drawable.btback);
				}else{
					btsave.setBackgroundResource(R.drawable.btn_ok_sel);
				}
				return false;
			}
		}
		);
		
		// Save handler: converts every bar position to a weight string, writes all three tables,
		// reads them back into the fields and closes the screen.
		btsave.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v)
			{		
				
				//get corresponding component through ID
				SeekBar  SeekBarcity=(SeekBar) findViewById(R.id.SeekBarcity);
				SeekBar  SeekBarindustry=(SeekBar) findViewById(R.id.SeekBarindustry);
				SeekBar  SeekBarcompany=(SeekBar) findViewById(R.id.SeekBarcompany);
				SeekBar  SeekBarrevenue=(SeekBar) findViewById(R.id.SeekBarrevenue);
				SeekBar  SeekBarexperience=(SeekBar)findViewById(R.id.SeekBarexperience);
				SeekBar  SeekBarstaffnumber=(SeekBar)findViewById(R.id.SeekBarstaffnumber);
				SeekBar  SeekBarenglish=(SeekBar)findViewById(R.id.SeekBarenglish);
				SeekBar  SeekBareducation=(SeekBar)findViewById(R.id.SeekBareducation);
				SeekBar  SeekBarsublevel=(SeekBar)findViewById(R.id.SeekBarsublevel);
				SeekBar  SeekBarsubnumber=(SeekBar)findViewById(R.id.SeekBarsubnumber);
				SeekBar  SeekBarschool=(SeekBar)findViewById(R.id.SeekBarschool);
				SeekBar  SeekBarcertificate=(SeekBar)findViewById(R.id.SeekBarcertificate);
				SeekBar  SeekBarposition=(SeekBar)findViewById(R.id.SeekBarposition);
				
				// Dividing by a float keeps the fraction, for example progress 15 gives 1.5 and
				// the string "1.5", and progress 10 gives "1.0"; integer division would drop it.
				String str_city = String.valueOf(SeekBarcity.getProgress()/(float)10);
				String str_industry = String.valueOf(SeekBarindustry.getProgress()/(float)10);
				String str_company = String.valueOf(SeekBarcompany.getProgress()/(float)10);
				String str_revenue = String.valueOf(SeekBarrevenue.getProgress()/(float)10);
				String str_experience = String.valueOf(SeekBarexperience.getProgress()/(float)10);
				String str_staffnumber = String.valueOf(SeekBarstaffnumber.getProgress()/(float)10);
				String str_english = String.valueOf(SeekBarenglish.getProgress()/(float)10);
				String str_education = String.valueOf(SeekBareducation.getProgress()/(float)10);
				String str_sublevel = String.valueOf(SeekBarsublevel.getProgress()/(float)10);
				String str_subnumber = String.valueOf(SeekBarsubnumber.getProgress()/(float)10);
				
				String str_school = String.valueOf(SeekBarschool.getProgress()/(float)10);
				String str_certificate = String.valueOf(SeekBarcertificate.getProgress()/(float)10);
				String str_position = String.valueOf(SeekBarposition.getProgress()/(float)10);
				
				// Reopened here because onCreate closed the handle after loading.
				sqldb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
				
				// The UPDATE has no WHERE clause, so it rewrites every row of the table, which is
				// the single seeded row. The strings are built only from float text, so they
				// contain digits, a dot and possibly a minus sign.
				String sql ="UPDATE SysSet1 SET weight_city='" +str_city+"'"+","+"weight_industry='" +str_industry+"'"+","+"weight_company='" +str_company+"'"+","+"weight_revenue='" +str_revenue+"'";
				sqldb.execSQL(sql);//execute UPDATE
				// Reads the stored values back, so the fields hold exactly what the table now
				// contains.
				Cursor  cur  = sqldb.query("SysSet1", new String[] {"weight_city","weight_industry","weight_company","weight_revenue"}, null, null, null, null, null);
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					weight_city = Float.parseFloat(cur.getString(0));
					weight_industry = Float.parseFloat(cur.getString(1));
					weight_company = Float.parseFloat(cur.getString(2));
					weight_revenue = Float.parseFloat(cur.getString(3));
					cur.moveToNext();
				}
				cur.close();//关闭游标
				
				sql = "UPDATE SysSet2 SET weight_experience='" +str_experience+"'"+","+"weight_staffnumber='" +str_staffnumber+"'"+","+"weight_english='" +str_english+"'"+","+"weight_education='" +str_education+"'";
				sqldb.execSQL(sql); //execute UPDATE
				cur  = sqldb.query("SysSet2", new String[] {"weight_experience","weight_staffnumber","weight_english","weight_education"}, null, null, null, null, null);
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					weight_experience = Float.parseFloat(cur.getString(0));
					weight_staffnumber = Float.parseFloat(cur.getString(1));
					weight_english = Float.parseFloat(cur.getString(2));
					weight_education = Float.parseFloat(cur.getString(3));
					cur.moveToNext();
				}
				cur.close();//关闭游标
				
				sql = "UPDATE SysSet3 SET weight_sublevel='" +str_sublevel+"'"+","+"weight_subnumber='" +str_subnumber+"'"+","+"weight_school='" +str_school+"'"+","+"weight_certificate='" +str_certificate+"'"+","+"weight_position='" +str_position+"'";
				sqldb.execSQL(sql); //execute UPDATE
				cur  = sqldb.query("SysSet3", new String[] {"weight_sublevel","weight_subnumber","weight_school","weight_certificate","weight_position"}, null, null, null, null, null);
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					weight_sublevel = Float.parseFloat(cur.getString(0));
					weight_subnumber = Float.parseFloat(cur.getString(1));
					weight_school = Float.parseFloat(cur.getString(2));
					weight_certificate = Float.parseFloat(cur.getString(3));
					weight_position = Float.parseFloat(cur.getString(4));
					cur.moveToNext();
				}
				cur.close();//关闭游标
				sqldb.close();

				// Finishing returns to whichever activity started this one; no result is set.
				Leverage.this.finish();//结束当前页面	
			}
		}
		);

		
		//get corresponding component through ID
		final  Button btdefault  = (Button) findViewById(R.id.TBTdefault);
		
		btdefault.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v,MotionEvent event)
			{
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					btdefault.setBackgroundResource(R.drawable.btback);
				}else{
					btdefault.setBackgroundResource(R.drawable.btn_ok_sel);
				}
				return false;
			}
		}
		);
		// Reset handler: moves every bar to 10 and stores "1" in every column, the same values
		// onCreate seeds.
		btdefault.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v)//button点击事件
			{
				//default input
				String str_city = "1";//城市地域
				String str_industry = "1";//行业分类
				String str_company = "1";//公司类型
				String str_revenue = "1";//近三年营收
				String str_experience = "1";//工作经验
				String str_staffnumber = "1";//公司总人数
				String str_english = "1";//CET英语等级证书
				String str_education = "1";//受教育程度
				String str_sublevel = "1";//当前职位级别
				String str_subnumber = "1";//直接下属人数
				String str_school = "1";//毕业学校
				String str_certificate = "1";//所获证书
				String str_position = "1";//岗位
				
				//get corresponding component through ID
				SeekBar  SeekBarcity=(SeekBar) findViewById(R.id.SeekBarcity);
				SeekBar  SeekBarindustry=(SeekBar) findViewById(R.id.SeekBarindustry);
				SeekBar  SeekBarcompany=(SeekBar) findViewById(R.id.SeekBarcompany);
				SeekBar  SeekBarrevenue=(SeekBar) findViewById(R.id.SeekBarrevenue);
				SeekBar  SeekBarexperience=(SeekBar)findViewById(R.id.SeekBarexperience);
				SeekBar  SeekBarstaffnumber=(SeekBar)findViewById(R.id.SeekBarstaffnumber);
				SeekBar  SeekBarenglish=(SeekBar)findViewById(R.id.SeekBarenglish);
				SeekBar  SeekBareducation=(SeekBar)findViewById(R.id.SeekBareducation);
				SeekBar  SeekBarsublevel=(SeekBar)findViewById(R.id.SeekBarsublevel);
				SeekBar  SeekBarsubnumber=(SeekBar)findViewById(R.id.SeekBarsubnumber);
				SeekBar  SeekBarschool=(SeekBar)findViewById(R.id.SeekBarschool);
				SeekBar  SeekBarcertificate=(SeekBar)findViewById(R.id.SeekBarcertificate);
				SeekBar  SeekBarposition=(SeekBar)findViewById(R.id.SeekBarposition);
				
				// Each setProgress call fires onProgressChanged, so by the end of this block every
				// label reads "1.0".
				SeekBarcity.setProgress(10);
				SeekBarindustry.setProgress(10);
				SeekBarcompany.setProgress(10);
				SeekBarrevenue.setProgress(10);
				SeekBarexperience.setProgress(10);
				SeekBarstaffnumber.setProgress(10);
				SeekBarenglish.setProgress(10);
				SeekBareducation.setProgress(10);
				SeekBarsublevel.setProgress(10);
				SeekBarsubnumber.setProgress(10);
				SeekBarschool.setProgress(10);
				SeekBarcertificate.setProgress(10);
				SeekBarposition.setProgress(10);
				
				// Reopens the file because onCreate closed it; the writes below follow the same
				// UPDATE then read-back order as the save handler.
				sqldb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
				
				String sql ="UPDATE SysSet1 SET weight_city='" +str_city+"'"+","+"weight_industry='" +str_industry+"'"+","+"weight_company='" +str_company+"'"+","+"weight_revenue='" +str_revenue+"'";
				sqldb.execSQL(sql);//execute UPDATE
				Cursor  cur  = sqldb.query("SysSet1", new String[] {"weight_city","weight_industry","weight_company","weight_revenue"}, null, null, null, null, null);
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					weight_city = Float.parseFloat(cur.getString(0));
					weight_industry = Float.parseFloat(cur.getString(1));
					weight_company = Float.parseFloat(cur.getString(2));
					weight_revenue = Float.parseFloat(cur.getString(3));
					cur.moveToNext();
				}
				cur.close();//关闭游标
				
				sql = "UPDATE SysSet2 SET weight_experience='" +str_experience+"'"+","+"weight_staffnumber='" +str_staffnumber+"'"+","+"weight_english='" +str_english+"'"+","+"weight_education='" +str_education+"'";

				sqldb.execSQL(sql); //execute UPDATE
				cur  = sqldb.query("SysSet2", new String[] {"weight_experience","weight_staffnumber","weight_english","weight_education"}, null, null, null, null, null);
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					weight_experience = Float.parseFloat(cur.getString(0));
					weight_staffnumber = Float.parseFloat(cur.getString(1));
					weight_english = Float.parseFloat(cur.getString(2));
					weight_education = Float.parseFloat(cur.getString(3));
					cur.moveToNext();
				}
				cur.close();//关闭游标
				
				sql = "UPDATE SysSet3 SET weight_sublevel='" +str_sublevel+"'"+","+"weight_subnumber='" +str_subnumber+"'"+","+"weight_school='" +str_school+"'"+","+"weight_certificate='" +str_certificate+"'"+","+"weight_position='" +str_position+"'";
				sqldb.execSQL(sql); //execute UPDATE
				cur  = sqldb.query("SysSet3", new String[] {"weight_sublevel","weight_subnumber","weight_school","weight_certificate","weight_position"}, null, null, null, null, null);
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					weight_sublevel = Float.parseFloat(cur.getString(0));
					weight_subnumber = Float.parseFloat(cur.getString(1));
					weight_school = Float.parseFloat(cur.getString(2));
					weight_certificate = Float.parseFloat(cur.getString(3));
					weight_position = Float.parseFloat(cur.getString(4));
					cur.moveToNext();
				}
				cur.close();//关闭游标
				sqldb.close();

				// Finishes this screen and then starts Mainpage explicitly, unlike save, which
				// only finishes.
				Leverage.this.finish();//结束当前页面
				Intent intent=new Intent();
				intent.setClass(Leverage.this,Mainpage.class);
				startActivityForResult(intent,0);
			}
		}
		);
		
	}
		/**
		 * Ignores which bar moved and its progress argument; it reads all thirteen bars and
		 * rewrites all thirteen labels, so one event keeps every label in step with its bar.
		 */
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			//get corresponding component through ID
			SeekBar  SeekBarcity=(SeekBar) this.findViewById(R.id.SeekBarcity);
			SeekBar  SeekBarindustry=(SeekBar) this.findViewById(R.id.SeekBarindustry);
			SeekBar  SeekBarcompany=(SeekBar) this.findViewById(R.id.SeekBarcompany);
			SeekBar  SeekBarrevenue=(SeekBar) this.findViewById(R.id.SeekBarrevenue);
			SeekBar  SeekBarexperience=(SeekBar)this.findViewById(R.id.SeekBarexperience);
			SeekBar  SeekBarstaffnumber=(SeekBar)this.findViewById(R.id.SeekBarstaffnumber);
			SeekBar  SeekBarenglish=(SeekBar)this.findViewById(R.id.SeekBarenglish);
			SeekBar  SeekBareducation=(SeekBar)this.findViewById(R.id.SeekBareducation);
			SeekBar  SeekBarsublevel=(SeekBar)this.findViewById(R.id.SeekBarsublevel);
			SeekBar  SeekBarsubnumber=(SeekBar)this.findViewById(R.id.SeekBarsubnumber);
			SeekBar  SeekBarschool=(SeekBar)this.findViewById(R.id.SeekBarschool);
			SeekBar  SeekBarcertificate=(SeekBar)this.findViewById(R.id.SeekBarcertificate);
			SeekBar  SeekBarposition=(SeekBar)this.findViewById(R.id.SeekBarposition);
			
			// Same progress / 10 conversion as the save handler, for example progress 7 gives
			// "0.7".
			String str_city = String.valueOf(SeekBarcity.getProgress()/(float)10);
			String str_industry = String.valueOf(SeekBarindustry.getProgress()/(float)10);
			String str_company = String.valueOf(SeekBarcompany.getProgress()/(float)10);
			String str_revenue = String.valueOf(SeekBarrevenue.getProgress()/(float)10);
			String str_experience = String.valueOf(SeekBarexperience.getProgress()/(float)10);
			String str_staffnumber = String.valueOf(SeekBarstaffnumber.getProgress()/(float)10);
			String str_english = String.valueOf(SeekBarenglish.getProgress()/(float)10);
			String str_education = String.valueOf(SeekBareducation.getProgress()/(float)10);
			String str_sublevel = String.valueOf(SeekBarsublevel.getProgress()/(float)10);
			String str_subnumber = String.valueOf(SeekBarsubnumber.getProgress()/(float)10);
			String str_school = String.valueOf(SeekBarschool.getProgress()/(float)10);
			String str_certificate = String.valueOf(SeekBarcertificate.getProgress()/(float)10);
			String str_position = String.valueOf(SeekBarposition.getProgress()/(float)10);
			
			// These locals shadow the fields of the same names, so dragging a bar only changes the
			// labels; the fields change only when save or default reads the tables back.
			float weight_city = Float.parseFloat(str_city);
			float weight_industry = Float.parseFloat(str_industry);
			float weight_company = Float.parseFloat(str_company);
			float weight_revenue = Float.parseFloat(str_revenue);
			float weight_experience = Float.parseFloat(str_experience);
			float weight_staffnumber = Float.parseFloat(str_staffnumber);
			float weight_english = Float.parseFloat(str_english);
			float weight_education = Float.parseFloat(str_education);
			float weight_sublevel = Float.parseFloat(str_sublevel);
			float weight_subnumber = Float.parseFloat(str_subnumber);
			float weight_school = Float.parseFloat(str_school);
			float weight_certificate = Float.parseFloat(str_certificate);
			float weight_position = Float.parseFloat(str_position);
			//get corresponding component through ID
			TextView tv_city=(TextView) this.findViewById(R.id.txtcity);
			TextView tv_industry=(TextView) this.findViewById(R.id.txtindustry);
			TextView tv_company=(TextView) this.findViewById(R.id.txtcompany);
			TextView tv_revenue=(TextView) this.findViewById(R.id.txtrevenue);
			TextView tv_experience=(TextView) this.findViewById(R.id.txtexperience);
			TextView tv_staffnumber=(TextView) this.findViewById(R.id.txtstaffnumber);
			TextView tv_english=(TextView) this.findViewById(R.id.txtenglish);
			TextView tv_education=(TextView) this.findViewById(R.id.txteducation);
			TextView tv_sublevel=(TextView) this.findViewById(R.id.txtsublevel);
			TextView tv_subnumber=(TextView) this.findViewById(R.id.txtsubnumber);
			TextView tv_school=(TextView) this.findViewById(R.id.txtschool);
			TextView tv_certificate=(TextView) this.findViewById(R.id.txtcertificate);
			TextView tv_position=(TextView) this.findViewById(R.id.txtposition);

			// Converting the float to a string, parsing it and printing it again gives the same
			// text as the step before, such as "0.7".
			tv_city.setText(String.valueOf(weight_city)); //set text
			tv_industry.setText(String.valueOf(weight_industry)); //set text
			tv_company.setText(String.valueOf(weight_company));
			tv_revenue.setText(String.valueOf(weight_revenue)); //set text
			tv_experience.setText(String.valueOf(weight_experience));
			tv_staffnumber.setText(String.valueOf(weight_staffnumber));
			tv_english.setText(String.valueOf(weight_english)); //set text
			tv_education.setText(String.valueOf(weight_education)); //set text
			tv_sublevel.setText(String.valueOf(weight_sublevel));
			tv_subnumber.setText(String.valueOf(weight_subnumber));
			tv_school.setText(String.valueOf(weight_school));
			tv_certificate.setText(String.valueOf(weight_certificate));
			tv_position.setText(String.valueOf(weight_position));
		}
		/**
		 * Nothing to do when a drag starts; labels are refreshed per change in onProgressChanged.
		 */
		public void onStartTrackingTouch(SeekBar seekBar)
		{}
		/**
		 * Nothing is saved when a drag ends; values reach the database only through the save or
		 * default button.
		 */
		public void onStopTrackingTouch(SeekBar seekBar)
		{}
		
		/**
		 * Handles only the first back press, where the repeat count is 0, and returns true so the
		 * system does not also apply its own back action; other keys and held-down back repeats go
		 * to the default handling.
		 */
		public boolean onKeyDown(int keyCode,KeyEvent event) {
			if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
				// Like the default button, this finishes and then explicitly starts Mainpage,
				// without saving the current bar positions.
				Leverage.this.finish();
				Intent intent=new Intent();
				intent.setClass(Leverage.this,Mainpage.class);
				startActivityForResult(intent,0);
				return true;
			}
			return super.onKeyDown(keyCode,event);
		}	
}
