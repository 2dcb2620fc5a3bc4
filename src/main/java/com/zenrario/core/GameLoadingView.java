/*
 * Shows a loading percentage in the prg_val label of the hg_progress layout, both resolved by name
 * through ResIDMgr.
 */
package com.zenrario.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameLoadingView  extends RelativeLayout
{
	private TextView tv;
	public GameLoadingView(Context context) 
	{
		super(context);
		LayoutInflater.from(context).inflate(ResIDMgr.Query(context, "hg_progress", "layout"), this);
		
		int id = ResIDMgr.Query(context, "prg_val", "id");
		tv = (TextView) findViewById(id);
		tv.setText("");
	}
	
	@Override
	public void onDetachedFromWindow() 
	{
		super.onDetachedFromWindow();
	}
	
	public void onProgress(float proc) 
	{
        // Rounds up and prints a double, so 42.1 shows as "43.0%".
        double rate = Math.ceil(proc);
        tv.setText(String.valueOf(rate) + "%");
	}
	
	public void onGameZipUpdateProgress(float progress)
	{
		// Doubles the input, truncates it and caps it at 100: 37.6 shows "75%", and 60 shows
		// "100%".
		int rate = (int)(progress*2);
		tv.setText(String.valueOf(Math.min(100, rate)) + "%");
	}
	
	public void onGameZipUpdateSuccess()
	{		
	}
	
	public void onGameZipUpdateError()
	{
	}
}
