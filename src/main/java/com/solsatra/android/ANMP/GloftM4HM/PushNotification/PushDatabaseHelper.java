/*
 * Creates push.db at schema version 1 with a Message table for received pushes and an Endpoint
 * table holding registration ids.
 */
package com.solsatra.android.ANMP.GloftM4HM.PushNotification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the push database: stored messages, and one registration endpoint per transport. */
final class PushDatabaseHelper extends SQLiteOpenHelper
{
	PushDatabaseHelper(Context context)
	{
		super(context, "push.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE Message (_id INTEGER PRIMARY KEY AUTOINCREMENT, pn_alarm_id TEXT, creation_time INTEGER, schedule_time INTEGER, message_group TEXT, type TEXT, message_content TEXT)");
		// Because transport is UNIQUE, each transport can have only one row, so a replace for gcm
		// overwrites the earlier row instead of adding another.
		db.execSQL("CREATE TABLE Endpoint (_id INTEGER PRIMARY KEY AUTOINCREMENT, transport TEXT UNIQUE, registration_id TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Only version 1 exists.
	}
}
