/*
 * Shows a title-less, non-cancellable EULA dialog with privacy, terms and EULA links and a yes
 * button, its text sized from a width the caller passes in. onCreate wires small listener classes
 * that each keep a back-reference to the dialog and use its activity to start view intents for
 * URLs built by getLinkTo. enableImmersiveMode hides the system bars and installs
 * UiVisibilityListener, which schedules hideSystemUi again whenever the bars come back. Callers
 * build it with the three-argument constructor and supply an EulaCallback through setListener.
 */
package com.solsatra.android.ANMP.GloftM4HM.Eula;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftM4HM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftM4HM.GLUtils.LowProfileListener;
import com.solsatra.android.ANMP.GloftM4HM.R;

import java.util.Locale;

public class EulaDialog extends Dialog {
    /**
     * Prefix for every link getLinkTo builds; the redirect path and query are appended to it.
     */
    static String baseUrl = "https://links.example";
    /**
     * Package-visible so the link listeners can start intents from it.
     */
    Activity activity;
    /**
     * Stays null until setListener is called.
     */
    EulaCallback listener;
    /**
     * Width in pixels that onCreate turns into the agreement text size.
     */
    private int width;
    private int height;

    private EulaDialog(Activity activity) {
        super(activity);

        this.width = 0;
        this.height = 0;

        this.activity = activity;
    }

    /**
     * The fields are zeroed first and then overwritten with the given size; width must be set
     * before onCreate runs, since it sizes the text.
     */
    public EulaDialog(Activity activity, int width, int height) {
        super(activity);

        this.width = 0;
        this.height = 0;

        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        this.activity.startActivity(intent);
    }

    /**
     * Below KitKat it clears the flags and then asks for low-profile bars; from KitKat on it
     * applies LowProfileListener.IMMERSIVE_FLAGS. ImmersiveRunnable calls it again after the bars
     * reappear.
     */
    final void hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            // Immersive sticky fullscreen with hidden navigation
            getWindow().getDecorView().setSystemUiVisibility(LowProfileListener.IMMERSIVE_FLAGS);
        }
    }

    /**
     * Builds the redirect URL by appending key=value pairs in a fixed order, so category EULA
     * gives a query starting ctg=EULA&from=M4HM&op=ANMP&country=. Values go through String.format
     * with Locale.US and are not URL-encoded.
     */
    static String getLinkTo(String category)
    {
        String query = "";
        query = query + String.format(Locale.US, "ctg=%s", category);
        query = query + String.format(Locale.US, "&from=%s", "M4HM");
        query = query + String.format(Locale.US, "&op=%s", "ANMP");
        query = query + String.format(Locale.US, "&country=%s", Device.retrieveDeviceCountry());
        // The language is upper-cased, so a device language of en is sent as lg=EN.
        query = query + String.format(Locale.US, "&lg=%s", Device.retrieveDeviceLanguage().toUpperCase());
        query = query + String.format(Locale.US, "&hdidfv=%s", Device.getHDIDFV());
        query = query + String.format(Locale.US, "&game_ver=%s", "1.2.3e");
        query = query + String.format(Locale.US, "&d=%s", Device.getPhoneManufacturer() + "_" + Device.getPhoneModel());
        query = query + String.format(Locale.US, "&f=%s", Device.getDeviceFirmware());

        // These keys are sent with empty values.
        query = query + "&anonymous=";
        query = query + "&fbid=";
        query = query + "&gliveusername=";
        query = query + "&googleplaygames=";

        query = query + String.format(Locale.US, "&clientid=%s", "YOUR_CLIENT_ID");
        query = query + "&os=android";
        query = query + "&user_age=0";
        query = query + "&gender=";
        query = query + "&can_open_external_pages=1";

        // The status is always sent as google_optout, and the ad id only when it is 0: a status of
        // 1 yields google_optout=1&google_adid= with the id left empty.
        int adIdStatus = Device.getGoogleAdIdStatus();
        query = query + String.format(Locale.US, "&google_optout=%d", adIdStatus);
        query = query + String.format(Locale.US, "&google_adid=%s", adIdStatus == 0 ? Device.getGoogleAdId() : "");

        return baseUrl + "/redir/?" + query;
    }

    /**
     * Bars are hidden first, then the listener is installed so any later return of the bars
     * triggers hiding again.
     */
    public final void enableImmersiveMode()
    {
        hideSystemUi();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));
    }

    public final void setListener(EulaCallback eulaCallback) {
        this.listener = eulaCallback;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_eula);
        // With the dialog not cancellable, Back does not dismiss it; the Back key only reaches
        // BackKeyListener's popup.
        setCancelable(false);

        TextView agreeTextView1 = findViewById(R.id.agreeTextView1);
        TextView agreeTextView2 = findViewById(R.id.agreeTextView2);

        // Three percent of the width, truncated: a width of 1080 gives 32.4, cut to 32 px.
        int fontPx = (int)(this.width * 0.03);

        agreeTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontPx);
        agreeTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontPx);

        // Exactly one label stays visible: labelLink1 for Arabic, labelLink2 for every other
        // language.
        if (Device.retrieveDeviceLanguage().toUpperCase().equals("AR"))
            findViewById(R.id.labelLink2).setVisibility(View.GONE);
        else {
            findViewById(R.id.labelLink1).setVisibility(View.GONE);
        }

        // Each listener receives this dialog so it can reach its activity.
        setOnKeyListener(new BackKeyListener(this));
        findViewById(R.id.privacyLink).setOnClickListener(new PrivacyClickListener(this));
        findViewById(R.id.conditionsLink).setOnClickListener(new TermsClickListener(this));
        findViewById(R.id.eulaLink).setOnClickListener(new EulaClickListener(this));
        findViewById(R.id.yes_button).setOnClickListener(new AcceptClickListener(this));
    }
}
