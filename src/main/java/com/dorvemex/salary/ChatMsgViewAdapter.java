/*
 * Adapts a list of ChatMsgEntity to a ListView, reading the given list directly on every call.
 * getView inflates a new row for each call and fills its Name, Date and Content views from the
 * entity at that position.
 */
package com.dorvemex.salary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the message board: each row is inflated from its entity's own layout and shows the
 * name, date and text.
 */
public class ChatMsgViewAdapter extends BaseAdapter {

	private List<ChatMsgEntity> coll;
	private LayoutInflater mInflater;

	public ChatMsgViewAdapter(Context context, List<ChatMsgEntity> coll) {
		this.coll = coll;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return coll.size();
	}

	public Object getItem(int position) {
		return coll.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// 每行的布局由消息自己决定，所以不重用旧的行
		ChatMsgEntity entity = coll.get(position);
		// The layout must hold Name, Date and Content TextViews, or the lookups below throw a
		// NullPointerException.
		View view = mInflater.inflate(entity.getLayoutID(), null);
		((TextView) view.findViewById(R.id.Name)).setText(entity.getName());
		((TextView) view.findViewById(R.id.Date)).setText(entity.getDate());
		((TextView) view.findViewById(R.id.Content)).setText(entity.getText());
		return view;
	}
}
