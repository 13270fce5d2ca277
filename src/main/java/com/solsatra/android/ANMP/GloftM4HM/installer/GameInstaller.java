package com.solsatra.android.ANMP.GloftM4HM.installer;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;

import com.google.android.vending.licensing.APKExpansionPolicy;
import com.google.android.vending.licensing.LicenseChecker;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftM4HM.MC4;
import com.solsatra.android.ANMP.GloftM4HM.R;
import com.solsatra.android.ANMP.GloftM4HM.installer.utils.DownloadComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Installer screen that MC4 starts for a result before the game. With the expansion files in
 * place it runs the licence check (LicenseStartCallback), which starts the game; without them, its
 * worker thread runs the expansion check (ExpansionLicenseCallback), whose policy lists the files
 * to download into the obb folder with the progress bar. Then the game is marked started
 * (nativeStart) and the installer returns to MC4. A refusal or an error shows one of the dialogs
 * 0-5 and the worker waits for its answer: cancel or back end the installer, download retries the
 * check (LicenseCheckCallback once the files are in place), settings ends it too.
 * Worker states: 0 waiting, 1 check, 2 download, 3 start.
 */
public class GameInstaller extends Activity implements Runnable
{
	public static boolean sbStarted = false;
	public static boolean mGameStarted = false;
	public static GameInstaller m_sInstance = null;
	public static final String mPreferencesName = "GameInstallerPrefs";
	public static String DATA_PATH = Environment.getExternalStorageDirectory() + "/Android/data/com.solsatra.android.ANMP.GloftM4HM/files";

	/** Probed after a refused check: unreachable means no connection (dialog 5), else refused (3). */
	public static String reachabilityUrl = "http://www.google.com";

	private static final int[] DIALOG_TITLES = { R.string.installer_title_0, R.string.installer_title_1, R.string.installer_title_2,
		R.string.installer_title_3, R.string.installer_title_4, R.string.installer_title_5 };
	private static final int[] DIALOG_MESSAGES = { R.string.installer_msg_0, R.string.installer_msg_1, R.string.installer_msg_2,
		R.string.installer_msg_3, R.string.installer_msg_4, R.string.installer_msg_5 };
	/** Dialogs of errors a retry may mend (check error, download error, no connection). */
	private static final boolean[] DIALOG_RETRY = { false, true, false, false, true, true };

	public final ArrayList<DownloadComponent> downloadComponents = new ArrayList<DownloadComponent>();
	/** Answer to the dialog shown: 0 none yet, 1 cancel or back, 2 download or settings. */
	public volatile int dialogResult = 0;
	public boolean downloadAccepted = false;
	public int progress = 0;
	/** Chooses dialog 0 instead of 2 for a refused start check. */
	public boolean useFallbackLicenseDialog = false;

	private int state = 0;
	private volatile boolean running = true;
	private boolean retryOffered = false;
	private APKExpansionPolicy policy;
	private LicenseChecker checker;

	public static String RetrieveObbPath()
	{
		return Environment.getExternalStorageDirectory() + "/Android/obb/com.solsatra.android.ANMP.GloftM4HM";
	}

	/**
	 * Marks the game started and returns to MC4, whose next resume runs initialize().
	 */
	static void nativeStart()
	{
		final GameInstaller installer = m_sInstance;
		mGameStarted = true;
		sbStarted = true;
		installer.running = false;
		installer.runOnUiThread(new Runnable()
		{
			public void run()
			{
				installer.setResult(RESULT_OK);
				installer.finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		m_sInstance = this;
		setContentView(R.layout.installer);
		new File(DATA_PATH).mkdirs();
		SUtils.setPreference("SDFolder", DATA_PATH, mPreferencesName);
		policy = new APKExpansionPolicy(this);
		Thread worker = new Thread(this, "GameInstaller");
		worker.setDaemon(true);
		worker.start();
		if (dataPresent())
			checker().checkAccess(new LicenseStartCallback(this, (byte) 0));
		else
			setState(1);
	}

	@Override
	protected void onDestroy()
	{
		running = false;
		finishLicenseCheck();
		super.onDestroy();
	}

	private LicenseChecker checker()
	{
		if (checker == null)
			checker = new LicenseChecker(this, policy);
		return checker;
	}

	/** The data is present when the main file, a stored patch file and every listed file are on disk. */
	private synchronized boolean dataPresent()
	{
		for (DownloadComponent component : downloadComponents)
			if (component.isValid() && !component.isDownloaded(new File(RetrieveObbPath())))
				return false;
		return new File(MC4.getMainFileLocation()).isFile()
			&& (SUtils.getPreferenceString("patchFileName", "ExpansionPrefs").trim().length() == 0 || new File(MC4.getPatchFileLocation()).isFile());
	}

	public void finishLicenseCheck()
	{
		if (checker != null)
		{
			checker.onDestroy();
			checker = null;
		}
	}

	public synchronized void setState(int state)
	{
		this.state = state;
	}

	/**
	 * Activity.showDialog(id), called by the licence callbacks from any thread, lands here: the
	 * dialog is built and shown on the UI thread by InstallDialogRunnable, and the worker waits for
	 * its answer in dialogResult.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		dialogResult = 0;
		retryOffered = DIALOG_RETRY[id] && !downloadAccepted;
		runOnUiThread(new InstallDialogRunnable(this, getString(DIALOG_TITLES[id]), getString(DIALOG_MESSAGES[id]), DIALOG_RETRY[id]));
		return null;
	}

	public boolean isUrlReachable(String url)
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			int code = connection.getResponseCode();
			connection.disconnect();
			return code == HttpURLConnection.HTTP_OK;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public void run()
	{
		while (running)
		{
			int current;
			synchronized (this)
			{
				current = state;
				state = 0;
			}
			if (current == 1)
				check();
			else if (current == 2)
				download();
			else if (current == 3)
				nativeStart();
			else if (dialogResult != 0)
				answerDialog();
			else
				pause(100);
		}
	}

	private static void pause(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
		}
	}

	private void check()
	{
		if (dataPresent())
		{
			LicenseCheckCallback callback = new LicenseCheckCallback(this, (byte) 0);
			checker().checkAccess(callback);
			while (running && !callback.responded)
				pause(100);
		}
		else
			checker().checkAccess(new ExpansionLicenseCallback(this, policy));
	}

	private void answerDialog()
	{
		int result = dialogResult;
		dialogResult = 0;
		if (result == 2 && retryOffered)
		{
			setState(1);
			return;
		}
		// cancel, back, or the settings screen opened: the game does not start
		running = false;
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				finish();
			}
		});
	}

	/**
	 * Downloads the listed files that are not yet complete, showing the progress over all of them;
	 * a failure shows dialog 5. The game starts only when no newer state arrived meanwhile.
	 */
	private void download()
	{
		ArrayList<DownloadComponent> components;
		synchronized (this)
		{
			components = new ArrayList<DownloadComponent>(downloadComponents);
		}
		File folder = new File(RetrieveObbPath());
		folder.mkdirs();
		long total = 0, done = 0;
		for (DownloadComponent component : components)
			total += component.getSize();
		progress = 0;
		runOnUiThread(new UpdateProgressTask(this));
		try
		{
			byte[] buffer = new byte[8192];
			for (DownloadComponent component : components)
			{
				if (!component.isValid() || component.isDownloaded(folder))
				{
					done += component.getSize();
					continue;
				}
				HttpURLConnection connection = (HttpURLConnection) new URL(component.getUrl()).openConnection();
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(15000);
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(component.getFile(folder));
				try
				{
					for (int n; running && (n = in.read(buffer)) > 0; )
					{
						out.write(buffer, 0, n);
						done += n;
						int percent = total > 0 ? (int) (done * 100 / total) : 0;
						if (percent != progress)
						{
							progress = percent;
							runOnUiThread(new UpdateProgressTask(this));
						}
					}
				}
				finally
				{
					out.close();
					in.close();
					connection.disconnect();
				}
				if (!component.isDownloaded(folder))
					throw new java.io.IOException("incomplete " + component.fileName);
			}
		}
		catch (Exception e)
		{
			if (running)
				showDialog(5);
			return;
		}
		synchronized (this)
		{
			if (state == 0)
				state = 3;
		}
	}
}
