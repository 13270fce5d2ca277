/*
 * Shows a promotional web page in a fixed-ratio box centred on the screen. Its special link
 * schemes become app launches, store or video intents, or a callback into MC4, and the activity
 * closes itself afterwards. The splash URL is built from a template by filling in the language,
 * country, device, firmware and size, and then its query string is replaced by an encrypted data
 * parameter. loadLanguageUrl and the two static cache methods each repeat this build; the static
 * ones add dl=1 and hand off to a background thread. Static fields such as languageIndex,
 * fitWidth, fitHeight, currentUrl and running are shared by the static entry points and the live
 * activity, so the call that ran last decides their values.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftM4HM.GLUtils.Encrypter;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.SUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SplashScreenActivity
  extends Activity
{
  /**
   * The size of the splash box in pixels, recomputed by onCreate and by both cache methods and
   * appended to the splash URL as width and height.
   */
  static int fitHeight;
  static int fitWidth;
  /**
   * An index into languageCodes, written by every URL builder before it is read.
   */
  public static int languageIndex = 0;
  public static boolean running = false;
  static int screenWidth = 800;
  static int screenHeight = 480;
  static boolean initialized = false;
  static Intent pendingIntent = null;
  static boolean pendingStart = false;
  static boolean cacheReady = false;
  /**
   * FROM, COUNTRY, LANG, DEVICE, FIRMWARE and VERSION are swapped in by literal string
   * replacement, so those words must not appear anywhere else in the template.
   */
  public static String splashUrlTemplate = "http://promo.example/redir/ads/splashscreen_view.php?from=FROM&country=COUNTRY&lg=LANG&d=DEVICE&f=FIRMWARE&game_ver=VERSION&igp_rev=1005&os=android";
  public static String currentUrl = "";
  /**
   * URLs starting with this prefix are always loaded inside the splash WebView rather than opened
   * externally.
   */
  public static String splashClickPrefix = "http://promo.example/redir/ads/splashscreen_click";
  /**
   * Redirect links with this prefix are opened through LinkOpenTask and close the splash, unless
   * they contain ctg=PLAY.
   */
  public static String redirectPrefix = "http://promo.example/redir/?from";
  public static String hocUrlTemplate = "http://promo.example/redir/ads/hocscreen.php?from=FROM&country=COUNTRY&lg=LANG&d=DEVICE&f=FIRMWARE&game_ver=VERSION&igp_rev=1005&os=android";
  /**
   * The order of this array defines the language index; onCreate falls back to index 0 for values
   * outside it.
   */
  public static String[] languageCodes = { "EN", "FR", "DE", "IT", "SP", "JP", "KR", "CN", "BR", "RU", "TR" };
  public RelativeLayout layout;
  private Display display;
  public WebView webView;
  
  public SplashScreenActivity()
  {
    SUtils.setContext(this);
  }
  
  /**
   * Sends a GET without following redirects and returns the Location header, or null when the
   * header is absent or anything fails; the connection is always disconnected.
   */
  static String GetRedirectUrl(String url)
  {
    HttpURLConnection connection = null;
    String location = null;
    try
    {
      connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setAllowUserInteraction(false);
      connection.setInstanceFollowRedirects(false);
      connection.setRequestMethod("GET");
      connection.connect();
      location = connection.getHeaderField("Location");
    }
    catch (MalformedURLException e)
    {
      location = null;
    }
    catch (Exception e)
    {
      location = null;
    }
    finally
    {
      if (connection != null) {
        connection.disconnect();
      }
    }
    System.gc();
    return location;
  }
  
  public static void SetWSLanguage(int language)
  {
    languageIndex = language;
  }
  
  /**
   * Reads the current fitWidth and fitHeight, so the box must be computed first; it then encrypts
   * the query and loads the result.
   */
  private void loadLanguageUrl(int language)
  {
    languageIndex = language;
    String country = Locale.getDefault().getCountry();
    String device = Build.MANUFACTURER + "_" + Build.MODEL;
    String firmware = Build.VERSION.RELEASE;
    // Spaces are stripped after substitution, so a model named Tab 10 ends up as Tab10 in the
    // device value.
    currentUrl = splashUrlTemplate.replace("VERSION", "1.2.3").replace("LANG", languageCodes[languageIndex]).replace("COUNTRY", country).replace("FROM", "M4HM").replace("DEVICE", device).replace("FIRMWARE", firmware).replaceAll(" ", "");
    currentUrl = currentUrl + "&width=" + fitWidth;
    currentUrl = currentUrl + "&height=" + fitHeight;
    // Everything after the first question mark is encrypted and sent as the single data parameter,
    // followed by enc=1.
    String[] parts = currentUrl.split("[?]");
    currentUrl = parts[0] + "?data=" + Encrypter.crypt(parts[1]) + "&enc=1";
    this.webView.loadUrl(currentUrl);
  }
  
  /**
   * Builds the download form of the splash URL from the current display size and starts
   * SplashLauncher on a new thread; SUtils must already hold a Context.
   */
  public static void cacheAndStart(int language)
  {
    languageIndex = language;
    String country = Locale.getDefault().getCountry();
    String device = Build.MANUFACTURER + "_" + Build.MODEL;
    String firmware = Build.VERSION.RELEASE;
    Display display = ((WindowManager)SUtils.getContext().getSystemService("window")).getDefaultDisplay();
    screenHeight = display.getHeight();
    screenWidth = display.getWidth();
    // Example for 800x480: the limits are 640 and 401. At height 424 the width is 639 and at 425
    // it is 641, so the loop ends with a 641x425 box, one step past the width limit.
    int maxWidth = Math.round(screenWidth * 0.8F);
    int maxHeight = Math.round(screenHeight * 0.835F);
    fitHeight = 0;
    fitWidth = 0;
    // grow a fixed-ratio box until it leaves the allowed part of the screen
    while ((fitWidth <= maxWidth) && (fitHeight <= maxHeight))
    {
      fitHeight += 1;
      fitWidth = Math.round(fitHeight * 1.5079365F);
    }
    currentUrl = splashUrlTemplate.replace("VERSION", "1.2.3").replace("LANG", languageCodes[languageIndex]).replace("COUNTRY", country).replace("FROM", "M4HM").replace("DEVICE", device).replace("FIRMWARE", firmware).replaceAll(" ", "");
    currentUrl = currentUrl + "&width=" + fitWidth;
    currentUrl = currentUrl + "&height=" + fitHeight;
    // Only the two cache methods add dl=1; loadLanguageUrl does not.
    currentUrl += "&dl=1";
    String[] parts = currentUrl.split("[?]");
    currentUrl = parts[0] + "?data=" + Encrypter.crypt(parts[1]) + "&enc=1";
    new Thread(new SplashLauncher(language)).start();
  }
  
  /**
   * Prepares the URL the same way as cacheAndStart, but hands off to SplashPrepareTask on a new
   * thread.
   */
  public static void cacheAndWait(int language)
  {
    languageIndex = language;
    String country = Locale.getDefault().getCountry();
    String device = Build.MANUFACTURER + "_" + Build.MODEL;
    String firmware = Build.VERSION.RELEASE;
    Display display = ((WindowManager)SUtils.getContext().getSystemService("window")).getDefaultDisplay();
    screenHeight = display.getHeight();
    screenWidth = display.getWidth();
    int maxWidth = Math.round(screenWidth * 0.8F);
    int maxHeight = Math.round(screenHeight * 0.835F);
    fitHeight = 0;
    fitWidth = 0;
    // grow a fixed-ratio box until it leaves the allowed part of the screen
    while ((fitWidth <= maxWidth) && (fitHeight <= maxHeight))
    {
      fitHeight += 1;
      fitWidth = Math.round(fitHeight * 1.5079365F);
    }
    currentUrl = splashUrlTemplate.replace("VERSION", "1.2.3").replace("LANG", languageCodes[languageIndex]).replace("COUNTRY", country).replace("FROM", "M4HM").replace("DEVICE", device).replace("FIRMWARE", firmware).replaceAll(" ", "");
    currentUrl = currentUrl + "&width=" + fitWidth;
    currentUrl = currentUrl + "&height=" + fitHeight;
    currentUrl += "&dl=1";
    String[] parts = currentUrl.split("[?]");
    currentUrl = parts[0] + "?data=" + Encrypter.crypt(parts[1]) + "&enc=1";
    new Thread(new SplashPrepareTask(language)).start();
  }
  
  private void openAmazonLink(String url)
  {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
    if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
      intent = new Intent("android.intent.action.VIEW", Uri.parse(url.replace("amzn://", "http://")));
    }
    startActivity(intent);
  }
  
  /**
   * Encrypts the query of url the same way the splash builders do, fetches it with a blocking GET
   * and returns the body with its line breaks removed, or null on any failure.
   */
  public static String getHttpResponse(String url)
  {
    String response = null;
    BufferedReader reader = null;
    try
    {
      String[] parts = url.split("[?]");
      String encryptedUrl = parts[0] + "?data=" + Encrypter.crypt(parts[1]) + "&enc=1";
      HttpClient client = new DefaultHttpClient();
      HttpResponse httpResponse = client.execute(new HttpGet(encryptedUrl));
      reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
      StringBuffer buffer = new StringBuffer("");
      String line;
      while ((line = reader.readLine()) != null) {
        buffer.append(line);
      }
      reader.close();
      response = buffer.toString();
    }
    catch (Exception e) {}
    finally
    {
      // Closes the reader when the try block ended before its own close call.
      if (reader != null) {
        try
        {
          reader.close();
        }
        catch (Exception e) {}
      }
    }
    return response;
  }
  
  private static native void splashScreenFuncGLOT(String message);
  
  /**
   * Starts PendingSplashStarter on a new thread only once cacheReady is set; before that the call
   * does nothing.
   */
  public static void startCached()
  {
    if (cacheReady) {
      new Thread(new PendingSplashStarter()).start();
    }
  }
  
  /**
   * running is cleared before finish, so it reads false even if finish throws; any exception is
   * ignored.
   */
  final void closeActivity()
  {
    try
    {
      running = false;
      finish();
      return;
    }
    catch (Exception e) {}
  }
  
  /**
   * getLaunchIntentForPackage returns null for an app that is not installed; the resulting
   * exception is ignored, so nothing opens.
   */
  public final void launchPackage(String packageName)
  {
    try
    {
      Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
      intent.addCategory("android.intent.category.LAUNCHER");
      startActivity(intent);
      return;
    }
    catch (Exception e) {}
  }
  
  public void onBackPressed()
  {
    closeActivity();
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Without a live MC4 activity the splash closes at once.
    if (MC4.activity == null)
    {
      closeActivity();
      return;
    }
    Intent intent = getIntent();
    // Out-of-range values map to 0, so both -1 and 11 give EN.
    int language = intent.getExtras().getInt("language", languageIndex);
    if (language < 0) {
      language = 0;
    }
    if (language >= languageCodes.length) {
      language = 0;
    }
    // A cached page is used only when both wasCached and a file path are supplied.
    boolean wasCached = intent.getExtras().getBoolean("wasCached", false);
    String filePath = intent.getExtras().getString("filePath");
    this.display = ((WindowManager)getSystemService("window")).getDefaultDisplay();
    screenHeight = this.display.getHeight();
    screenWidth = this.display.getWidth();
    this.layout = new RelativeLayout(this);
    this.webView = new WebView(this);
    this.webView.setHorizontalScrollBarEnabled(false);
    this.webView.setVerticalScrollBarEnabled(false);
    this.webView.setBackgroundColor(0);
    this.webView.setInitialScale(100);
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setAppCacheEnabled(false);
    this.webView.getSettings().setSupportZoom(false);
    this.webView.getSettings().setBuiltInZoomControls(false);
    this.webView.getSettings().setLoadWithOverviewMode(true);
    this.webView.getSettings().setUseWideViewPort(false);
    this.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
    this.webView.setWebViewClient(new glWebViewClient(this));
    this.webView.setWebChromeClient(new SplashWebChromeClient(this));
    // This is the same box fit as in the cache methods, and it must run before loadLanguageUrl,
    // which reads fitWidth and fitHeight.
    int maxWidth = Math.round(screenWidth * 0.8F);
    int maxHeight = Math.round(screenHeight * 0.835F);
    fitHeight = 0;
    fitWidth = 0;
    // grow a fixed-ratio box until it leaves the allowed part of the screen
    while ((fitWidth <= maxWidth) && (fitHeight <= maxHeight))
    {
      fitHeight += 1;
      fitWidth = Math.round(fitHeight * 1.5079365F);
    }
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(fitWidth, fitHeight);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    this.layout.addView(this.webView, layoutParams);
    setContentView(this.layout);
    if ((wasCached) && (filePath != null)) {
      this.webView.loadUrl("file://" + filePath);
    } else {
      loadLanguageUrl(language);
    }
    running = true;
  }
  
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  protected void onStart()
  {
    super.onStart();
  }
  
  protected void onStop()
  {
    super.onStop();
  }
  
  /**
   * When no app handles vnd.youtube, it falls back to the web watch page, so vnd.youtube:abc
   * becomes a watch address with v=abc.
   */
  private void openYoutubeLink(String url)
  {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
    if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
      intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=" + url.replace("vnd.youtube:", "")));
    }
    startActivity(intent);
  }
  
  private void openMarketLink(String url)
  {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
    if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
      intent = new Intent("android.intent.action.VIEW", Uri.parse("http://market.android.com/" + url.replace("market://", "")));
    }
    startActivity(intent);
  }
  
  /**
   * Routes every navigation in the splash page: most custom schemes trigger an action and close
   * the activity, and anything else loads in place.
   */
  static class glWebViewClient
    extends WebViewClient
  {
    final SplashScreenActivity activity;
    /**
     * Set by onReceivedError and checked at the next onPageFinished, which closes the activity and
     * then clears the flag.
     */
    boolean errorOccurred = false;
    /**
     * Declared volatile so that the write from the UI callback is visible to other threads.
     */
    volatile boolean loading = true;

    glWebViewClient(final SplashScreenActivity activity) {
      super();
      this.activity = activity;
    }

    /**
     * Null or empty URLs are ignored, and any failure to start the view intent is swallowed.
     */
    public final void openUri(final String url) {
      if (url != null && url.length() > 0) {
        try {
          final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
          this.activity.startActivity(intent);
        }
        catch (Exception ignored) {}
      }
    }

    @Override
    public void onPageFinished(final WebView webView, final String url) {
      if (this.errorOccurred) {
        this.activity.closeActivity();
      }
      this.errorOccurred = false;
      this.loading = false;
    }

    @Override
    public void onPageStarted(final WebView webView, final String url, final Bitmap favicon) {
      // Each page start launches a PageStartTask on its own thread and passes it this client.
      new Thread(new PageStartTask(this)).start();
    }

    @Override
    public void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
      this.errorOccurred = true;
    }

    /**
     * Always returns true, so the WebView never navigates on its own; links that stay in the
     * splash are loaded explicitly.
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
      if (url.startsWith("play:")) {
        this.activity.launchPackage(url.replace("play:", "").split("[?]")[0]);
        this.activity.closeActivity();
      }
      else if (url.startsWith("link:")) {
        openUri(url.replace("link:", ""));
        this.activity.closeActivity();
      }
      else if (url.startsWith("exit:")) {
        this.activity.closeActivity();
      }
      else if (url.startsWith("goto:")) {
        try {
          // Exceptions from the MC4 callback are swallowed so the activity still closes.
          MC4.splashScreenFunc(url.replace("goto:", ""));
        }
        catch (Exception ignored) {}
        this.activity.closeActivity();
      }
      else {
        // Click-tracking URLs under splashClickPrefix skip the external checks and go straight to
        // the final load.
        if (!url.startsWith(SplashScreenActivity.splashClickPrefix)) {
          if (url.startsWith("market://")) {
            this.activity.openMarketLink(url);
            this.activity.closeActivity();
            return true;
          }
          if (url.startsWith("amzn://")) {
            this.activity.openAmazonLink(url);
            this.activity.closeActivity();
            return true;
          }
          // A redirectPrefix URL that contains ctg=PLAY is not sent to LinkOpenTask and instead
          // falls through to load in place.
          if (url.startsWith(SplashScreenActivity.redirectPrefix) && url.indexOf("ctg=PLAY") == -1) {
            new Thread(new LinkOpenTask(this, url)).start();
            this.activity.closeActivity();
            return true;
          }
          if (url.startsWith("vnd.youtube:")) {
            this.activity.openYoutubeLink(url);
            this.activity.closeActivity();
            return true;
          }
        }
        webView.loadUrl(url);
      }
      return true;
    }
  }
}
