/*
 * Fills talk message rows, reusing recycled rows, with the hunter's name, date and content and an
 * image from a private AsyncImageLoader. A cached image is set at once. Otherwise the header
 * placeholder shows until the loader's callback finds the row again by looking up the image URL as
 * a tag in the ListView.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the messages sent to this account: the sender's image, fetched by AsyncImageLoader,
 * then name, date and content.
 */
public class TalkMsgListAdapter extends ArrayAdapter<TalkMsg> {
	private ListView listView;
	private AsyncImageLoader asyncImageLoader;
	private LayoutInflater inflater;
	private Activity activity;

	public TalkMsgListAdapter(Activity activity, List<TalkMsg> talkMsgs, ListView listView) {
		super(activity, 0, talkMsgs);
		this.listView = listView;
		this.activity = activity;
		// There is one loader per adapter, so its cache lasts as long as the adapter does.
		asyncImageLoader = new AsyncImageLoader();
		inflater = activity.getLayoutInflater();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.talkmsglistadapter, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.HeaderImage);
		TalkMsg talkMsg = getItem(position);
		// 图片按地址找回所在的行，行已被重用时就不再设置
		String imageUrl = talkMsg.getHunterImageUrl();
		imageView.setTag(imageUrl);
		Drawable cachedImage = asyncImageLoader.loadDrawable(activity, imageUrl,
				new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
						// A failed fetch gives null, which leaves the placeholder in place.
						if (imageViewByTag != null && imageDrawable != null) {
							imageViewByTag.setImageDrawable(imageDrawable);
						}
					}
				});
		if (cachedImage == null) {
			// This also covers a recycled row, whose old image would otherwise stay until the new
			// fetch returns.
			imageView.setImageResource(R.drawable.header);
		} else {
			imageView.setImageDrawable(cachedImage);
		}
		((TextView) convertView.findViewById(R.id.Name)).setText(talkMsg.getHunterName());
		((TextView) convertView.findViewById(R.id.Date)).setText(talkMsg.getHunterDate());
		((TextView) convertView.findViewById(R.id.Content)).setText(talkMsg.getHunterContent());
		return convertView;
	}
}
