/*
 * Hosts the Egret game engine in one full-screen activity and drives its startup in stages through
 * the static handler mHandler. onCreate registers a connectivity receiver and starts the SDK. The
 * SDK callback posts message 4, and OnSDKInitCB then shows the loading view. A background thread
 * then either copies the bundled game assets, when the stored version code is older than the
 * app's, or just animates the progress bar, and finally posts message 1. That message leads to
 * EgretInit, which waits for a network before EgretInitRel builds the engine and lays the loading
 * view over it until the script side calls MC_ResetMainView. Handler cases, the receiver and
 * NativeFuncHelper reach the activity through the static Instance and gameEngine fields.
 */
package com.zenrario.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hg.dataeyereport.DataEyeReport;
import com.hg.sdksupport.HttpRequest;
import com.hg.sdksupport.ISDKCallBack;
import com.hg.sdksupport.SDKAn_Type;
import com.zenrario.sdk.GameProxy;
import com.zenrario.sdk.JPushProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;

public class MainContext extends Activity
{
    protected static final String TAG = "hg_wslw";
    /**
     * Directory name under getFilesDir(); it is used both for egretRoot and for the asset copy
     * target, so the engine root and the copied files stay in the same tree.
     */
    private static final String EGRET_ROOT = "hg";

    /**
     * Null until EgretInitRel runs; lifecycle methods and NativeFuncHelper check it before
     * forwarding anything to the script side.
     */
    public static EgretGameEngine gameEngine;
    /**
     * Set in onCreate; the handler cases dereference it without a null check, so no message may be
     * handled before onCreate has run.
     */
    public static MainContext Instance = null;
    /**
     * Part of the copy path and of the engine options: with "1" the game files land in
     * files/hg/1/game.
     */
    private String gameId = "1";
    private String loaderUrl;
    private String updateUrl;
    private String egretRoot;

    /**
     * When true, the loader URL gets no query string and the asset copy branch is skipped;
     * setLoaderUrl decides the value.
     */
    private boolean bLocalMode = false;

    /**
     * Set once the copy stage has finished, even if no network was found then; the receiver uses
     * it to start the engine later.
     */
    private boolean isEgretCanBeInited = false;
    /**
     * Set at the very start of EgretInitRel, so the receiver never builds a second engine.
     */
    private boolean isEgretBeInited = false;

    /**
     * Set by the script's MC_ResetMainView call and cleared in OnSDKInitCB; the loading view is
     * hidden only while this and canLoadingViewHide are both true.
     */
    private boolean egretCBFlag = false;
    private boolean canLoadingViewHide = true;
    private View loadingView = null;

    private TextView prgVal;
    private ProgressBar prgBar;
    /**
     * logVerC is the version code stored after the last copy (0 if none), and newVerC is the
     * installed one; both are sent to the loader URL on a copy.
     */
    private int logVerC, newVerC;

    /**
     * curVal counts setCopyPrg calls, and the shown percent is floor(curVal*100/totalVal), capped
     * at 100; for example, 900 of 1800 ticks shows 50%.
     */
    private int curVal = 0;
    private int totalVal = 1800;

    private ConnectivityManager manager;

    /**
     * Returns whether the active network is available, with side effects: if it is not, it shows
     * the network dialog, so the engine start then depends on the receiver.
     */
    private boolean checkNetworkState() {
        boolean flag = false;
        manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager.getActiveNetworkInfo() != null) {
            flag = manager.getActiveNetworkInfo().isAvailable();
        }
        if (!flag) {
            setNetwork();
        } else {
            onNetworkAvailable();
        }
        return flag;
    }
    /**
     * Builds the option map passed to the engine and reused by the copy thread for its request
     * URL. Outside local mode, the loader URL carries the version and SDK type; for example,
     * version 12 and type 3 give loaderUrl?hgVC=12&SDKTYPE=3.
     */
    private HashMap<String, Object> getGameOptions() {
        String sdk_type = "" + MainCommon.getSDKType();
        String version  = "" + MainCommon.getVersionCode(this);

        HashMap<String, Object> options = new HashMap<String, Object>();

        options.put("egret.runtime.egretRoot", egretRoot);
        options.put("egret.runtime.gameId", gameId);
        options.put("egret.runtime.loaderUrl", loaderUrl + (bLocalMode ? "" : "?hgVC=" + version + "&SDKTYPE=" + sdk_type));
        options.put("egret.runtime.updateUrl", updateUrl);

        options.put("hg.sg.SDKTYPE", sdk_type);
        options.put("hg.sg.APP_VC", version);
        options.put("hg.sg.LocSvrList", bLocalMode ? "YES" : "NO");

        return options;
    }

    /**
     * The argument is not used; each call advances one tick. When totalVal is 0, nothing happens,
     * not even the count. Text and bar are updated independently because either view may be null.
     */
    public void setCopyPrg(int v) {
        if(totalVal != 0){
            curVal ++;
            if(prgVal != null) {
                int vl = (int) Math.min(Math.floor((double)curVal * 100 / (double) totalVal), 100);
                prgVal.setText(vl + "%");
            }
            if(prgBar != null) {
                int vl = (int) Math.min(Math.floor((double)curVal * 100 / (double) totalVal), 100);
                prgBar.setProgress(vl);
            }
        }
    }

    /**
     * Background threads and the SDK callback post these codes instead of touching views
     * themselves: 1 copy stage done, 2 build engine, 4 SDK ready, 5 progress tick, -3 show an
     * alert and then build the engine.
     */
    public static Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
            switch(msg.what) {
                case 1: {
                    // Storing the current version code means the next launch of the same version
                    // takes the no-copy branch; it is stored even when the copy thread hit an
                    // exception, because that thread posts 1 anyway.
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Instance.getBaseContext());
                    SharedPreferences.Editor settingsEd = settings.edit();
                    settingsEd.putInt("first_copy_assert", MainCommon.getVersionCode(Instance));
                    settingsEd.commit();
                    Instance.EgretInit();
                    break;
                }
                case 2:
                {
                    Instance.EgretInitRel();
                    break;
                }
                case 4:
                {
                    Instance.OnSDKInitCB();
                    break;
                }
                case 5 :
                {
                    Instance.setCopyPrg(1);
                    break;
                }
                case -3:
                {
                    // The engine is still started when the alert button is pressed, so this error
                    // only delays startup.
                    MainCommon.HGAlert(Instance, Instance.getString(ResIDMgr.Query(Instance, "upd_url_connect_err", "string")), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Instance.EgretInitRel();
                        }
                    }, null);
                    break;
                }
            }

            super.handleMessage(msg);
        }
    };

    /**
     * When a connection appears, it dismisses the network dialog and, if EgretInit found no
     * network earlier, posts 2 to build the engine. Once the engine exists, every change is
     * forwarded to the script side as connect or disconnect.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                boolean is_connect = (activeNetInfo != null && activeNetInfo.isConnected() &&
                        activeNetInfo.getState() == NetworkInfo.State.CONNECTED);

                if(is_connect) {
                    String network_connect = getString(ResIDMgr.Query(Instance, "network_connect", "string"));
                    Toast.makeText(Instance, network_connect, Toast.LENGTH_SHORT).show();
                    if(netTipsDlg != null){
                        netTipsDlg.dismiss();
                        netTipsDlg = null;
                    }

                    // Both flags are needed: the copy stage must have finished and no engine may
                    // exist yet, so the engine is built at most once.
                    if(isEgretCanBeInited && !isEgretBeInited) {
                        Message msg = new Message();
                        msg.what = 2;
                        MainContext.mHandler.sendMessage(msg);
                    }
                }

                if(isEgretBeInited && gameEngine != null) {
                    if(is_connect) {
                        gameEngine.callEgretInterface("on_net_connect", "");
                    } else {
                        gameEngine.callEgretInterface("on_net_disconnect", "");
                    }
                }
            }
        }
    };

    private void onNetworkAvailable() {
    }
    /**
     * Kept so the receiver can dismiss the dialog when the network returns; it is null when no
     * dialog is open.
     */
    private AlertDialog netTipsDlg = null;
    /**
     * Shows a toast and a dialog that touches outside do not close. The positive button opens the
     * wireless settings, and the negative one only closes the dialog, leaving the engine start to
     * the receiver.
     */
    private void setNetwork() {
        Toast.makeText(this, getString(ResIDMgr.Query(this, "network_close", "string")), Toast.LENGTH_SHORT).show();
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(ResIDMgr.Query(this, "hg_sg_icon", "drawable"));
        dialog.setTitle(getString(ResIDMgr.Query(this, "network_tips_title", "string")));
        dialog.setMessage(getString(ResIDMgr.Query(this, "network_tips_con", "string")));
        dialog.setPositiveButton(getString(ResIDMgr.Query(this, "network_tips_ok", "string")),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        // Above API 10, the public Wi-Fi settings action is used; older systems
                        // get an explicit component of the settings app.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                            intent.setComponent(component);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        startActivity(intent);
                    }
                });
        dialog.setNegativeButton(getString(ResIDMgr.Query(this, "network_tips_cancel", "string")),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        dialog.create();
        netTipsDlg = dialog.show();
        netTipsDlg.setCanceledOnTouchOutside(false);
    }

    /**
     * Registers the named callbacks the script side can invoke; EgretInitRel calls it after
     * setting options and before engine init.
     */
    private void setInterfaces() {
        gameEngine.setRuntimeInterface("RuntimeInterface", new IRuntimeInterface() {
            public void callback(String message) {
                Log.d(TAG, message);
                gameEngine.callEgretInterface("EgretInterface", "A message from runtime");
            }
        });

        gameEngine.setRuntimeInterface("MC_ResetMainView", new IRuntimeInterface() {
            public void callback(String message) {
                // The flag is set before ResetMainView because that method checks it.
                egretCBFlag = true;
                MainContext.Instance.ResetMainView();
            }
        });
    }

    /**
     * The loading view is only made invisible, not removed. The SDK action and the analytics event
     * fire only when a loading view exists.
     */
    public void ResetMainView() {
        if(canLoadingViewHide && egretCBFlag) {
            if (loadingView != null) {
                loadingView.setVisibility(View.INVISIBLE);
                GameProxy.getInstance().TakeAction(this, SDKAn_Type.ACT_ResetMV);
                DataEyeReport.getInstance().onEventBeforeLogin("MAIN_CONTEXT","白鹭初始化成功回调(5)");
            }
        }
    }

    /**
     * Marks the copy stage as done first, so if the network check fails, the receiver can still
     * finish the start when a connection appears.
     */
    public void EgretInit(){
        isEgretCanBeInited = true;
        if(checkNetworkState()) {
            EgretInitRel();
        }
    }
    /**
     * The sequence is: options, then runtime and platform interfaces, then engine init, then the
     * engine view as content. setContentView clears the content parent, which detaches the loading
     * view so it can be re-added on top and cover the game until ResetMainView hides it.
     */
    public void EgretInitRel() {
        isEgretBeInited = true;
        DataEyeReport.getInstance().onEventBeforeLogin("MAIN_CONTEXT","白鹭初始化(4)");
        gameEngine = new EgretGameEngine();
        HashMap<String, Object> options = getGameOptions();
        gameEngine.game_engine_set_options(options);
        // 注册runtime的通信接口
        setInterfaces();
        // 设置平台的通信接口
        JavaFuncHelper.Init(gameEngine);
        gameEngine.game_engine_init(this);
        setContentView(gameEngine.game_engine_get_view());

        // Later progress ticks no longer change the text, but the bar still moves if it was found.
        prgVal = null;
        ViewGroup.LayoutParams windowparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addContentView(loadingView, windowparams);
    }

    public void ShowMyExit() {
        String ext_title = getString(ResIDMgr.Query(this, "exit_title", "string"));
        String ext_msg = getString(ResIDMgr.Query(this, "exit_content", "string"));
        String ext_ok = getString(ResIDMgr.Query(this, "exit_ok", "string"));
        String ext_cancel = getString(ResIDMgr.Query(this, "exit_cancel", "string"));
        // OK ends the process through ExitProcess; Cancel tells the SDK and just closes the
        // dialog.
        new AlertDialog.Builder(this).setTitle(ext_title).setMessage(ext_msg)
                .setPositiveButton(ext_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                MainContext.this.ExitProcess();

                            }
                        })
                .setNegativeButton(ext_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                GameProxy.getInstance().TakeAction(MainContext.this, SDKAn_Type.ACT_CancelExit);
                                dialog.cancel();
                            }
                        }).show();
    }

    /**
     * Reports the exit, pauses the engine, releases the SDK and finishes before killing the
     * process. The kill also discards the static Instance, gameEngine and handler state.
     */
    public void ExitProcess() {
        DataEyeReport.getInstance().onExit();

        if(gameEngine != null){
            gameEngine.game_engine_onStop();
        }

        GameProxy.getInstance().onDestroy(this);
        this.finish();
        android.os.Process.killProcess(android.os.Process.myPid() );
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // The SDK sees the result before the base class handles it.
        GameProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JPushProxy.Init(this);
        // Assigned before anything that can post to mHandler, since every handler case uses
        // Instance.
        Instance = this;

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, filter);

        // DataEye reporting
        DataEyeReport.getInstance().init(this);
        DataEyeReport.getInstance().onEventBeforeLogin("MAIN_CONTEXT","游戏启动成功(0)");

        // Built before SDK init because the message-4 path shows this view and looks up its
        // progress widgets.
        loadingView = new GameLoadingView(this);

        // Takes effect because no content view has been set yet; content is first set in
        // OnSDKInitCB.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN );

        GameProxy.getInstance().applicateInit(this, new ISDKCallBack() {
            @Override
            public void callback() {
                // Posts to the handler rather than calling OnSDKInitCB directly, so the loading UI
                // is built on the handler's thread.
                Message msg = new Message();
                msg.what = 4;
                MainContext.mHandler.sendMessage(msg);
            }
        });

        GameProxy.getInstance().onCreate(this);

        // Unless the SDK reports that the launch activity runs first, LaunchActivity is started in
        // a new task with this intent's extras.
        if(!GameProxy.getInstance().IsLaunchActivityFst()){
            Intent intent = new Intent(this, LaunchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(getIntent());
            startActivity(intent);
        }
    }

    public void OnSDKInitCB(){
        // Clears the flag so the loading view hides only after a fresh MC_ResetMainView from the
        // engine built by this run.
        egretCBFlag = false;
        canLoadingViewHide = true;
        try{
            this.setContentView(loadingView);
            prgBar = (ProgressBar) loadingView.findViewById(ResIDMgr.Query(this, "prg_bar", "id"));
            prgVal = (TextView) loadingView.findViewById(ResIDMgr.Query(this, "prg_val", "id"));
            this.setCopyPrg(0);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        DataEyeReport.getInstance().onEventBeforeLogin("MAIN_CONTEXT","SDK 初始化结束(1)");
        // this is egret settings
        egretRoot = new File(getFilesDir(), EGRET_ROOT).getAbsolutePath();
        setLoaderUrl();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
        logVerC = settings.getInt("first_copy_assert", 0);
        newVerC = MainCommon.getVersionCode(this);

        // Copies when not in local mode and the stored version is older; on a first install the
        // stored value is 0, so any positive version code triggers a copy.
        if (!bLocalMode && (logVerC < newVerC)) {
            DataEyeReport.getInstance().onEventBeforeLogin("MAIN_CONTEXT","资源拷贝开始(2)");
            TextView fresh_tip = (TextView) loadingView.findViewById(ResIDMgr.Query(this, "wait_tip", "id"));
            fresh_tip.setText(getString(ResIDMgr.Query(this, "fst_waitingtip", "string")));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        File gameRoot = new File(MainContext.this.getFilesDir(), EGRET_ROOT + File.separator + gameId + File.separator + "game");
                        AssetManager manager = MainContext.this.getAssets();
                        MainCommon.copyAssets(manager, "egret-game", gameRoot);
                        File record = new File(MainContext.this.getFilesDir(), EGRET_ROOT + File.separator + gameId + File.separator + "record");
                        record.mkdirs();
                        HashMap<String, Object> options = MainContext.this.getGameOptions();
                        // Asks the loader URL, which already has its hgVC/SDKTYPE query, with
                        // isFst=1 and both version codes appended; a non-empty reply is parsed as
                        // JSON and must contain code_url.
                        String user_info = HttpRequest.sendGet((String) options.get("egret.runtime.loaderUrl"), "isFst=1&hgLogVer=" + logVerC + "&hgNewVer=" + newVerC);
                        if (user_info != null && user_info.length() > 0) {
                            JSONObject json_obj = new JSONObject(user_info);
                            String codeurl = json_obj.getString("code_url");
                            if (codeurl != null && codeurl.length() > 0) {
                                // Takes the first asset in egret-game named game_code*.zip and
                                // puts its name in place of every segment ending in .zip in
                                // code_url. For example, .../v3/game_code_7.zip with asset
                                // game_code_9.zip becomes .../v3/game_code_9.zip, which is written
                                // to game_code_version.
                                String[] list = manager.list("egret-game");
                                for (String file : list) {
                                    if (!file.endsWith(".zip") || !file.startsWith("game_code")) continue;
                                    codeurl = codeurl.replaceAll("[^/]+[.]zip", file);
                                    File codeVersionFile = new File(gameRoot, "game_code_version");
                                    codeVersionFile.createNewFile();
                                    FileOutputStream stream = new FileOutputStream(codeVersionFile);
                                    stream.write(codeurl.getBytes());
                                    stream.close();
                                    break;
                                }
                            }
                        }
                        DataEyeReport.getInstance().onEventBeforeLogin("MAIN_CONTEXT","资源拷贝成功(3)");
                    } catch (Exception e) {
                        // Any failure is logged and the rest of the copy steps are skipped, but
                        // message 1 below is still posted so startup goes on.
                        e.printStackTrace();
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    MainContext.mHandler.sendMessage(msg);
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Posts exactly totalVal ticks, 1 ms apart, then message 1. Together with the
                    // setCopyPrg(0) call, the count ends one above totalVal, and the percent cap
                    // keeps the display at 100%.
                    int pos = totalVal;
                    while((--pos) >= 0){
                        Message msg = new Message();
                        msg.what = 5;
                        MainContext.mHandler.sendMessage(msg);
                        try {
                            Thread.sleep(1);
                        } catch (Exception ex){}
                    }

                    Message msg = new Message();
                    msg.what = 1;
                    MainContext.mHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * Fixes the remote loader address, leaves updateUrl empty and turns local mode off, so the
     * copy branch depends only on the version codes.
     */
    private void setLoaderUrl() {

        loaderUrl = "http://games.example/sg/native/index_hd_android.php";
        updateUrl = "";
        bLocalMode = false;
    }

    @Override
    public void onResume() {
        // The SDK is notified before the base class resumes, and the script side after the SDK and
        // analytics.
        GameProxy.getInstance().TakeAction(this, SDKAn_Type.ACT_PreOnResume);

        super.onResume();
        GameProxy.getInstance().onResume(this);
        DataEyeReport.getInstance().onResume(this);
        NativeFuncHelper.onResume();
    }
    @Override
    public void onPause() {
        GameProxy.getInstance().TakeAction(this, SDKAn_Type.ACT_PreOnPause);

        super.onPause();
        GameProxy.getInstance().onPause(this);
        DataEyeReport.getInstance().onPause(this);
        NativeFuncHelper.onPause();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                int type = MainCommon.getSDKType();
                if ((type == 8) ||
                        (type == 16) ||
                        (type == 9) ||
                        (type == 7) ||
                        (type == 162) ||
                        (type == 166)) {
                    try {
                        GameProxy.getInstance().TakeAction(this, SDKAn_Type.esatShowExit);
                    }catch (Exception ex){
                        ShowMyExit();
                    }
                } else {
                    GameProxy.getInstance().TakeAction(this, SDKAn_Type.ACT_PreShowNorExit);
                    ShowMyExit();
                }

                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate; SDK errors are logged so the script
        // side still gets its destroy notice.
        unregisterReceiver(connectionReceiver);
        try{
            GameProxy.getInstance().onDestroy(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        NativeFuncHelper.onDestroy();
    }

    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        GameProxy.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The SDK gets the bundle before the base class saves into it.
        GameProxy.getInstance().setOutBundle(outState);
        GameProxy.getInstance().TakeAction( this, SDKAn_Type.ACT_onSaveInstanceState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try
        {
            GameProxy.getInstance().onRestart(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        NativeFuncHelper.onRestart();
        if(gameEngine != null) {
            // The engine resumes on restart and pauses in onStop below, not in onResume/onPause.
            gameEngine.game_engine_onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try{
            GameProxy.getInstance().onStop(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        NativeFuncHelper.onStop();
        if(gameEngine != null) {
            gameEngine.game_engine_onPause();
        }
    }
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onTrimMemory(int level) {
        // The base call exists only from API 14 on; the script side is told on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            super.onTrimMemory(level);
        }
        NativeFuncHelper.onTrimMemory();
    }
}
