/*
 * Keeps the server address constants and a static application Context for code that has no Context
 * of its own.
 */
package com.example.base;

import android.content.Context;

public class Application extends android.app.Application{

	public static final String SERVER="http://203.0.113.130:8080/daciedu/";
	public static final String ACTION_LOGIN="LoginServlet";
	public static final String ACTION_REGIST="regist";
	/**
	 * Null until onCreate runs.
	 */
	public static Context context;
	
	@Override
	public void onCreate() {
		super.onCreate();
		context=getApplicationContext();
	}

	
}
