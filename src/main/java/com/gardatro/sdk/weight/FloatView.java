/*
 * Floating image placed in a window through WindowManager that the finger can drag, with a short
 * tap firing the stored click listener. onTouchEvent turns each event into screen coordinates
 * shifted up by the status bar, records the grab offset on down, and rewrites the shared layout
 * params through updatePosition on move and up.
 */
package com.gardatro.sdk.weight;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.gardatro.sdk.GardaTroGameSDK;

public class FloatView extends ImageView {    
	  
    private WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);    
    /**
     * Shares the layout params object held by GardaTroGameSDK, so any position change here is also
     * seen by every other holder of that object.
     */
    private WindowManager.LayoutParams layoutParams = GardaTroGameSDK.windowParams;    
    private float x; // 当前x坐标  
    private float y; // 当前y坐标  
    private float downX; // 手指按下屏幕时的x坐标  
    /**
     * Down position in the same shifted screen coordinates as x and y; compared on up to tell a
     * tap from a drag.
     */
    private float rawDownX;
    private float downY; // 手指按下屏幕时的y坐标  
    private float rawDownY;
    /**  
     * FloatView构造函数 用于在代码中创建FloatView时使用  
     * @param context  
     */    
    public FloatView(Context context) {    
        super(context);    
    }    
    /**  
     * 更新悬浮球在屏幕中的位置  
     */    
    private void updatePosition() {    
        // 伴随手指移动, 改变其在屏幕中的位置坐标x,y    
        layoutParams.x = (int) (x - downX); 
        // Keeps the grab point under the finger: raw (300, 500) with a 60 px frame top and a press
        // at (20, 30) inside the view gives x 280, y 410.
        layoutParams.y = (int) (y - downY); 
        windowManager.updateViewLayout(this, layoutParams);    
    }    
    @Override    
    public boolean onTouchEvent(MotionEvent event) {    
    	
    	Rect frame = new Rect();
    	getWindowVisibleDisplayFrame(frame);
    	// The top of the visible frame is taken as the status bar height and subtracted from raw y
    	// before positioning and tap checks.
    	int statusBarHeight = frame.top;
    	System.out.println("statusBarHeight:" + statusBarHeight);   
        x = event.getRawX();
        y = event.getRawY() - statusBarHeight;
        switch (event.getAction()) {    
            case MotionEvent.ACTION_DOWN:    
                // 获取相对View的坐标，即以此View左上角为原点    
                downX = event.getX();    
                downY = event.getY();  
                rawDownX = x;  
                rawDownY = y;
                break;    
            case MotionEvent.ACTION_MOVE:    
                updatePosition();
                break;    
            case MotionEvent.ACTION_UP:    
                // Up applies the last position, then counts as a tap only if both axes moved under
                // 10 px: down at (100, 200) and up at (106, 195) clicks, but up at (100, 215) does
                // not.
                updatePosition();   
                downX = downY = 0;
                // 移动距离很小时视为点击
                if(Math.abs(x - rawDownX) < 10 && Math.abs(y - rawDownY) < 10 && clickListener != null)
                	clickListener.onClick(this); 
                break;    
            default:    
                break;    
        }    
        return true;    
    }    
	private OnClickListener clickListener;
    /**
     * Holds the listener instead of passing it to View, so a click fires only from the tap check
     * in onTouchEvent.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
    	clickListener = l;
    } 
}
