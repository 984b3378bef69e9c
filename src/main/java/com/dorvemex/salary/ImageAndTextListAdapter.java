/*
 * Binds ImageAndText items to rows of a hunter list. Each row shows the hunter's text fields and
 * an image loaded through AsyncImageLoader, with a placeholder until that image arrives. One row
 * button lets a logged-in company account write a message, which is handed to HunterTalkService as
 * HUNTER, CONTENT and ACCOUNT extras; the other button opens PersonalInfo. The login check reads
 * the same QYLogon table that GetNewTalkMsg uses, and it does so again on every click.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class ImageAndTextListAdapter extends ArrayAdapter<ImageAndText> {
	  private ListView listView;
	  private AsyncImageLoader asyncImageLoader;
	  private LayoutInflater inflater;
	  private Context context;
	  String qiye_account,qiye_psw,qiye_email;
		String DB_PATH,DB_NAME;
		int height;
		SQLiteDatabase sqldb;

	  /**
	   * The resource id 0 is never used for inflation because getView inflates its own layouts;
	   * height picks which row layout is used.
	   */
	  public ImageAndTextListAdapter(Activity activity, List<ImageAndText> imageAndTexts, ListView listView,int height) {
	    super(activity, 0, imageAndTexts);
	    this.listView = listView;
	    asyncImageLoader = new AsyncImageLoader();
	    inflater = activity.getLayoutInflater();
	    context=activity;
	    this.height=height;
	  }

	  public View getView(int position, View convertView, ViewGroup parent) {
	    Holder holder;
	    
	    if (convertView == null) {
	    	 // Only a screen height of exactly 480 pixels gets the hunterlistadapter_ layout;
	    	 // every other height gets hunterlistadapter.
	    	 if (this.height==480)
	   		  convertView = inflater.inflate(R.layout.hunterlistadapter_, null);
	   	  
	   	  	if (this.height!=480)
	   	  		convertView = inflater.inflate(R.layout.hunterlistadapter, null);
	      holder = new Holder();
	      holder.imageView = (ImageView) convertView
	          .findViewById(R.id.HunterImage);
	      holder.nameView = (TextView) convertView.findViewById(R.id.NameDesc);
	      holder.industryView = (TextView) convertView.findViewById(R.id.IndustryDesc);
	      holder.positionView = (TextView) convertView.findViewById(R.id.ZhiWeiDesc);
	      holder.codeView = (TextView) convertView.findViewById(R.id.BianHaoDesc);
	      holder.btFocus = (Button) convertView.findViewById(R.id.btFocus);
	      holder.btAuthor = (Button) convertView.findViewById(R.id.btAuthor);
	      
	      
	      
	      // The Holder stored as the tag lets a recycled row skip the findViewById lookups.
	      convertView.setTag(holder);
	    } 
	    else {
	      holder = (Holder) convertView.getTag();
	    }

	    ImageAndText imageAndText = getItem(position);
	    // Load the image and set it on the ImageView
	    String imageUrl = imageAndText.getHunterImageUrl();
	    // The URL tag ties the image view to the item it currently shows, because a recycled row
	    // may show another item by the time the download ends.
	    holder.imageView.setTag(imageUrl);
	    Drawable cachedImage = asyncImageLoader.loadDrawable(context,imageUrl,
	        new AsyncImageLoader.ImageCallback() {
	          public void imageLoaded(Drawable imageDrawable, String imageUrl) {
	            // findViewWithTag returns the view still tagged with this URL, or null once that
	            // row has moved on, in which case the image is dropped.
	            ImageView imageViewByTag = (ImageView) listView
	                .findViewWithTag(imageUrl);
	            Log.i("test",
					"Drawable cachedImage = asyncImageLoader.loadDrawable( )-->");
	            if (imageViewByTag != null && imageDrawable!=null) {
	              imageViewByTag.setImageDrawable(imageDrawable);
	            }
	          }
	        });
	    // A null result shows the header placeholder, which the callback may replace later.
	    if (cachedImage == null) {
	      holder.imageView.setImageResource(R.drawable.header);
	    } 
	    else {
	      holder.imageView.setImageDrawable(cachedImage);
	    }
	    // Set the text on the TextView
	    holder.nameView.setText(imageAndText.getHunterName());
	    holder.industryView.setText(imageAndText.getHunterIndustry());
	    holder.positionView.setText(imageAndText.getHunterPosition());
	    holder.codeView.setText(imageAndText.getHunterCode());
	    
	    // Listeners are set again on every getView call, so a recycled row acts on the item it
	    // shows now, not the one it was inflated for.
	    holder.btFocus.setOnClickListener(new View.OnClickListener(){
			// The account is read from the database on each click, so a login made after the list
			// was shown is seen here.
			public void onClick(View v) {
				//读取企业库
				DB_PATH = "/data/data/com.dorvemex.salary/";
				DB_NAME = "db_salary.db";
			    sqldb=SQLiteDatabase.openOrCreateDatabase(DB_PATH+DB_NAME,  null);
			    sqldb.close();
			    sqldb=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null,SQLiteDatabase.OPEN_READWRITE);
			    String sql="CREATE TABLE IF NOT EXISTS QYLogon (account TEXT,password TEXT,email TEXT)";
				sqldb.execSQL(sql);
				Cursor cur=sqldb.query("QYLogon", new String[] {"account","password","email"}, 
						null, null, null, null, null);
				cur.moveToFirst();
				// An empty table gets one blank row, so the read loop below always sets
				// qiye_account.
				if(cur.getCount()<=0)
		    	{
		    		sql="insert into QYLogon (account,password,email) values('','','')";
		    		sqldb.execSQL(sql);
		    	}
				cur.close();
				cur=sqldb.query("QYLogon", new String[] {"account","password","email"}, 
						null, null, null, null, null);
				cur.moveToFirst();
				while(cur.isAfterLast()==false)
				{
					qiye_account=cur.getString(0);
					qiye_psw=cur.getString(1);
					qiye_email=cur.getString(2);
					
					cur.moveToNext();
				}
				cur.close();
				sqldb.close();
				
			    // Same rule as GetNewTalkMsg: an account longer than one character means logged
			    // in.
			    if (qiye_account.length()>1)
	    		{
			    AlertDialog.Builder dialog = new AlertDialog.Builder(context);

				
			    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.talkdialog, null);
				dialog.setView(layout);

				
				final EditText edContent  = (EditText)layout.findViewById(R.id.edContent);
				
				
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener(){
							
							public void onClick(DialogInterface dialog,
									int which) {
								
								Intent myintent=new Intent(context,HunterTalkService.class); 
								// The hunter code is read from this row's code text view at the
								// moment the button is pressed.
								String  hunter=holder.codeView.getText().toString();
								String content=edContent.getText().toString();
								String account=qiye_account;
								myintent.putExtra("HUNTER",hunter);
								myintent.putExtra("CONTENT",content);
								myintent.putExtra("ACCOUNT",account);
								// The service does the network post on its own thread, so the
								// dialog closes without waiting for it.
								context.startService(myintent);
								
								
							}
						});
				// Does nothing beyond the dialog's own dismiss.
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog,
									int which) {
								
							}
						});
				dialog.show();
		
	    		}
	    		
				else
				{
					// Without a stored account, a notice dialog is shown and nothing is sent.
					new AlertDialog.Builder(context)
		    		.setTitle("温馨提示")
		    		.setMessage("登录后才能发私信!")
		    		.setPositiveButton("确定",null) 
		    		.show();
				}
			}// end  onClick
		});
	    
	    holder.btAuthor.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				int vid = v.getId();
				
				if (vid == holder.btAuthor.getId()) {
					
						// PersonalInfo is opened with an empty JobDetail value.
						Intent intent = new Intent(context,PersonalInfo.class);
						Bundle bundle = new Bundle();
						//第一个参数为键值，根据键值取出bundle中的内容
						bundle.putString("JobDetail", ""); 
						//将bundle中的值 添加到intent中去
						intent.putExtras(bundle);
					 	
						context.startActivity(intent);
				}
				
			}
    	});
	    Log.i("test", "position = " + position);
	    return convertView;
	  }

	  static class Holder {
	    ImageView imageView;
	    TextView nameView;
	    TextView industryView;
	    TextView positionView;
	    TextView codeView;
	    Button btFocus ;
	    Button btAuthor ;
	  }
	}
