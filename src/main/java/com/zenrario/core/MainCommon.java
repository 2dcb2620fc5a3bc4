/*
 * Shared helpers for dialogs, manifest meta-data, the version code and copying bundled assets onto
 * the device. copyAssets walks the asset tree recursively: it copies plain files and hands each
 * .zip it meets to unzip. unzip unpacks the archive into the current target folder and posts a
 * message with what 5 to MainContext.mHandler for each file it writes. countFiles walks the same
 * tree the same way and counts each non-directory zip entry once. The meta-data readers depend on
 * MainContext.Instance and fall back to 0 or "" when it is null.
 */
package com.zenrario.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MainCommon 
{
	/**
	 * -1 means not read yet; getSDKType fills this on first use and keeps it for the life of the
	 * process.
	 */
	private static int _sdkType = -1;
	
	public static void HGAlert(Context context, String msg, DialogInterface.OnClickListener okCallback, DialogInterface.OnClickListener cancelCallback)
	{
		AlertDialog.Builder dlg = new AlertDialog.Builder(context);
    	dlg.setIcon(ResIDMgr.Query(context, "hg_sg_icon", "drawable"));
    	dlg.setTitle(context.getString(ResIDMgr.Query(context, "alert_title", "string")));
    	dlg.setMessage(msg);
    	if (okCallback != null) 
    	{
    		dlg.setPositiveButton(context.getString(ResIDMgr.Query(context, "alert_ok", "string")), okCallback);	
		} 
    	if (cancelCallback != null) 
    	{
    		dlg.setNegativeButton(context.getString(ResIDMgr.Query(context, "alert_cancel", "string")), cancelCallback);	
		}
    	dlg.create();
    	Dialog d = dlg.show();
    	// Outside taps dismiss the dialog only when it has no buttons at all.
    	boolean touchOut = okCallback == null && cancelCallback == null;
    	d.setCanceledOnTouchOutside(touchOut);
	}
	
	public static void copyAssetFileToFolder(AssetManager asm, String fileName, File targetFile) throws IOException
	{
		// The target is the file to write, not a directory.
		try (InputStream in = asm.open(fileName); OutputStream out = new FileOutputStream(targetFile)) {
			// Copies in 32 KB chunks, and an existing target file is overwritten.
			byte[] buf = new byte[32768];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.flush();
		}
	}
	
	public static boolean copyAssets(AssetManager asm, String path, File localPath) throws Exception {
		String[] files = asm.list(path);
		// AssetManager.list gives an empty array for a file, so an empty listing is copied as a
		// single file to localPath itself.
		if (files.length == 0) {
			copyAssetFileToFolder(asm, path, localPath);
		} else {
			if (!localPath.exists()) {
				localPath.mkdirs();
			}
			for (String file : files) {
				// At the asset root the path is "", so no separator is added: "" plus "game" gives
				// "game", then "game" plus "a.zip" gives "game/a.zip".
				String fp = (path.equals("")) ? file : path + File.separator + file;
				if (fp.endsWith(".zip")) {
					// An archive is unpacked into the current folder, not into a subfolder named
					// after it, and the archive itself is not copied.
					unzip(asm.open(fp), localPath);
				} else {
					copyAssets(asm, fp, new File(localPath, file));
				}

			}
		}
		// Always true. Failures surface as exceptions, except zip errors, which unzip prints and
		// swallows.
		return true;
	}
	
    public static int countFiles(AssetManager asm, String path) throws Exception {
        int cnt = 0;
        String[] files = asm.list(path);
        if (files.length == 0) {
              cnt += 1;
        } else {
            for (String file : files) {
                  String fp = (path.equals("")) ? file : path + File.separator + file;
                  if (fp.endsWith(".zip")) {
                        try (ZipInputStream inZip = new ZipInputStream(asm.open(fp))) {
                              ZipEntry zipEntry = inZip.getNextEntry();
                              while(zipEntry != null) {
                                          if (!zipEntry.isDirectory()) {
                                                cnt += 1;
                                          }
                                          zipEntry = inZip.getNextEntry();
                              }
                        } catch (FileNotFoundException e) {
                              // A broken archive keeps the entries counted before the failure.
                              e.printStackTrace();
                        } catch (IOException e) {
                              e.printStackTrace();
                        }
                  } else {
                        cnt += countFiles(asm, fp);
                  }
                    
            }
        }
        
        return cnt;
    }
	
	public static String getAppName(Context context) 
	{   
		PackageManager pm = context.getPackageManager();   
        ApplicationInfo ai = context.getApplicationInfo();
        String appName = ai.loadLabel(pm).toString();
        return appName;	
	}
	
    public static int getMetaDataInt(String key)
    {
        Context ctx = MainContext.Instance;
        if (ctx == null)
            return 0;
        int val = 0;
        try {

            String pkg = ctx.getPackageName();

             ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);

            // Bundle.getInt returns 0 for a missing key, so a missing key, a null context and an
            // unknown package all give 0.
            val = appInfo.metaData.getInt(key);

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }

        return val;
    }


	public static String getMetaDataString(String key)
	{
		Context ctx = MainContext.Instance;

		if (ctx == null)
		{
			return "";
		}

		String val = "";

		try
		{
			String pkg = ctx.getPackageName();

			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);

			// Bundle.getString returns null for a missing key, so callers can get null here, not
			// only "".
			val = appInfo.metaData.getString(key);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return val;

	}


	public static int getSDKType() {
		// A call made before MainContext.Instance is set caches 0 for good, since getMetaDataInt
		// returns 0 in that case.
		if (_sdkType != -1) {
			return _sdkType;
		} else {
			_sdkType = getMetaDataInt("HG_SDK_TYPE");
			return _sdkType;
		}
	}

	/**
	 * 获取versionCode
	 */

	public static int getVersionCode(Context context) {

		int versionCode = 0;

		try {
//			 context.getPackageName()获取主程序的包名
			
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					
					context.getPackageName(), 0);
			
			versionCode = packageInfo.versionCode;

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();

		}

		return versionCode;

	}

	public static void unzip(InputStream zipStream, File outdir) {
		Message msg;
		try (ZipInputStream inZip = new ZipInputStream(zipStream)) {
			File file = null;
			String zipDirectory = "";

			ZipEntry zipEntry = inZip.getNextEntry();

			byte[] buffer = new byte[1024 * 4];

			while (zipEntry != null) {
				if (!zipEntry.isDirectory()) {
					// Entry names are joined to outdir as given, and missing parent folders are
					// created first.
					file = new File(outdir, zipEntry.getName());
					File dir = file.getParentFile();
					if (!dir.exists()) {
						dir.mkdirs();
					}
					file.createNewFile();
					try (FileOutputStream fOut = new FileOutputStream(file)) {
						int len;
						// read returns -1 at the end of the current entry, so each file gets only
						// its own bytes.
						while ((len=inZip.read(buffer))!=-1)
						{
							fOut.write(buffer, 0, len);
						}
					}
					msg = new Message();
					msg.what = 5;
					// One message is posted per written file, matching the entries countFiles
					// counts.
					MainContext.mHandler.sendMessage(msg);
				}
				else {
					zipDirectory = zipEntry.getName();
					// Directory entry names end with a slash, which is dropped before mkdirs.
					zipDirectory = zipDirectory.substring(0, zipDirectory.length() - 1);
					file = new File(outdir, zipDirectory);
					file.mkdirs();
				}
				zipEntry = inZip.getNextEntry();
			}
		} catch (FileNotFoundException e) {

			e.printStackTrace();

		} catch (IOException e) {
			// Any I/O failure stops the rest of the archive and is only printed.
			e.printStackTrace();
		}

	}
}
