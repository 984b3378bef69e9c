/*
 * Shows a static screen of workplace sayings without a title bar, choosing between two layouts by
 * screen height. Both the on-screen back button and the hardware back key close it and open
 * Mainpage, and the button swaps its background while pressed.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

//职场箴言
public class CareerSlogan extends Activity {
	
	int height;
	
	/**
	 * Picks a layout by exact screen height in pixels: 480 gets the compact layout, any other
	 * height the full one.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//去掉标题
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		height=metric.heightPixels;
		
		if(height==480){
			setContentView(R.layout.careerslogan_);	//选择布局窗口
		}
		if(height!=480){
			setContentView(R.layout.careerslogan);	//选择布局窗口
		}
		
		setTitle("职场箴言");
		
		//顶部栏 后退按钮
		final Button tbt_back=(Button)findViewById(R.id.TBBback); 
		// Closes this screen and then starts Mainpage, so leaving here lands on Mainpage rather
		// than on whichever screen opened this one.
		tbt_back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				CareerSlogan.this.finish();
				Intent intent=new Intent();
				intent.setClass(CareerSlogan.this,Mainpage.class);
				startActivityForResult(intent, 0);
			}
		});
		tbt_back.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN)//如果按下去则改变按钮背景图片
				{
					tbt_back.setBackgroundResource(R.drawable.btback);
				}
				else//按钮弹起则改变按钮背景图片
				{
					tbt_back.setBackgroundResource(R.drawable.backjian);
				}
				// Returning false leaves the touch unconsumed, so the click listener above still
				// fires.
				return false;
			}
		});
	}
	//按键功能
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
      	boolean ret=false;
      	// Only the first press of the back key is handled, the same way as the top button; key
      	// repeats and other keys go to default handling, and true marks the press as consumed.
      	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
      	{
      		CareerSlogan.this.finish();
      		Intent intent=new Intent();
      		intent.setClass(CareerSlogan.this,Mainpage.class);
      		startActivityForResult(intent, 0);
      		ret = true;
      	}
      	else ret = super.onKeyDown(keyCode, event);
      	return ret;
	}
}
