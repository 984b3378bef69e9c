/*
 * Sets up the launch screen. It makes the app's folder on external storage, starts
 * CheckMsgService, and fills a list of seven feature rows from TITLES, each click starting the
 * SCREENS entry at the same index. It also wires a three-button tab bar: the home tab only
 * repaints the bar, while More and Mine finish this screen and start theirs. Each tab shows its
 * pressed image on touch down and its normal image on any other touch event, and its click handler
 * then sets the final images.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Home screen: the start of the app and the screen the others return to. Its rows open the
 * features, its tab bar reaches More and Mine, and it starts the message check.
 */
public class Mainpage extends Activity {

	/**
	 * Row maps for the SimpleAdapter: ItemTitle holds a title and ItemArrow the arrow drawable,
	 * bound to the row views with the same ids.
	 */
	ArrayList<HashMap<String, Object>> listItem = null;

	ListView list = null;

	// Row titles and the screens they open pair up by index.
	static final String[] TITLES = { "找工作", "找人才", "找猎头", "发布职位", "薪酬评测", "薪酬晒晒", "职场格言" };
	static final Class<?>[] SCREENS = { FindJob.class, FindRen.class, FindLieTou.class, FaBu.class,
			ComputeSalary.class, SalaryShow.class, CareerSlogan.class };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.mainpage);

		// 应用的文件夹，自荐信和消息都存在这里
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/yicai");
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// 开启接收消息的服务
		startService(new Intent(this, CheckMsgService.class));

		list = (ListView) findViewById(R.id.lvJoblist);
		listItem = new ArrayList<HashMap<String, Object>>();
		for (String title : TITLES) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemTitle", title);
			map.put("ItemArrow", R.drawable.tonext);
			listItem.add(map);
		}
		list.setAdapter(new SimpleAdapter(this, listItem, R.layout.morelistadapter,
				new String[] { "ItemTitle", "ItemArrow" },
				new int[] { R.id.ItemTitle, R.id.ItemArrow }));
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// position runs from 0 to 6, the size of listItem, so it always indexes SCREENS; a
				// title added to TITLES needs its screen at the same index in SCREENS.
				intent.setClass(Mainpage.this, SCREENS[position]);
				Mainpage.this.startActivityForResult(intent, 0);
			}
		});

		final Button tbt_mine = (Button) this.findViewById(R.id.mine);
		final Button tbt_loginmain = (Button) this.findViewById(R.id.loginmain);
		final Button tbt_more = (Button) this.findViewById(R.id.more);
		// The home tab starts selected because this is the home screen.
		tbt_loginmain.setBackgroundResource(R.drawable.tab_01_sel);

		// button login: this page
		tbt_loginmain.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A touch-up reaches the touch listener before the click fires, so this line
				// restores the selected image that the touch listener has just cleared.
				tbt_loginmain.setBackgroundResource(R.drawable.tab_01_sel);
				tbt_more.setBackgroundResource(R.drawable.tab_02_bg);
				tbt_mine.setBackgroundResource(R.drawable.tab_03_bg);
			}
		});
		tbt_loginmain.setOnTouchListener(new OnTouchListener() {// 设置监听
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) { // 手指触摸按下
					tbt_loginmain.setBackgroundResource(R.drawable.tab_01_sel);
				} else {
					tbt_loginmain.setBackgroundResource(R.drawable.tab_01_bg);
				}
				// Returning false lets the button handle the event as well, so clicks still fire.
				return false;
			}
		});

		// button more
		tbt_more.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				tbt_loginmain.setBackgroundResource(R.drawable.tab_01_bg);
				tbt_more.setBackgroundResource(R.drawable.tab_02_sel);
				tbt_mine.setBackgroundResource(R.drawable.tab_03_bg);
				// Finishing here takes this screen off the back stack, so Back from More does not
				// return to it.
				Mainpage.this.finish();
				Intent intent = new Intent();
				intent.setClass(Mainpage.this, More.class);
				Mainpage.this.startActivityForResult(intent, 0);
			}
		});
		tbt_more.setOnTouchListener(new OnTouchListener() {// 设置监听
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) { // 手指触摸按下
					tbt_more.setBackgroundResource(R.drawable.tab_02_sel);
				} else {
					tbt_more.setBackgroundResource(R.drawable.tab_02_bg);
				}
				return false;
			}
		});

		// button mine
		tbt_mine.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				tbt_loginmain.setBackgroundResource(R.drawable.tab_01_bg);
				tbt_more.setBackgroundResource(R.drawable.tab_02_bg);
				tbt_mine.setBackgroundResource(R.drawable.tab_03_sel);
				Mainpage.this.finish();
				Intent intent = new Intent();
				intent.setClass(Mainpage.this, Mine.class);
				Mainpage.this.startActivityForResult(intent, 0);
			}
		});
		tbt_mine.setOnTouchListener(new OnTouchListener() {// 设置监听
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) { // 手指触摸按下
					tbt_mine.setBackgroundResource(R.drawable.tab_03_sel);
				} else {
					tbt_mine.setBackgroundResource(R.drawable.tab_03_bg);
				}
				return false;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press is taken, and it closes this screen; repeats of a held key and
		// all other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Mainpage.this.finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
