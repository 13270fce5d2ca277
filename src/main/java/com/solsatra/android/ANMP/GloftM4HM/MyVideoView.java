package com.solsatra.android.ANMP.GloftM4HM;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.VideoView;

import com.bda.controller.Controller;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Intro movie screen. MC4's initialize() hands it the main expansion zip (setZipLocation), Init()
 * looks for the movie in that zip and playMovie() starts this activity for request 10. The movie
 * plays muted through ZipFileContentProvider; a tap, the controller's A button, its completion or
 * an error stop it, and the activity returns RESULT_OK with the "VideoDone" extra, upon which MC4
 * creates the GL view. Without the movie in the zip it returns so at once.
 */
public class MyVideoView extends Activity
{
	/** The movie's entry in the main expansion zip. */
	public static String movieName = "intro.mp4";

	static MyVideoView instance = null;
	static VideoView player = null;

	private static String zipLocation = null;
	private static boolean movieFound = false;

	boolean isStopped = false;
	boolean trackProgress = true;
	/** 0 before playback, 1 playing, 2 stopped. */
	int playbackState = 0;
	final VideoProgressHandler progressHandler = new VideoProgressHandler(this);

	private Controller controller = null;

	public static void setZipLocation(String location)
	{
		zipLocation = location;
	}

	public static void Init()
	{
		movieFound = false;
		try
		{
			ZipFile zip = new ZipFile(zipLocation);
			movieFound = zip.getEntry(movieName) != null;
			zip.close();
		}
		catch (IOException e)
		{
		}
	}

	public static void playMovie()
	{
		MC4.activity.startActivityForResult(new Intent(MC4.activity, MyVideoView.class), 10);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		runOnUiThread(new OrientationTask(this));
		controller = Controller.getInstance(this);
		controller.init();
		controller.setListener(new GamepadControllerListener(this), new Handler());
		if (!movieFound)
		{
			stopVideo();
			return;
		}
		player = new VideoView(this);
		setContentView(player);
		player.setOnPreparedListener(new VideoPreparedListener(this));
		player.setOnCompletionListener(new VideoCompletionListener(this));
		player.setOnErrorListener(new VideoErrorListener(this));
		player.setOnClickListener(new VideoClickListener(this));
		player.setVideoURI(Uri.parse("content://" + getPackageName() + ".provider.ZipFileContentProvider/" + movieName));
		player.start();
		playbackState = 1;
		if (trackProgress)
			progressHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		controller.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		controller.onResume();
	}

	@Override
	protected void onDestroy()
	{
		controller.exit();
		super.onDestroy();
	}

	/**
	 * Ends playback once and returns VideoDone to MC4.
	 */
	public void stopVideo()
	{
		if (isStopped)
			return;
		isStopped = true;
		playbackState = 2;
		if (player != null)
		{
			player.stopPlayback();
			player = null;
		}
		Intent data = new Intent();
		data.putExtra("VideoDone", true);
		setResult(RESULT_OK, data);
		finish();
	}
}
