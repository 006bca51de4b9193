/*
 * Runs each download on its own thread and writes to a side file with a .part suffix. The side
 * file takes the APK's name only after the whole body has been read, so openFile never finds a
 * half-written package. The static field lets other code reach the running instance: onCreate sets
 * it, and onDestroy clears it only if it still points to this instance.
 */
package com.zjxl.util;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 游戏安装包下载服务: started with the APK's address in extra "url", it downloads the APK (the file
 * appears only when complete); on quit MainActivity either installs it (openFile) or stops the
 * service. The running service is held in service.
 */
public class DownLoadAPKService extends Service {
	public static Service service;
	private File apkFile;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		File dir = getExternalFilesDir(null);
		// Uses the app's external files folder, or internal storage when that folder is
		// unavailable.
		apkFile = new File(dir != null ? dir : getFilesDir(), "game.apk");
		service = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart with a null intent, or an intent without the extra, starts no download.
		final String url = intent == null ? null : intent.getStringExtra("url");
		if (url != null) {
			new Thread() {
				@Override
				public void run() {
					download(url);
				}
			}.start();
		}
		// If the process is killed, the system does not restart the service to resume.
		return START_NOT_STICKY;
	}

	private void download(String url) {
		File part = new File(apkFile.getPath() + ".part");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			// Any final status other than 200 ends the attempt and leaves any earlier APK
			// untouched.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				return;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			connection.disconnect();
			// The old APK is removed before the finished side file takes its name.
			apkFile.delete();
			part.renameTo(apkFile);
		} catch (IOException e) {
			Log.w("DownLoadAPKService", "download failed: " + e);
		}
	}

	/** Opens the package installer for the downloaded APK; does nothing while it is not there. */
	public void openFile() {
		if (apkFile == null || !apkFile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// Needed because the activity is started from a service, which has no task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		if (service == this) {
			service = null;
		}
		super.onDestroy();
	}
}
