/*
 * Shows one person's résumé details, which arrive as Intent extras, and hides each field whose
 * protect flag contains "0". onCreate copies the extras into fields and makes sure the app
 * database has an AudioPath table with at least one row, then reads that table. It wires the
 * buttons, then starts a one-second timer and a loading dialog. The timer's first tick sends
 * message 1 to the handler on the main thread. The handler cancels the timer, fills the text
 * views, starts the header-image download and dismisses the dialog. Tapping the header image
 * starts or stops PlayAudioService for the voice extra.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class RenDetail extends Activity {
	String Str;
	String my_name;
	String my_contact;
	String my_date;
	String my_city;
	String my_salary;
	String my_school;
	String my_education;
	String my_english;
	String my_companyname;
	String my_industry;
	String my_company;
	String my_position;
	String my_zhize;
	String my_experience;
	String my_content;
	String my_head;
	WebView webview;
	/**
	 * Holds 0 while no playback has been started from this screen and 1 after a tap started
	 * PlayAudioService; the next tap stops the service and sets it back to 0.
	 */
	int Playing = 0;

	/**
	 * Screen height in pixels, read in onCreate; returnBitMap uses it to choose the avatar size.
	 */
	int height;

	String my_voice;
	String[] infoResult = new String[15];
	ProgressDialog myProgressDialog = null;
	Timer mTimer;
	TimerTask mTimerTask;
	ImageView iv_HeaderImage;

	String protect_name;
	String protect_pic;
	String protect_contact;
	String protect_salary;
	String protect_companyname;
	String protect_introduce;
	
	SQLiteDatabase sqldb;
	String DB_PATH;
	String DB_NAME;
	String FILE_PATH;
	String myAudioPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		height = metric.heightPixels;
 
		setContentView(R.layout.rendetail);

		// The caller must supply every protect_* extra, and non-empty my_name and my_companyname,
		// because the handler calls contains and substring on them when the first tick arrives.
		Bundle bunde = this.getIntent().getExtras();
		my_name = bunde.getString("my_name");
		my_contact = bunde.getString("my_contact");
		my_date = bunde.getString("my_date");
		my_city = bunde.getString("my_city");
		my_salary = bunde.getString("my_salary");
		my_school = bunde.getString("my_school");
		my_education = bunde.getString("my_education");
		my_english = bunde.getString("my_english");
		my_companyname = bunde.getString("my_companyname");
		my_industry = bunde.getString("my_industry");
		my_company = bunde.getString("my_company");
		my_position = bunde.getString("my_position");
		my_zhize = bunde.getString("my_zhize");
		my_experience = bunde.getString("my_experience");
		my_content = bunde.getString("my_content");
		my_voice = bunde.getString("my_voice");

		protect_name = bunde.getString("protect_name");
		protect_pic = bunde.getString("protect_pic");
		protect_contact = bunde.getString("protect_contact");
		protect_salary = bunde.getString("protect_salary");
		protect_companyname = bunde.getString("protect_companyname");
		protect_introduce = bunde.getString("protect_introduce");

		my_head = bunde.getString("my_head");

		DB_PATH = "/data/data/com.dorvemex.salary/";
		DB_NAME = "db_salary.db";
		// openOrCreateDatabase makes sure the file exists first, so the read-write openDatabase
		// that follows also works on a fresh install.
		sqldb = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
		sqldb.close();
		sqldb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
				SQLiteDatabase.OPEN_READWRITE);
		String sql = "CREATE TABLE IF NOT EXISTS AudioPath (myAudioPath TEXT)";
		sqldb.execSQL(sql);
		Cursor cur = sqldb.query("AudioPath", new String[] { "myAudioPath" },
				null, null, null, null, null);
		cur.moveToFirst();
		int result = cur.getCount();
		// Seeds a single 'no_file' row, so the table is never empty when it is read below.
		if (result <= 0) {
			sql = "insert into AudioPath (myAudioPath) values('no_file')";
			sqldb.execSQL(sql);
		}
		cur.close();
		cur = sqldb.query("AudioPath", new String[] { "myAudioPath" }, null,
				null, null, null, null);
		cur.moveToFirst();
		// Walks every row, so myAudioPath ends up holding the last row's value; this is the seeded
		// 'no_file' when that is the only row.
		while (!cur.isAfterLast()) {
			myAudioPath = cur.getString(0);
			cur.moveToNext();
		}
		cur.close();
		sqldb.close();

		iv_HeaderImage = (ImageView) this.findViewById(R.id.HeaderImage);
		// 点击头像播放语音，再次点击停止
		iv_HeaderImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(RenDetail.this, PlayAudioService.class);
				// The stop Intent carries no extras, because stopService matches the service by
				// its component only.
				if (Playing == 0) {
					startService(intent.putExtra("POS", "Net").putExtra("VOICE", my_voice));
					Playing = 1;
				} else {
					stopService(intent);
					Playing = 0;
				}
			}
		});

		mTimer = new Timer(true);
		mTimerTask = new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// The first tick comes after one second, then one every second until the handler cancels
		// the timer; Timer(true) runs on a daemon thread.
		mTimer.schedule(mTimerTask, 1000, 1000);
		myProgressDialog = ProgressDialog.show(RenDetail.this, "", "正在加载...",
				true);
		myProgressDialog.setCancelable(true);

		final Button TBBdetail = (Button) findViewById(R.id.TBBdetail);
		TBBdetail.setOnClickListener(new Button.OnClickListener()
				{
					public void onClick(View v)// onClick事件处理函数
					{
						new AlertDialog.Builder(RenDetail.this) // 匿名建立一对话框对象
								.setTitle("温馨提示") // 设置标题
								.setMessage("您没有权限查看！").setPositiveButton(
										"确定", null)
								.show(); // 将此对话框显示出来
					}
				});
		// Returning false leaves the event unconsumed, so the click listener still fires after the
		// pressed background is set; every action other than ACTION_DOWN restores the normal
		// image.
		TBBdetail.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					TBBdetail.setBackgroundResource(R.drawable.btback);
				} else {
					TBBdetail.setBackgroundResource(R.drawable.btn_ok_sel);
				}
				return false;
			}
		});

		Button tbt_back = (Button) findViewById(R.id.TBBback);
		tbt_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// Gives the same press feedback as the detail button, but restores the back button's own
		// normal image.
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
	}

	/**
	 * Fills the views on the thread this handler was created on; the header image is downloaded
	 * on a thread of its own and shown when it arrives.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The views are looked up on every message; codes other than 1 change nothing.
			TextView Name = (TextView) findViewById(R.id.Name);
			TextView Contact = (TextView) findViewById(R.id.Contact);
			TextView Date = (TextView) findViewById(R.id.Date);
			TextView City = (TextView) findViewById(R.id.City);
			TextView Salary = (TextView) findViewById(R.id.Salary);
			TextView School = (TextView) findViewById(R.id.School);
			TextView Education = (TextView) findViewById(R.id.Education);
			TextView English = (TextView) findViewById(R.id.English);
			TextView CompanyName = (TextView) findViewById(R.id.CompanyName);
			TextView Industry = (TextView) findViewById(R.id.Industry);
			TextView Company = (TextView) findViewById(R.id.Company);
			TextView Position = (TextView) findViewById(R.id.Position);
			TextView ZhiZe = (TextView) findViewById(R.id.ZhiZe);
			TextView Experience = (TextView) findViewById(R.id.Experience);
			TextView Content = (TextView) findViewById(R.id.Content);

			switch (msg.what) {
			case 1:
				mTimer.cancel();
				// When the pic flag contains "0", my_head is cleared and the image the layout
				// defines stays; any other value fetches the photo named by my_head.
				if (protect_pic.contains("0")) {
					my_head = "";
				} else {
					// fetched off the main thread, which Android keeps free of network calls
					new Thread() {
						public void run() {
							final Bitmap photo = returnBitMap("http://www.salary-app.example/photo/"
									+ my_head);
							// The result is posted back because views may only be changed on the
							// main thread; photo is null whenever returnBitMap fails.
							runOnUiThread(new Runnable() {
								public void run() {
									iv_HeaderImage.setImageBitmap(photo);
								}
							});
						}
					}.start();
				}

				if (protect_name.contains("0")) {
					// Keeps only the first character and appends a fixed two-character suffix, so
					// the name must have at least one character.
					Name.setText(my_name.substring(0, 1) + "某某");
				} else {
					Name.setText(my_name);
				}
				if (protect_contact.contains("0")) {
					Contact.setText("");
				} else {
					Contact.setText(my_contact);
				}

				Position.setText(my_position);

				if (protect_salary.contains("0")) {
					Salary.setText("");
				} else {
					Salary.setText(my_salary);
				}

				School.setText(my_school);

				English.setText(my_english);

				if (protect_companyname.contains("0")) {
					// Replaces the first two characters with one asterisk: "ABCDEF" becomes
					// "*CDEF". The name must have at least two characters.
					CompanyName
							.setText("*"
									+ my_companyname.substring(2,
											my_companyname.length()));
				} else {
					CompanyName.setText(my_companyname);
				}

				City.setText(my_city);

				Date.setText(my_date);

				Experience.setText(my_experience);

				Education.setText(my_education);

				Industry.setText(my_industry);

				if (protect_introduce.contains("0")) {
					Content.setText("");
				} else {
					// Line breaks arrive as <br> and become newlines in the TextView.
					Content.setText(my_content.replace("<br>", "\n"));
				}

				Company.setText(my_company);

				ZhiZe.setText(my_zhize);

				// The dialog closes once the text fields are filled, even though the header image
				// may still be downloading.
				myProgressDialog.dismiss();
				break;
			default:
				break;

			}
			super.handleMessage(msg);

		}

	};

	@Override
	protected void onDestroy() {
		// a screen left before the first tick loads nothing
		mTimer.cancel();
		super.onDestroy();
	}

	/**
	 * Strips <...> spans. It counts the '<' characters, then repeats that many times: cut from the
	 * first '<' to the next '>' and remove every copy of that span. For "a<b>c<i>d" the count is
	 * 2; the first pass removes "<b>" and the second "<i>", giving "acd". A '<' with no later '>'
	 * is left in place.
	 */
	public String ReplaceChar(String src) {
		// 循环处理该<和>中的内容替换
		int count = 0;
		for (int i = 0; i < src.length(); i++) {
			if (src.substring(i, i + 1).equals("<")) {
				count = count + 1;
			}
		}
		for (int j = 0; j < count; j++) {
			int loc1 = src.indexOf("<");
			if (-1 < loc1) {
				String temp = src.substring(loc1);
				int loc2 = temp.indexOf(">");
				if (-1 < loc2) {
					String tmpStr = temp.substring(0, loc2 + 1);
					src = src.replace(tmpStr, "");
				}
			}
		}
		return src;
	}

	/**
	 * Returns null when the connection or read fails with an IOException, or when what comes back
	 * is no image. The target size is 200x200 on screens taller than 480 pixels and 130x130
	 * otherwise.
	 */
	public Bitmap returnBitMap(String url) {

		URL myFileUrl = null;
		Bitmap bitmap = null;
		Bitmap newBm = null;

		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();

			bitmap = BitmapFactory.decodeStream(is);

			if (bitmap != null && height > 480) {
				newBm = scaleImg(bitmap, 200, 200);
			} else if (bitmap != null) {
				newBm = scaleImg(bitmap, 130, 130);
			}
			is.close();
		} catch (IOException e) {
		}
		return newBm;

	}

	/**
	 * Scales each axis on its own to exactly newWidth by newHeight, so the aspect ratio is not
	 * kept. For example, 400x300 to 200x200 uses factors 0.5 and about 0.667. The final true turns
	 * on filtering. The local height hides the screen-height field.
	 */
	protected Bitmap scaleImg(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽，高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		return newbm;
	}

}
