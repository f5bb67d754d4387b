/*
 * Stores and reads messages in t_message through MessageCenterHelp. Each method gets a writable
 * database, runs one statement and closes it, so no connection is held between calls.
 */
package cn.com.dalmetra.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.dalmetra.entity.CenterMessage;

import java.util.ArrayList;

public class MessageMgr {

	SQLiteOpenHelper openHelper;

	public MessageMgr(Context context) {
		openHelper = new MessageCenterHelp(context);
	}


	

	/**
	 * Returns every row in table order, with no filter or sort, each mapped to a CenterMessage.
	 */
	public ArrayList<CenterMessage> queryAllMessage(boolean status) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		Cursor cursor = db.query("t_message", null, null, null, null, null, null);
		ArrayList<CenterMessage> list = new ArrayList<CenterMessage>();
		while (cursor.moveToNext()) {
			CenterMessage msg = new CenterMessage();
			msg.MsgId = cursor.getInt(cursor.getColumnIndex("msgid"));
			msg.NodeId = cursor.getString(cursor.getColumnIndex("nodeid"));
			msg.Text = cursor.getString(cursor.getColumnIndex("content"));
			msg.isRead = cursor.getInt(cursor.getColumnIndex("isread"));
			msg.CreateTime = cursor.getString(cursor.getColumnIndex("createtime"));
			list.add(msg);
		}
		
		cursor.close();
		db.close();
		return list;

	}
	

	
public 	int  update(ContentValues value,String nodeid, String nodeids){
	SQLiteDatabase db = openHelper.getWritableDatabase();
	// nodeid is the column name placed into the WHERE clause and nodeids is its bound value; the
	// method returns the number of rows changed.
	int Rows=db.update("t_message", value,  nodeid+" =? ",new String[]{nodeids});
		db.close();
		return Rows;
	
	}
/**
 * 消息删除
 * @param nodeid
 * @return
 */
	public int delete(String nodeid) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		int pay=db.delete("t_message", " nodeid=? ",new String[]{nodeid});
		db.close();
		return pay;
	}

	public int save(ContentValues value) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		// insert gives -1 on failure, otherwise the new row's autoincrement id, not its msgid.
		Long msgid = db.insert("t_message", null, value);
		db.close();
		return msgid.intValue();
	}
	public int getLastMsgId() {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		// Reads the msgid of the row with the smallest id. With rows id 1 msgid 50 and id 2 msgid
		// 51 it returns 50, and with an empty table it returns 0.
		String sql = "select msgid from t_message where id=(select Min(id) from t_message)";
		Cursor cursor = db.rawQuery(sql, null);
		int msgid = 0;
		if (cursor.moveToFirst()) {
			msgid = cursor.getInt(cursor.getColumnIndex("msgid"));
		}
		db.close();
		cursor.close();
		return msgid;
	}

	
	
}
