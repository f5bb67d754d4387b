/*
 * Reads and writes the city table by opening the message.db file in the app's database directory
 * directly. Each method opens it read-write, runs one insert, update or query, and closes it, so
 * no connection is kept between calls. The directory path is worked out once, on the first
 * constructor call, and kept in a static field that every instance shares. Lookups translate
 * between a city name and its DBHelp.CITYTHREECODE value.
 */
package cn.com.dalmetra.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class CityMgr {

	SQLiteOpenHelper openHelper;

	public CityMgr(Context context) {
		if (NAME_PATH == null) {
			// getDatabasePath("TAG") gives the database directory plus a file named TAG. Removing
			// "TAG" leaves the directory with its trailing separator, to which "message.db" is
			// later appended.
			NAME_PATH = context.getDatabasePath("TAG").getAbsolutePath().replace("TAG", "");
		}
		openHelper = new MessageCenterHelp(context);
	}

	private static String NAME_PATH = null;

	public int save(ContentValues value) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(NAME_PATH + "message.db", null, SQLiteDatabase.OPEN_READWRITE);
		Long id = db.insert(DBHelp.CITY_TABLENAME, null, value);
		db.close();
		// insert returns the new row id, or -1 when the insert fails, and the id is narrowed to
		// int.
		return id.intValue();
	}
	
	public ArrayList<AirCity> query() {
		ArrayList<AirCity> citys = new ArrayList<AirCity>();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(NAME_PATH + "message.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Hot cities come first, and each group is sorted by English name in ascending order.
		Cursor cursor = db.query(DBHelp.CITY_TABLENAME, null, null, null, null, null, "ishot desc,"+DBHelp.ENNAME+" asc");
		while (cursor.moveToNext()) {
			AirCity city = new AirCity();
			city.BH = cursor.getString(cursor.getColumnIndex(DBHelp.BH));
			city.CityName = cursor.getString(cursor.getColumnIndex(DBHelp.CITYNAME));
			city.CSBH = cursor.getString(cursor.getColumnIndex(DBHelp.CSBH));
			city.DomesticOrInternational = cursor.getInt(cursor.getColumnIndex(DBHelp.DOMESTICORINTERNATIONAL));
			city.EnName = cursor.getString(cursor.getColumnIndex(DBHelp.ENNAME));
			city.ExistAirport = cursor.getInt(cursor.getColumnIndex(DBHelp.EXISTAIRPORT));
			city.GeographicalNames = cursor.getString(cursor.getColumnIndex(DBHelp.GEOGRAPHICALNAMES));
			city.GeographicalNamesJc = cursor.getString(cursor.getColumnIndex(DBHelp.GEOGRAPHICALNAMESJC));
			city.HostCountry = cursor.getString(cursor.getColumnIndex(DBHelp.HOSTCOUNTRY));
			city.InternationalFlight = cursor.getInt(cursor.getColumnIndex(DBHelp.INTERNATIONALFIGHT));
			city.OperationTime = cursor.getString(cursor.getColumnIndex(DBHelp.OPERATIONTIME));
			
			city.isHot=cursor.getInt(cursor.getColumnIndex("ishot"));
			citys.add(city);
		}
		cursor.close();
		db.close();
		return citys;
	}
	
	/**
	 * Changes every row whose city name equals cityname; nothing changes when no row matches.
	 */
	public void update(ContentValues cv,String cityname){
		SQLiteDatabase database=SQLiteDatabase.openDatabase(NAME_PATH + "message.db", null, SQLiteDatabase.OPEN_READWRITE);
		 database.update(DBHelp.CITY_TABLENAME, cv, DBHelp.CITYNAME+"=?", new String[]{cityname});
		 database.close();
	}
	
	
	
	public String queryCityCode(String citycode) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(NAME_PATH + "message.db", null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = db.query(DBHelp.CITY_TABLENAME, new String[]{DBHelp.CITYNAME}, DBHelp.CITYTHREECODE+"=?", new String[]{citycode},null,null,null);
		
		// Returns null when no row matches. Only the first match is read.
		if (!cursor.moveToFirst()) {
			cursor.close();
			db.close();
			return null;
		}
		
		String cityName = cursor.getString(cursor.getColumnIndex(DBHelp.CITYNAME));
		
		db.close();
		cursor.close();
		
		return cityName;
	}
	
	/**
	 * Reverse of queryCityCode: looks up the code column by city name. Returns null when no row
	 * matches, otherwise the first match.
	 */
	public String queryCity(String city) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(NAME_PATH + "message.db", null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = db.query(DBHelp.CITY_TABLENAME, new String[]{DBHelp.CITYTHREECODE}, DBHelp.CITYNAME+"=?", new String[]{city},null,null,null);
		
		if (!cursor.moveToFirst()) {
			cursor.close();
			db.close();
			return null;
		}
		
		String cityCode = cursor.getString(cursor.getColumnIndex(DBHelp.CITYTHREECODE));
		
		db.close();
		cursor.close();
		
		return cityCode;
	}
}
