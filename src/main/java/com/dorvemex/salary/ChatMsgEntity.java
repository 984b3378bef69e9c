/*
 * Holds one message's name, date and text, plus the layout resource its row is inflated from; all
 * four are set once in the constructor and only read afterwards.
 */
package com.dorvemex.salary;

/**
 * One message of the board: who wrote it, when, its text, and the row layout that shows it
 * (list_say_me_item for this device's own messages, list_say_he_item for the others').
 */
public class ChatMsgEntity {
	private String name;
	private String date;
	private String text;
	private int layoutID;

	public ChatMsgEntity(String name, String date, String text, int layoutID) {
		this.name = name;
		this.date = date;
		this.text = text;
		this.layoutID = layoutID;
	}

	public String getName() {
		return name;
	}

	public String getDate() {
		return date;
	}

	public String getText() {
		return text;
	}

	public int getLayoutID() {
		return layoutID;
	}
}
