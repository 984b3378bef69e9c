/*
 * Estimates a yearly salary on an Android screen from thirteen drop-down choices. Each spinner's
 * listener turns the chosen position into a factor from a parallel float array. The one exception
 * is the management-level spinner, which always uses 1. Per-factor weights live as text in the
 * SQLite tables SysSet1, SysSet2 and SysSet3, which are created and seeded with '1' when missing.
 * They are read in onCreate and read again on each evaluation. The evaluate button multiplies a
 * base of 10000 by every factor and weight, shows a range of 80% to 120% of the product, and
 * writes eight of the chosen positions into DefaultPos1 and DefaultPos2. Other buttons and the
 * back key open Mainpage or Leverage, and two helpers fetch text or an image over HTTP.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

/**
 * State is shared through fields: the spinner listeners write the Coefficient_* and i* fields, and
 * the evaluate click handler reads them. The database handle sqldb is reopened and closed by each
 * user of it rather than held open.
 */
public class ComputeSalary extends Activity
{
	//Spinner
	private Spinner Spinner_city;
	private Spinner Spinner_industry;
	private Spinner Spinner_company;
	private Spinner Spinner_revenue;
	private Spinner Spinner_experience;
	private Spinner Spinner_staffnumber;
	private Spinner Spinner_english;
	private Spinner Spinner_education;
	private Spinner Spinner_sublevel;
	private Spinner Spinner_subnumber;
	private Spinner Spinner_school;
	private Spinner Spinner_certificate;
	private Spinner Spinner_position;
	//ArrayAdapter
	private ArrayAdapter<String> adapter_city;
	private ArrayAdapter<String> adapter_industry;
	private ArrayAdapter<String> adapter_company;
	private ArrayAdapter<String> adapter_revenue;
	private ArrayAdapter<String> adapter_experience;
	private ArrayAdapter<String> adapter_staffnumber;
	private ArrayAdapter<String> adapter_english;
	private ArrayAdapter<String> adapter_education;
	private ArrayAdapter<String> adapter_sublevel;
	private ArrayAdapter<String> adapter_subnumber;
	private ArrayAdapter<String> adapter_school;
	private ArrayAdapter<String> adapter_certificate;
	private ArrayAdapter<String> adapter_position;
	
	//下拉框列表
	private List<String> list_city=new ArrayList<String>();
	private List<String> list_industry=new ArrayList<String>();
	private List<String> list_company=new ArrayList<String>();
	private List<String> list_revenue=new ArrayList<String>();
	private List<String> list_experience=new ArrayList<String>();
	private List<String> list_staffnumber=new ArrayList<String>();
	private List<String> list_english=new ArrayList<String>();
	private List<String> list_education=new ArrayList<String>();
	private List<String> list_sublevel=new ArrayList<String>();
	private List<String> list_subnumber=new ArrayList<String>();
	private List<String> list_school=new ArrayList<String>();
	private List<String> list_certificate=new ArrayList<String>();
	private List<String> list_position=new ArrayList<String>();
	
	
	/**
	 * Each Coefficient_* starts at 0 and gets a value only when its spinner's listener runs. Until
	 * then a 0 here makes the whole product 0.
	 */
	private float Coefficient_city;
	private float Coefficient_industry;
	private float Coefficient_company;
	private float Coefficient_revenue;
	private float Coefficient_experience;
	private float Coefficient_staffnumber;
	private float Coefficient_english;
	private float Coefficient_education;
	private float Coefficient_sublevel;
	private float Coefficient_subnumber;
	private float Coefficient_school;
	private float Coefficient_certificate;
	private float Coefficient_position;
	/**
	 * Base amount that every factor multiplies; onCreate sets it to 10000 before any evaluation
	 * can run.
	 */
	private int basic_salary;
	int height;
	ImageView im;
	String DB_PATH;
	String DB_NAME;
	SQLiteDatabase sqldb; 
	/**
	 * Selected positions for eight of the spinners. The listeners record them, and the evaluate
	 * handler reads them again from the spinners before saving them to DefaultPos1 and
	 * DefaultPos2. Revenue, staff number, management level, subordinates and school have no index
	 * field.
	 */
	private int iCity;
	private int iIndustry;
	private int iCompany;
	private int iEducation;
	private int iExperience;
	private int iEnglish;
	private int iPosition;
	private int iCertificate;
	
	
	/**
	 * Weights parsed with Float.parseFloat from the TEXT columns of SysSet1–3. Each one multiplies
	 * the product alongside its coefficient, so a stored '1' leaves the result unchanged and '2'
	 * doubles it.
	 */
	float weight_city;
	float weight_industry;
	float weight_company;
	float weight_revenue;
	float weight_experience;
	float weight_staffnumber;
	float weight_english;
	float weight_education;
	float weight_sublevel;
	float weight_subnumber;
	float weight_school;
	float weight_certificate;
	float weight_position;
	//城市系数
	private float[] city={(float) 1.8,(float) 1.9,(float) 1.6,
			(float) 1.5,(float) 1.5,(float) 1.4,
			(float) 1.3,(float) 1.2,(float) 1.25,
			(float) 1.25,(float) 1.2,(float) 1.25,
			(float) 1.15,(float) 1.15,(float) 1.15,
			(float) 1.1,(float) 1.15,(float) 1.0,
			(float) 0.95,(float) 0.9,(float) 1.0,
			(float) 1.0,(float) 1.25,(float) 0.85,
			(float) 0.95,(float) 0.95,(float) 0.9,
			(float) 0.85,(float) 0.9,(float) 0.85,
			(float) 0.7,(float) 1.2,(float) 1.4,
			(float) 1.4,(float) 1.4,(float) 1.4,
			(float) 1.4,(float) 1.4,(float) 1.1,
			(float) 1.0,(float) 1.5,(float) 1.4,
			(float) 1.2,(float) 1.4,(float) 1.4,
			(float) 1.4,(float) 1.4,(float) 1.4,
			(float) 1.4,(float) 1.4,(float) 1.4,
			(float) 1.1,(float) 1.2,(float) 1.4,
			(float) 1.0,(float) 1.1,(float) 1.4,
			(float) 1.4,(float) 1.4,(float) 1.7,
			(float) 1.4,(float) 1.4,(float) 1.4,
			(float) 1.4};
	
	//行业系数，倍数系数
	
	private float[] industry={(float) 1.3,(float) 1,(float) 1.5,
			(float) 1.2,(float) 1.3,(float) 1.8,
			(float) 1.7,(float) 2.0,(float) 2.5,
			(float) 1.3,(float) 1.0,(float) 1.2,
			(float) 0.95,(float) 1.8,(float) 1.9,
			(float) 1.5,(float) 0.85,(float) 1,
			(float) 2,(float) 2.5,(float) 1.2,
			(float) 1.65,(float) 1.05,(float) 1.65,
			(float) 1.85,(float) 1.95,(float) 1.35,
			(float) 1.5,(float) 3,(float) 1.1,
			(float) 1.75,(float) 1.95,(float) 1.3,
			(float) 2.05,(float) 2.25,(float) 1.65,
			(float) 1.05,(float) 1.5,(float) 2.85,
			(float) 1.0,(float) 0.75,(float) 0.65,
			(float) 0.55,(float) 0.7};
	
	//公司性质
	private float[] company={(float) 1.15,(float) 0.85,(float) 1.25,
			(float) 1.75,(float) 0.9};
	//职记收入
	private float[] revenue={(float) 0.85,(float) 0.95,(float) 1.0,
			(float) 1.05,(float) 1.15,(float) 1.25,
			(float) 1.35,(float) 1.5};
	//工作经验
	private float[] experience={(float) 0.85,(float) 0.95,(float) 1.25,
			(float) 1.45,(float) 1.75};
	//公司人数
	private float[] staffnumber={(float) 1.5,(float) 1.35,(float) 1.25,
			(float) 1.15,(float) 1.05,(float) 1.0,
			(float) 0.95};
	//英语水平
	private float[] english={(float) 0.85,(float) 1.0,(float) 1.05,
			(float) 1.15};
	//教育程度
	private float[] education={(float) 1.0,(float) 1.25,(float) 1.35,
			(float) 1.35,(float) 1.65,(float) 0.85,
			(float) 0.75};
	//下属管理人数
	private float[] subnumber={(float) 0.95,(float) 1.25,(float) 1.45,
			(float) 1.85,(float) 2.5,(float) 3.25};
	//毕业院校
	private float[] school={(float) 0.95,(float) 1.05,(float) 1.15,
			(float) 1.25};
	//相关资格证书
	private float[] certificate={(float) 1.15,(float) 1.25,(float) 1.45,
			(float) 1.65,(float) 1.55,(float) 1.45,(float) 1.45,(float)1.25,
			(float) 1.45,(float) 1.15, (float)1.15, (float)1.15, (float)1.15, (float)1.15,
			(float) 1.15, (float)1.25,
			(float) 1.35,(float) 1.15,
			(float) 2.35,(float) 1.85,(float) 2.5,(float) 1.0,
			(float) 1.95,(float) 2.5,(float) 2.75,(float) 2.5,
			(float) 1.25, (float) 1.15, (float) 1.35, (float) 1.85, (float) 1.75, (float) 1};
	//职位
	private float[] position={(float) 0.85,(float) 1.5,(float) 2.75,
			(float) 5.5,(float) 10.5};
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
		DisplayMetrics metric = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Screen height in pixels, taken from the default display's metrics and kept in height.
		height=metric.heightPixels;
        setContentView(R.layout.computesalary);
        // Base salary that the evaluate handler multiplies. It is set here, so it is 10000 before
        // any click can arrive.
        basic_salary=10000;
        // The database file sits at a fixed path inside the app's data directory; onCreate and the
        // evaluate handler both open it by this path plus DB_NAME.
        DB_PATH = "/data/data/com.dorvemex.salary/"; //数据库存储路径
	    DB_NAME ="db_salary.db";//数据库名
	    // openOrCreateDatabase makes the file if it is absent. The handle is then closed and
	    // reopened read-write with openDatabase. Without the CREATE_IF_NECESSARY flag, that second
	    // call fails if the file does not exist, so the create step must come first.
	    sqldb = SQLiteDatabase.openOrCreateDatabase(DB_PATH+DB_NAME, null);
		sqldb.close();
		sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		String sql;
		//读取权重设置
		sql="CREATE TABLE IF NOT EXISTS SysSet1 (weight_city TEXT,weight_industry TEXT," +
				"weight_company TEXT,weight_revenue TEXT)";

		// Creates SysSet1 only when it is missing, so weights already stored survive later
		// launches.
		sqldb.execSQL(sql);  
		Cursor cur = sqldb.query("SysSet1", 
				new String[] 
						{"weight_city", "weight_industry","weight_company","weight_revenue"},
						null, null, null, null, null);
		cur.moveToFirst();
		// An empty table gets one row of '1' values, making every weight neutral. Without this row
		// the read loop below would leave the weights at 0 and zero the result.
		if(cur.getCount()<=0)
		{
			sql="insert into SysSet1 (weight_city,weight_industry,weight_company,weight_revenue) values('1','1','1','1')";
			sqldb.execSQL(sql);
		}
		cur.close();
		// The table is queried again so that the loop sees the row just inserted; the first cursor
		// was taken before the insert.
		cur = sqldb.query("SysSet1", 
				new String[] 
						{"weight_city", "weight_industry","weight_company","weight_revenue"},
						null, null, null, null, null);
		cur.moveToFirst();
	    // If the table has several rows, each pass overwrites the fields, so the last row wins. A
	    // value that is not a number makes parseFloat throw NumberFormatException.
	    while (!cur.isAfterLast())
		{			
			weight_city=Float.parseFloat(cur.getString(0));
			weight_industry=Float.parseFloat(cur.getString(1));
			weight_company=Float.parseFloat(cur.getString(2));
			weight_revenue=Float.parseFloat(cur.getString(3));
			cur.moveToNext();			
		}
	    cur.close();
		// SysSet2 follows the same create, seed, re-query and read steps for the experience, staff
		// number, English and education weights.
		sql="CREATE TABLE IF NOT EXISTS SysSet2 (weight_experience TEXT,weight_staffnumber TEXT," +
				"weight_english TEXT,weight_education TEXT)";

		sqldb.execSQL(sql);  
		cur = sqldb.query("SysSet2", 
				new String[] 
						{"weight_experience", "weight_staffnumber", 
					"weight_english", "weight_education"},
						null, null, null, null, null);
		cur.moveToFirst();
		if(cur.getCount()<=0)
		{
			sql="insert into SysSet2 (weight_experience,weight_staffnumber,weight_english,weight_education)values('1','1','1','1')";
			sqldb.execSQL(sql);
		}
		cur.close();
		cur = sqldb.query("SysSet2", 
				new String[] 
						{"weight_experience", "weight_staffnumber",
					"weight_english", "weight_education"},
						null, null, null, null, null);
		cur.moveToFirst();
	    while (!cur.isAfterLast())
		{			
			weight_experience=Float.parseFloat(cur.getString(0));
			weight_staffnumber=Float.parseFloat(cur.getString(1));
			weight_english=Float.parseFloat(cur.getString(2));
			weight_education=Float.parseFloat(cur.getString(3));
			cur.moveToNext();			
		}
	    cur.close();
		// SysSet3 holds the remaining five weights, including weight_sublevel, and is seeded with
		// five '1' values.
		sql="CREATE TABLE IF NOT EXISTS SysSet3 (weight_sublevel TEXT,weight_subnumber TEXT," +
		"weight_school TEXT,weight_certificate TEXT,weight_position TEXT)";

		sqldb.execSQL(sql);  
		cur = sqldb.query("SysSet3", 
				new String[] 
						{"weight_sublevel", "weight_subnumber", 
					"weight_school", "weight_certificate","weight_position"},
						null, null, null, null, null);
		cur.moveToFirst();
		if(cur.getCount()<=0)
		{
			sql="insert into SysSet3 (weight_sublevel,weight_subnumber,weight_school,weight_certificate,weight_position)values('1','1','1','1','1')";
			sqldb.execSQL(sql);
		}
		cur.close();
		cur = sqldb.query("SysSet3", 
				new String[] 
						{"weight_sublevel", "weight_subnumber",
					"weight_school", "weight_certificate","weight_position"},
						null, null, null, null, null);
		cur.moveToFirst();
	    while (!cur.isAfterLast())
		{			
	    	weight_sublevel=Float.parseFloat(cur.getString(0));
	    	weight_subnumber=Float.parseFloat(cur.getString(1));
	    	weight_school=Float.parseFloat(cur.getString(2));
	    	weight_certificate=Float.parseFloat(cur.getString(3));
	    	weight_position=Float.parseFloat(cur.getString(4));
			cur.moveToNext();			
		}
	    cur.close();
	    // The handle is closed here; the evaluate click handler reopens the file itself.
	    sqldb.close();
        
		// Positions in this list index city[] in the city listener and are the values saved as
		// mcity. Inserting or reordering a city shifts every later index and mismatches factors
		// and saved positions.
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
		
		
		
		
		// 44 entries, matching the 44 values in industry[]. Position 0 here reads industry[0] =
		// 1.3, so both lists must be changed together.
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
	    
		
		// Five company types, paired by position with the five values in company[]; for example
		// position 3 reads 1.75.
		list_company.add("国营");
		list_company.add("私营");
		list_company.add("合资");
		list_company.add("外资");
		list_company.add("其他");
		
		// Eight revenue bands, paired with the eight values in revenue[], which rise from 0.85 to
		// 1.5 in the same order.
		list_revenue.add("50万以下");
		list_revenue.add("50万~500万");
		list_revenue.add("500万~1000万");
		list_revenue.add("1000万~5000万");
		list_revenue.add("5000万~1.0亿");
		list_revenue.add("1.0亿~10亿");
		list_revenue.add("10亿~100亿");
		list_revenue.add("100亿以上");
		
		
		
		// Five experience bands, paired with experience[] from 0.85 for position 0 up to 1.75 for
		// position 4.
		list_experience.add("1年以下"); 
		list_experience.add("1年~3年");
		list_experience.add("3年~5年");
		list_experience.add("5年~10年");
		list_experience.add("10年以上");
		
		
		
		// Seven staff-count bands, paired with staffnumber[], which falls from 1.5 for the
		// smallest band to 0.95 for the largest.
		list_staffnumber.add("50人以下");
		list_staffnumber.add("50人~200人");
		list_staffnumber.add("200人~500人");
		list_staffnumber.add("500人~1000人");
		list_staffnumber.add("1000人~5000人");
		list_staffnumber.add("5000人~10000人");
		list_staffnumber.add("10000人以上");
		
		
		// Four English levels, paired with english[] from 0.85 to 1.15.
		list_english.add("初级");
		list_english.add("读写熟练,听说欠佳");
		list_english.add("读写熟练,听说尚可");
		list_english.add("读写熟练,听说熟练");
		
		
		// Seven education entries, not in ascending order. The factors follow list order, so
		// position 4 reads 1.65 and position 6 reads 0.75.
		list_education.add("大专/本科");
		list_education.add("硕士");
		list_education.add("博士");
		list_education.add("国外硕士");
		list_education.add("国外博士");
		list_education.add("中专/技校/高中");
		list_education.add("其他");
		
		
		// Four school types, paired with school[] from 0.95 to 1.25.
		list_school.add("国内普通院校");
		list_school.add("211工程高校");
		list_school.add("国外普通高校");
		list_school.add("国外知名高校");
		
		
		
		// Six management levels. No factor array exists for this spinner; its listener always sets
		// Coefficient_sublevel to 1.
		list_sublevel.add("无");
		list_sublevel.add("一般员工");
		list_sublevel.add("主管");
		list_sublevel.add("部门经理/总监");
		list_sublevel.add("高级经理/高级总监");
		list_sublevel.add("副总裁/副总经理");
		
		// Six subordinate-count bands, paired with subnumber[] from 0.95 to 3.25.
		list_subnumber.add("无");
		list_subnumber.add("1人~5人");
		list_subnumber.add("5人~20人");
		list_subnumber.add("20人~50人");
		list_subnumber.add("50人~500人");
		list_subnumber.add("500人以上");

		
		// 32 entries, matching the 32 values in certificate[]. Two names appear twice, at
		// positions 1 and 12 and at 22 and 24, and each position keeps its own factor (1.25 vs
		// 1.15, 1.95 vs 2.75). The trailing //11 and //18 count items from 1, marking positions 10
		// and 17.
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
		list_certificate.add("广告设计师");   //11
		list_certificate.add("电子商务师");
		list_certificate.add("电子政务师");
		list_certificate.add("国际经贸风险管理师");
		list_certificate.add("注册会展经营师");
		list_certificate.add("三维设计师");
		list_certificate.add("网页设计师");
		list_certificate.add("平面设计师");     //18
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
		
		
		
		// Five positions, paired with position[] from 0.85 to 10.5. This is the widest single
		// factor in the product.
		list_position.add("一般员工");
		list_position.add("主管");
		list_position.add("部门经理/总监");
		list_position.add("高级经理/高级总监");
		list_position.add("副总裁/副总经理");
		
		
		
		// The view ids come from the computesalary layout, so these lookups only work after
		// setContentView above.
		Spinner_city=(Spinner)findViewById(R.id.Editcity);
		Spinner_industry=(Spinner)findViewById(R.id.Editindustry);
		Spinner_company=(Spinner)findViewById(R.id.Editcompany);
		Spinner_revenue=(Spinner)findViewById(R.id.Editrevenue);
		Spinner_experience=(Spinner)findViewById(R.id.Editexperience);
		Spinner_staffnumber=(Spinner)findViewById(R.id.Editstaffnumber);
		Spinner_english=(Spinner)findViewById(R.id.Editenglish);
		Spinner_education=(Spinner)findViewById(R.id.Editeducation);
		Spinner_sublevel=(Spinner)findViewById(R.id.Editsublevel);
		Spinner_subnumber=(Spinner)findViewById(R.id.Editsubnumber);
		Spinner_school=(Spinner)findViewById(R.id.Editschool);
		Spinner_certificate=(Spinner)findViewById(R.id.Editcertificate);
		Spinner_position=(Spinner)findViewById(R.id.Editposition);
		
		
		//适配器
		adapter_city=new ArrayAdapter <String>(ComputeSalary.this, R.layout.simple_spinner_item,list_city);
		adapter_industry=new ArrayAdapter <String>(ComputeSalary.this, R.layout.simple_spinner_item,list_industry);
		adapter_company=new ArrayAdapter<String>(ComputeSalary.this, R.layout.simple_spinner_item, list_company);
		adapter_revenue=new ArrayAdapter<String>(ComputeSalary.this, R.layout.simple_spinner_item, list_revenue);
		adapter_experience=new ArrayAdapter<String>(ComputeSalary.this, R.layout.simple_spinner_item, list_experience);
		adapter_staffnumber=new ArrayAdapter<String>(ComputeSalary.this, R.layout.simple_spinner_item, list_staffnumber);
		adapter_english=new ArrayAdapter<String>(ComputeSalary.this, R.layout.simple_spinner_item, list_english);
		adapter_education=new ArrayAdapter<String>(ComputeSalary.this, R.layout.simple_spinner_item, list_education);
		adapter_sublevel=new ArrayAdapter<String>(ComputeSalary.this, R.layout.simple_spinner_item, list_sublevel);
		adapter_subnumber=new ArrayAdapter<String>(ComputeSalary.this, R.layout.simple_spinner_item, list_subnumber);
		adapter_school=new ArrayAdapter<String>(ComputeSalary.this, R.layout.simple_spinner_item, list_school);
		adapter_certificate=new ArrayAdapter<String>(ComputeSalary.this, R.layout.simple_spinner_item, list_certificate);
		adapter_position=new ArrayAdapter<String>(ComputeSalary.this, R.layout.simple_spinner_item, list_position);
		
		//绑定spinner样式
		adapter_city.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_industry.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_company.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_revenue.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_experience.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_staffnumber.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_english.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_education.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_sublevel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_subnumber.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_school.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_certificate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_position.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//绑定适配器值
		Spinner_city.setAdapter(adapter_city);
		Spinner_industry.setAdapter(adapter_industry);
		Spinner_company.setAdapter(adapter_company);
		Spinner_revenue.setAdapter(adapter_revenue);
		Spinner_experience.setAdapter(adapter_experience);
		Spinner_staffnumber.setAdapter(adapter_staffnumber);
		Spinner_english.setAdapter(adapter_english);
		Spinner_education.setAdapter(adapter_education);
		Spinner_sublevel.setAdapter(adapter_sublevel);
		Spinner_subnumber.setAdapter(adapter_subnumber);
		Spinner_school.setAdapter(adapter_school);
		Spinner_certificate.setAdapter(adapter_certificate);
		Spinner_position.setAdapter(adapter_position);
		
		//动态广播
		TextView tv=(TextView)findViewById(R.id.scrolltext);
		// The scrolltext view gets a scrolling movement method, then the same view is cast to
		// AutoScrollTextView, given the window manager and started.
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		AutoScrollTextView autoScrollTextView =(AutoScrollTextView)findViewById(R.id.scrolltext);
        autoScrollTextView.init(getWindowManager());
        autoScrollTextView.startScroll();
		    
		//城市选项
		Spinner_city.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			//当选项被点击时，变量Coef系数的值就是对应的系数
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// The spinner's visibility is set to VISIBLE on every selection and on no
				// selection. A selection also replaces the coefficient; onNothingSelected leaves
				// the previous coefficient in place.
				parent.setVisibility(View.VISIBLE);
				// pos is the position in list_city, so city[] must follow the same order as the
				// list. The array holds 64 values for 61 cities, so its last three are never read.
				// Adding a city past the 64th would index beyond the array.
				Coefficient_city=city[pos];	
				// The index is kept alongside the coefficient, though the evaluate handler reads
				// it from the spinner again before saving.
				iCity=pos;
			}
			//没有选项被选择时的操作
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
				
			}
		});
		//选项点击事件处理
		Spinner_city.setOnTouchListener(new View.OnTouchListener(){

			// ACTION_DOWN shows the pressed background, and every other action restores the normal
			// one. Returning false leaves the touch unconsumed, so the spinner still handles it
			// and opens its list.
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					Spinner_city.setBackgroundResource(R.drawable.listback);
				}
				else
				{
					Spinner_city.setBackgroundResource(R.drawable.list);
				}
				
				return false;
			}});
		    
		    
		    
		  //所处行业
			Spinner_industry.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
			{
				//当选项被点击时，变量Coef系数的值就是对应的系数
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					parent.setVisibility(View.VISIBLE);
					// Same pattern as the city: the position reads industry[], whose 44 entries
					// match the 44 list items.
					Coefficient_industry=industry[pos];	
					iIndustry=pos;
				}
				//没有选项被选择时的操作
				public void onNothingSelected(AdapterView<?> parent) {
					parent.setVisibility(View.VISIBLE);
					
				}
			});
			//选项点击事件处理
			Spinner_industry.setOnTouchListener(new View.OnTouchListener(){
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						Spinner_industry.setBackgroundResource(R.drawable.listback);
					}
					else
					{
						Spinner_industry.setBackgroundResource(R.drawable.list);
					}
					
					return false;
				}});
			    
			
		//公司性质选项
			Spinner_company.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
			{
				//当选项被点击时，变量Coef系数的值就是对应的系数
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					parent.setVisibility(View.VISIBLE);
					// Company type position reads company[] and is recorded as iCompany for
					// DefaultPos1.
					Coefficient_company=company[pos];	
					iCompany=pos;
				}
				//没有选项被选择时的操作
				public void onNothingSelected(AdapterView<?> parent) {
					parent.setVisibility(View.VISIBLE);
					
				}
			});
			//选项点击事件处理
			Spinner_company.setOnTouchListener(new View.OnTouchListener(){

				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						Spinner_company.setBackgroundResource(R.drawable.listback);
					}
					else
					{
						Spinner_company.setBackgroundResource(R.drawable.list);
					}
					
					return false;
				}});
			
		//职记收入
			Spinner_revenue.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
			{
				//当选项被点击时，变量Coef系数的值就是对应的系数
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					parent.setVisibility(View.VISIBLE);
					// Revenue stores only its coefficient; no index is kept or saved for it.
					Coefficient_revenue=revenue[pos];	
				}
				//没有选项被选择时的操作
				public void onNothingSelected(AdapterView<?> parent) {
					parent.setVisibility(View.VISIBLE);
					
				}
			});
			//选项点击事件处理
			Spinner_revenue.setOnTouchListener(new View.OnTouchListener(){

				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						Spinner_revenue.setBackgroundResource(R.drawable.listback);
					}
					else
					{
						Spinner_revenue.setBackgroundResource(R.drawable.list);
					}
					
					return false;
				}});
			
			
			
		//经验选项
			Spinner_experience.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
			{
				//当选项被点击时，变量Coef系数的值就是对应的系数
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					parent.setVisibility(View.VISIBLE);
					// Experience position reads experience[] and is recorded as iExperience for
					// DefaultPos1.
					Coefficient_experience=experience[pos];	
					iExperience=pos;
				}
				//没有选项被选择时的操作
				public void onNothingSelected(AdapterView<?> parent) {
					parent.setVisibility(View.VISIBLE);
					
				}
			});
			//选项点击事件处理
			Spinner_experience.setOnTouchListener(new View.OnTouchListener(){

				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						Spinner_experience.setBackgroundResource(R.drawable.listback);
					}
					else
					{
						Spinner_experience.setBackgroundResource(R.drawable.list);
					}
					
					return false;
				}});
			
			
		//公司人数
			Spinner_staffnumber.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
			{
				//当选项被点击时，变量Coef系数的值就是对应的系数
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					parent.setVisibility(View.VISIBLE);
					// Staff count stores only its coefficient; no index is kept for it.
					Coefficient_staffnumber=staffnumber[pos];	
				}
				//没有选项被选择时的操作
				public void onNothingSelected(AdapterView<?> parent) {
					parent.setVisibility(View.VISIBLE);
					
				}
			});
			//选项点击事件处理
			Spinner_staffnumber.setOnTouchListener(new View.OnTouchListener(){

				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						Spinner_staffnumber.setBackgroundResource(R.drawable.listback);
					}
					else
					{
						Spinner_staffnumber.setBackgroundResource(R.drawable.list);
					}
					
					return false;
				}});
			
		//英语水平
			Spinner_english.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
			{
				//当选项被点击时，变量Coef系数的值就是对应的系数
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					parent.setVisibility(View.VISIBLE);
					// English level reads english[] and is recorded as iEnglish for DefaultPos2.
					Coefficient_english=english[pos];	
					iEnglish=pos;
				}
				//没有选项被选择时的操作
				public void onNothingSelected(AdapterView<?> parent) {
					parent.setVisibility(View.VISIBLE);
					
				}
			});
			//选项点击事件处理
			Spinner_english.setOnTouchListener(new View.OnTouchListener(){

				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						Spinner_english.setBackgroundResource(R.drawable.listback);
					}
					else
					{
						Spinner_english.setBackgroundResource(R.drawable.list);
					}
					
					return false;
				}});
			
			
		//教育程度
			Spinner_education.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
			{
				//当选项被点击时，变量Coef系数的值就是对应的系数
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					parent.setVisibility(View.VISIBLE);
					// Education reads education[] by list position, so position 6 ('其他') gives
					// 0.75.
					Coefficient_education=education[pos];
					iEducation=pos;
				}
				//没有选项被选择时的操作
				public void onNothingSelected(AdapterView<?> parent) {
					parent.setVisibility(View.VISIBLE);
					
				}
			});
			//选项点击事件处理
			Spinner_education.setOnTouchListener(new View.OnTouchListener(){

				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						Spinner_education.setBackgroundResource(R.drawable.listback);
					}
					else
					{
						Spinner_education.setBackgroundResource(R.drawable.list);
					}
					
					return false;
				}});
			
		//下属管理层级
			Spinner_sublevel.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
			{
				//当选项被点击时，下属管理层级系数固定为1
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					parent.setVisibility(View.VISIBLE);
					// The chosen management level has no effect on the result. Only
					// weight_sublevel from SysSet3 can scale this factor.
					Coefficient_sublevel=(float)1;
				}
				//没有选项被选择时的操作
				public void onNothingSelected(AdapterView<?> parent) {
					parent.setVisibility(View.VISIBLE);
					
				}
			});
			//选项点击事件处理
			Spinner_sublevel.setOnTouchListener(new View.OnTouchListener(){

				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						Spinner_sublevel.setBackgroundResource(R.drawable.listback);
					}
					else
					{
						Spinner_sublevel.setBackgroundResource(R.drawable.list);
					}
					
					return false;
				}});
			
		//下属管理人数
			Spinner_subnumber.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
			{
				//当选项被点击时，变量Coef系数的值就是对应的系数
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					parent.setVisibility(View.VISIBLE);
					// Subordinate count reads subnumber[]; position 5 gives 3.25, the largest
					// factor in this array.
					Coefficient_subnumber=subnumber[pos];	
				}
				//没有选项被选择时的操作
				public void onNothingSelected(AdapterView<?> parent) {
					parent.setVisibility(View.VISIBLE);
					
				}
			});
			//选项点击事件处理
			Spinner_subnumber.setOnTouchListener(new View.OnTouchListener(){

				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						Spinner_subnumber.setBackgroundResource(R.drawable.listback);
					}
					else
					{
						Spinner_subnumber.setBackgroundResource(R.drawable.list);
					}
					
					return false;
				}});
			 
		//毕业院校
			Spinner_school.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
			{
				//当选项被点击时，变量Coef系数的值就是对应的系数
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					parent.setVisibility(View.VISIBLE);
					// School reads school[]; no index is kept for it.
					Coefficient_school=school[pos];	
				}
				//没有选项被选择时的操作
				public void onNothingSelected(AdapterView<?> parent) {
					parent.setVisibility(View.VISIBLE);
					
				}
			});
			//选项点击事件处理
			Spinner_school.setOnTouchListener(new View.OnTouchListener(){

				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						Spinner_school.setBackgroundResource(R.drawable.listback);
					}
					else
					{
						Spinner_school.setBackgroundResource(R.drawable.list);
					}
					
					return false;
				}});
			
		//相关资格证书
			Spinner_certificate.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
			{
				//当选项被点击时，变量Coef系数的值就是对应的系数
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					parent.setVisibility(View.VISIBLE);
					// Certificate reads certificate[] by position and is recorded as iCertificate
					// for DefaultPos2.
					Coefficient_certificate=certificate[pos];	
					iCertificate=pos;
				}
				//没有选项被选择时的操作
				public void onNothingSelected(AdapterView<?> parent) {
					parent.setVisibility(View.VISIBLE);
					
				}
			});
			//选项点击事件处理
			Spinner_certificate.setOnTouchListener(new View.OnTouchListener(){

				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						Spinner_certificate.setBackgroundResource(R.drawable.listback);
					}
					else
					{
						Spinner_certificate.setBackgroundResource(R.drawable.list);
					}
					
					return false;
				}});
			
		//职位
			Spinner_position.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
			{
				//当选项被点击时，变量Coef系数的值就是对应的系数
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					parent.setVisibility(View.VISIBLE);
					// Position reads position[]; moving from position 0 (0.85) to 4 (10.5)
					// multiplies the result by about 12.4.
					Coefficient_position=position[pos];	
					iPosition=pos;
				}
				//没有选项被选择时的操作
				public void onNothingSelected(AdapterView<?> parent) {
					parent.setVisibility(View.VISIBLE);
					
				}
			});
			//选项点击事件处理
			Spinner_position.setOnTouchListener(new View.OnTouchListener(){

				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						Spinner_position.setBackgroundResource(R.drawable.listback);
					}
					else
					{
						Spinner_position.setBackgroundResource(R.drawable.list);
					}
					
					return false;
				}});
			
			//测评按钮
			final Button tbt_pingce=(Button)findViewById(R.id.TBBpingce);
			Button tbt_back=(Button)findViewById(R.id.TBBback);
			tbt_back.setOnClickListener(new Button.OnClickListener(){

				public void onClick(View v) {
					// Closes this screen and starts Mainpage; the back key in onKeyDown does the
					// same.
					finish();
					Intent intent =new Intent();
					intent.setClass(ComputeSalary.this, Mainpage.class);
					startActivityForResult(intent, 0);
					
				}});
			tbt_back.setOnTouchListener(new View.OnTouchListener(){

				public boolean onTouch(View v, MotionEvent event) {

					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						tbt_back.setBackgroundResource(R.drawable.btback);
					}
					else
					{
						tbt_back.setBackgroundResource(R.drawable.backjian);
					}
					
					return false;
				}});
			
			//杠杆调整按钮
			final Button btModify=(Button)findViewById(R.id.btModify);
			// Opens Leverage. Weights are read again on each evaluation, so table changes made
			// before the next click are picked up.
			btModify.setOnClickListener(new Button.OnClickListener(){

				public void onClick(View v) {
					Intent intent =new Intent();
					intent.setClass(ComputeSalary.this, Leverage.class);
					startActivityForResult(intent, 0);
					
				}});
			btModify.setOnTouchListener(new View.OnTouchListener(){

				public boolean onTouch(View v, MotionEvent event) {

					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						btModify.setBackgroundResource(R.drawable.btback);
					}
					else
					{
						btModify.setBackgroundResource(R.drawable.btn_ok_sel);
					}
					
					return false;
				}});
			
			// Same pressed/normal background swap as the other buttons; returning false lets the
			// click listener still fire.
			tbt_pingce.setOnTouchListener(new View.OnTouchListener(){

				public boolean onTouch(View v, MotionEvent event) {

					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						tbt_pingce.setBackgroundResource(R.drawable.btback);
					}
					else
					{
						tbt_pingce.setBackgroundResource(R.drawable.btn_ok_sel);
					}
					
					return false;
				}});
			
			tbt_pingce.setOnClickListener(new Button.OnClickListener()
			{

				
				public void onClick(View v) {
					// Reopens the file created in onCreate. This handler does not run CREATE TABLE
					// for SysSet1–3 and depends on onCreate having made them.
					sqldb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
					//读取权重设置
					Cursor cur = sqldb.query("SysSet1", 
							new String[] 
									{"weight_city", "weight_industry","weight_company","weight_revenue"},
									null, null, null, null, null);
					cur.moveToFirst();
					// The empty-table reseed is repeated here, so rows deleted since onCreate are
					// restored to '1' before the weights are read.
					if(cur.getCount()<=0)
					{
						String sql="insert into SysSet1 (weight_city,weight_industry,weight_company,weight_revenue) values('1','1','1','1')";
						sqldb.execSQL(sql);
					}
					cur.close();
					cur = sqldb.query("SysSet1", 
							new String[] 
									{"weight_city", "weight_industry","weight_company","weight_revenue"},
									null, null, null, null, null);
					cur.moveToFirst();
				    // Weights are refreshed from the table on every click, overwriting the values
				    // read in onCreate.
				    while (!cur.isAfterLast())
					{			
				    	weight_city=Float.parseFloat(cur.getString(0));
				    	weight_industry=Float.parseFloat(cur.getString(1));
				    	weight_company=Float.parseFloat(cur.getString(2));
				    	weight_revenue=Float.parseFloat(cur.getString(3));
						cur.moveToNext();			
					}
				    
					
				    cur.close();
					cur = sqldb.query("SysSet2", 
							new String[] 
									{"weight_experience", "weight_staffnumber", 
								"weight_english", "weight_education"},
									null, null, null, null, null);
					cur.moveToFirst();
					// Same reseed-then-read steps for SysSet2.
					if(cur.getCount()<=0)
					{
						String sql="insert into SysSet2 (weight_experience,weight_staffnumber,weight_english,weight_education)values('1','1','1','1')";
						sqldb.execSQL(sql);
					}
					cur.close();
					cur = sqldb.query("SysSet2", 
							new String[] 
									{"weight_experience", "weight_staffnumber",
								"weight_english", "weight_education"},
									null, null, null, null, null);
					cur.moveToFirst();
				    while (!cur.isAfterLast())
					{			
						weight_experience=Float.parseFloat(cur.getString(0));
						weight_staffnumber=Float.parseFloat(cur.getString(1));
						weight_english=Float.parseFloat(cur.getString(2));
						weight_education=Float.parseFloat(cur.getString(3));
						cur.moveToNext();			
					}
				    cur.close();
					cur = sqldb.query("SysSet3", 
							new String[] 
									{"weight_sublevel", "weight_subnumber", 
								"weight_school", "weight_certificate","weight_position"},
									null, null, null, null, null);
					cur.moveToFirst();
					// Same reseed-then-read steps for SysSet3 with its five columns.
					if(cur.getCount()<=0)
					{
						String sql="insert into SysSet3 (weight_sublevel,weight_subnumber,weight_school,weight_certificate,weight_position)values('1','1','1','1','1')";
						sqldb.execSQL(sql);
					}
					cur.close();
					cur = sqldb.query("SysSet3", 
							new String[] 
									{"weight_sublevel", "weight_subnumber",
								"weight_school", "weight_certificate","weight_position"},
									null, null, null, null, null);
					cur.moveToFirst();
				    while (!cur.isAfterLast())
					{			
				    	weight_sublevel=Float.parseFloat(cur.getString(0));
				    	weight_subnumber=Float.parseFloat(cur.getString(1));
				    	weight_school=Float.parseFloat(cur.getString(2));
				    	weight_certificate=Float.parseFloat(cur.getString(3));
				    	weight_position=Float.parseFloat(cur.getString(4));
						cur.moveToNext();			
					}
				    cur.close();
				    
				    
				    
					float pingceresult;
					// Product of the base, thirteen coefficients and thirteen weights. With every
					// spinner on position 0 and all weights 1:
					// 10000×1.8×1.3×1.15×0.85×0.85×1.5×0.85×1.0×1×0.95×0.95×1.15×0.85 ≈ 21869.
					pingceresult=basic_salary*Coefficient_city*Coefficient_industry
					*Coefficient_company*Coefficient_revenue*Coefficient_experience
					*Coefficient_staffnumber*Coefficient_english*Coefficient_education
					*Coefficient_sublevel*Coefficient_subnumber*Coefficient_school
					*Coefficient_certificate*Coefficient_position*weight_city*weight_industry
					*weight_company*weight_revenue*weight_experience*weight_staffnumber
					*weight_english*weight_education*weight_sublevel*weight_subnumber
					*weight_school*weight_certificate*weight_position;
					
					
					// Every range below sets the same text. A result exactly on a boundary, such
					// as 30000 or 10000000, matches no branch and leaves humor empty.
					String humor="";
					if(pingceresult<30000)
					{
						humor="评测结果仅供参考!";
					}
					// The single & evaluates both comparisons on booleans, which gives the same
					// outcome as &&.
					if(pingceresult<50000&pingceresult>30000)
					{
						humor="评测结果仅供参考!";
					}
					if(pingceresult<100000&pingceresult>50000)
					{
						humor="评测结果仅供参考!";
					}
					if(pingceresult<200000&pingceresult>100000)
					{
						humor="评测结果仅供参考!";
					}
					if(pingceresult<300000&pingceresult>200000)
						
					{
						
						humor="评测结果仅供参考!";
					}
					if(pingceresult<500000&pingceresult>300000)
					{
						humor="评测结果仅供参考!";
					}
					if(pingceresult<1000000&pingceresult>500000)
					{
						humor="评测结果仅供参考!";
					}
					if(pingceresult<5000000&pingceresult>1000000)
					{
						humor="评测结果仅供参考!";
					}
					if(pingceresult<10000000&pingceresult>5000000)
					{
						humor="评测结果仅供参考!";
					}
					if(pingceresult>10000000)
					{
						humor="评测结果仅供参考!";
					}
					
					// The message shows (int)(result×0.8) to (int)(result×1.2), truncated. For
					// about 21868.8 that is 17495~26242.
					AlertDialog dialog= new AlertDialog.Builder(ComputeSalary.this).setPositiveButton("确定", new DialogInterface.OnClickListener(){

						public void onClick(DialogInterface dialog, int which) {
						}}).setTitle("评测结果").setMessage("您的年薪约为"+(int)(pingceresult*0.8)+"~"+(int)(pingceresult*1.2)+"\n\n"+humor).create();
					dialog.show();
					
					// Positions are read straight from the spinners here, so the saved values
					// match what is shown even if a listener has not run.
					iCity=Spinner_city.getSelectedItemPosition();
					iIndustry=Spinner_industry.getSelectedItemPosition();
					iCompany=Spinner_company.getSelectedItemPosition();
					iExperience=Spinner_experience.getSelectedItemPosition();
					iPosition=Spinner_position.getSelectedItemPosition();
					iEducation=Spinner_education.getSelectedItemPosition();
					iCertificate=Spinner_certificate.getSelectedItemPosition();
					iEnglish=Spinner_english.getSelectedItemPosition();
					
					
					// DefaultPos1 holds the saved city, industry, company and experience positions
					// as TEXT.
					String sql="CREATE TABLE IF NOT EXISTS DefaultPos1 (mcity TEXT,mindustry TEXT,mcompany TEXT,mexperience TEXT)";
					sqldb.execSQL(sql);  
					// The projection is the index numbers themselves, which SQLite evaluates as
					// constant expressions. The count therefore still reflects how many rows the
					// table has.
					cur = sqldb.query("DefaultPos1", 
							new String[] 
									{String.valueOf(iCity), String.valueOf(iIndustry), 
								String.valueOf(iCompany), String.valueOf(iExperience)},
									null, null, null, null, null);
					cur.moveToFirst();
					// An empty table gets one row so that the UPDATE below has something to
					// change.
					if(cur.getCount()<=0)
					{
						sql="insert into DefaultPos1 (mcity,mindustry,mcompany,mexperience) values('1','1','1','1')";
						sqldb.execSQL(sql);
					}
					cur.close();
					cur = sqldb.query("DefaultPos1", 
							new String[] 
									{"mcity", "mindustry", 
								"mcompany", "mexperience"},
									null, null, null, null, null);
					// The UPDATE has no WHERE clause, so every row receives the current positions.
					// The values are integers turned into strings, so only digits go between the
					// quotes.
					sql = "UPDATE " + "DefaultPos1" + " SET " + "mcity" + "='" +
																String.valueOf(iCity)+"',mindustry='"+String.valueOf(iIndustry)+"',mcompany="
																		+"'"+String.valueOf(iCompany)+"',"+"mexperience="+"'"+String.valueOf(iExperience)+
																		"'";
					
		    		sqldb.execSQL(sql);
		    		cur.close();
					cur = sqldb.query("DefaultPos1", 
							new String[] 
									{"mcity", "mindustry", 
								"mcompany", "mexperience"},
									null, null, null, null, null);
					
					cur.moveToFirst();
					
					
					// DefaultPos2 stores position, education, certificate and English positions in
					// the same way as DefaultPos1.
					sql="CREATE TABLE IF NOT EXISTS DefaultPos2 (mposition TEXT,meducation TEXT," +
										"mcertificate TEXT,menglish TEXT)";

					sqldb.execSQL(sql);  
					cur.close();
					cur = sqldb.query("DefaultPos2", 
							new String[] 
									{String.valueOf(iPosition), String.valueOf(iEducation), 
								String.valueOf(iCertificate), String.valueOf(iEnglish)},
									null, null, null, null, null);
					
					// getCount does not need the cursor moved first, so the seed check works
					// without moveToFirst.
					if(cur.getCount()<=0)
					{
						sql="insert into DefaultPos2 (mposition,meducation,mcertificate,menglish) values('1','1','1','1')";
						sqldb.execSQL(sql);
					}
					cur.close();
					cur = sqldb.query("DefaultPos2", 
							new String[] 
									{"mposition", "meducation", 
								"mcertificate", "menglish"},
									null, null, null, null, null);
					cur.moveToFirst();
					
					// Overwrites all DefaultPos2 rows with the current four positions.
					sql="UPDATE DefaultPos2 SET mposition="+"'"+String.valueOf(iPosition)+
					"',meducation="+"'"+String.valueOf(iEducation)+"',mcertificate="+"'"+String.valueOf(iCertificate)+
					"',menglish="+"'"+String.valueOf(iEnglish)+"'";
					sqldb.execSQL(sql);
		    		cur.close();
					cur = sqldb.query("DefaultPos2", 
							new String[] 
									{"mposition", "meducation", 
								"mcertificate", "menglish"},
									null, null, null, null, null);
					
					cur.moveToFirst();
					
					cur.close();
					// The handle is closed at the end of each evaluation; the next click opens it
					// again.
					sqldb.close();
					
				}
			});
			
	}
	
	//实现返回键的功能
	public boolean onKeyDown(int keyCode,KeyEvent event)
		{
			// Only the first back-key event is handled. A held key (repeat count above 0) and all
			// other keys fall through to the default handling.
			boolean rst =false;
			
			if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 )
			{
				
				// Same navigation as the back button: close this screen, then start Mainpage.
				// Returning true marks the key as consumed.
				finish();
				Intent intent =new Intent();
				intent.setClass(ComputeSalary.this, Mainpage.class);
				startActivityForResult(intent, 0);
				rst = true;
			}
			else
				rst = super.onKeyDown(keyCode, event);
			return rst;
			
		}
	
	String downloadLink(String fileUrl)
	{
		// Returns the whole response body decoded as GB2312, or a fixed no-network message if any
		// IOException occurs.
		String result = "";
		URL myFileUrl =null;  
        try {  
            myFileUrl= new URL(fileUrl);  
        } catch (MalformedURLException e) {  
            e.printStackTrace();  
        }  
        try {  
            HttpURLConnection conn=(HttpURLConnection)myFileUrl.openConnection();  
            conn.setDoInput(true);  
            // The 4000 ms limit applies to establishing the connection.
            conn.setConnectTimeout(4000);
            conn.connect();   
            InputStream is = conn.getInputStream();  
            BufferedInputStream bi = new BufferedInputStream(is);  
            // The buffer starts at 32 bytes and grows as bytes are appended one at a time until
            // read() returns -1 at end of stream.
            ByteArrayBuffer bab = new ByteArrayBuffer(32);  
            int current = 0;                    
            while (true) {  
                current = bi.read();  
                if ( current == -1) { break; }  
                bab.append((byte)current);  
            }  
            // Decodes the collected bytes as GB2312; text in another encoding would come out
            // garbled.
            result += EncodingUtils.getString(bab.toByteArray(), "GB2312");  
        } catch (IOException e) {  
        	// Any I/O failure during connect or read replaces the result with this message, so
        	// callers get a string rather than an exception.
        	result = "无法连接网络";
        }
		return result;
	}
	
	//图片显示
	void downloadFile(String fileUrl)

    {

      // Fetches an image over HTTP and shows it in im. I/O errors are only printed.
      URL myFileUrl =null;  

      try {  

        myFileUrl= new URL(fileUrl);  

      } catch (MalformedURLException e) {  

        e.printStackTrace();  

      }  

      try {  

        HttpURLConnection conn=(HttpURLConnection)myFileUrl.openConnection();   
        conn.setDoInput(true);  

        // Same 4000 ms connect limit as downloadLink; the stream is opened by getInputStream
        // without an explicit connect.
        conn.setConnectTimeout(4000);  

        InputStream is = conn.getInputStream();  

        // BitmapFactory.decodeStream returns null for data it cannot decode. In that case null is
        // passed to setImageBitmap on the next line.
        Bitmap bmImg = BitmapFactory.decodeStream(is);  

        im.setImageBitmap(bmImg);  

      } catch (IOException e) {  

        e.printStackTrace();  

      }  


    }
	
	
}
