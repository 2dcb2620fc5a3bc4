/*
 * Writes a report for each uncaught exception and then passes the exception on. init records the
 * current default handler and installs this one, so it must run with a non-null context before any
 * crash it should catch. The report holds the time, version code, device, thread name and stack
 * trace.
 */
package com.zenrario.core;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records an uncaught crash's report in the app's files (crash/crash-<time>.log), then hands the
 * crash on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	private static CrashHandler m_uniqueInstance = null;

	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	public static CrashHandler getInstance() {
		if (m_uniqueInstance == null)
			m_uniqueInstance = new CrashHandler();
		return m_uniqueInstance;
	}

	public void init(Context context) {
		mContext = context;
		// Read before the replacement, so the chain at the end of uncaughtException can still
		// reach the earlier handler.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			Date now = new Date();
			File dir = new File(mContext.getFilesDir(), "crash");
			dir.mkdirs();
			// Locale.US keeps ASCII digits in the file name, and the millisecond field keeps two
			// reports in the same second apart.
			File report = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".log");
			PrintWriter out = new PrintWriter(new FileOutputStream(report));
			out.println("time=" + now);
			out.println("versionCode=" + MainCommon.getVersionCode(mContext));
			out.println("device=" + Build.MANUFACTURER + " " + Build.MODEL + " android " + Build.VERSION.RELEASE);
			out.println("thread=" + thread.getName());
			ex.printStackTrace(out);
			out.close();
		} catch (Exception e) {
			Log.e(TAG, "crash report not written", e);
		}
		// Null when no default handler existed at init; in that case the report is all that
		// happens.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
