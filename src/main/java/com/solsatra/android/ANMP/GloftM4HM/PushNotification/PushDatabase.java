/*
 * Wraps the push SQLite database opened through PushDatabaseHelper: open() must run before any
 * insert, delete or replace, and closeHelper() ends use. Each operation swallows its exceptions,
 * so a missing or failed open makes inserts return -1 and turns the other calls into no-ops.
 */
package com.solsatra.android.ANMP.GloftM4HM.PushNotification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

final public class PushDatabase
{
	private PushDatabaseHelper helper;
	private SQLiteDatabase database;
	/**
	 * Columns read back from the Message table after an insert.
	 */
	private String[] messageColumns = { "_id", "pn_alarm_id", "creation_time", "schedule_time", "message_group", "type", "message_content" };
	private String[] endpointColumns = { "_id", "transport", "registration_id" };
	
	public PushDatabase(Context context)	
	{
		helper = new PushDatabaseHelper(context);		
	}

	void closeHelper()
	{
		try
		{
			helper.close();
		}
		catch(Exception ex){}
	}
	
	public void open()
	{
		try
		{
			// The registration and message threads may both create push.db; one at a time.
			synchronized (PushDatabaseHelper.class)
			{
				database = helper.getWritableDatabase();
			}
		}
		catch (SQLException ex) {}
	}	
	
	public long insertMessage(ContentValues cv)
	{
		try
		{
			// insert returns -1 when the row cannot be written; the follow-up query for _id = -1
			// then finds no row.
			long insertId = database.insert("Message", null, cv);
			Cursor cursor = database.query("Message", messageColumns, "_id = " + insertId, null, null, null, null);
			cursor.moveToFirst();
			cursor.close();
			return insertId;
		}
		catch (Exception ex) {}
		return -1;
	}	

	public void deleteMessages(String field, String value)
	{
		try
		{
			// Only the value is bound as an argument while field is pasted into the clause, e.g.
			// field "type" and value "2" give type=? bound to "2".
			database.delete("Message", field + "=?", new String[]{ value });
		}
		catch(Exception ex){}
	}

	public void replaceEndpoint(ContentValues cv)
	{
		try
		{
			// replace inserts the row, or replaces an existing row that conflicts on a unique key.
			database.replace("Endpoint", null, cv);
		}
		catch(Exception ex){}
	}
}
