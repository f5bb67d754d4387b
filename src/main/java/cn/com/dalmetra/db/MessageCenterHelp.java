/*
 * Opens message_center.db at schema version 2 and, when the file is first created, builds the
 * t_message table with an autoincrement id and the message columns.
 */
package cn.com.dalmetra.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageCenterHelp extends SQLiteOpenHelper {

	private static final String DB_NAME = "message_center.db";
	
	public MessageCenterHelp(Context context) {
		super(context, DB_NAME, null,2);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sb=new StringBuffer();
		sb.append("create table t_message")
		.append("(")
		.append("id")
		.append(" integer primary key autoincrement, ")
		.append("msgid")
		.append(" integer, ")
		.append("nodeid")
		.append(" text, ")
		.append("content")
		.append(" text, ")
		.append("createtime")
		.append(" text, ")
		.append("isread")
		.append(" integer); ");
		db.execSQL(sb.toString());
	}

	/**
	 * This method is empty, so opening an older version only records version 2 and keeps the
	 * existing tables unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
	}

}
