/*
 * Shows a source phrase and its translation, both passed in through the launching Intent, and lets
 * the user hear either one spoken, copy or share the translation, and mark or unmark it as a
 * favorite through the database adapter. onCreate reads the extras, binds the views and attaches
 * the inner click listeners. Each speech press builds a fresh TextToSpeech engine, and that
 * engine's init callback sets the locale from the language tag and then speaks. An interstitial ad
 * is loaded at creation and reloaded each time it is closed, and the speech and share actions show
 * it first when it is ready.
 */
package com.alderen.urduenglishtranslator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;


public class TranslateActivity extends AppCompatActivity {

    /**
     * Shown by the speech and share listeners and by the unsupported-source-language path;
     * InterstitialAdListener reloads it after each close.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Source and translated text from the Intent extras, shown in tvOutput and tvOutputResult.
     */
    private String strLang1,strLang2;
    /**
     * tts speaks the source text and tts2 the translation; each is shut down and replaced on every
     * press of its button.
     */
    private TextToSpeech tts, tts2;
    private AdView mAdView;
    private TextView tvOutput, tvOutputResult;
    private FloatingActionButton btnToSpeach1, btnCopy, btnShare, btnAddToFavorites, btnToSpeach2;
    private SQLiteAdapter dbAdapter;
    /**
     * Holds "1" while the current pair is a favorite; FavoriteClickListener compares against "1"
     * and treats any other value as not a favorite.
     */
    private String fav;
    /**
     * Language tags used to build each engine's Locale and stored with the pair when it is saved
     * as a favorite.
     */
    private String tagLang1,tagLang2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Prepare the Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));

        // The listener is attached before the first load so that closing any shown ad triggers the
        // next load.
        mInterstitialAd.setAdListener(new InterstitialAdListener());
        // Load ad container with the ad
        requestNewInterstitial();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Replaces the default up arrow with a copy tinted white by getColoredArrow.
            getSupportActionBar().setHomeAsUpIndicator(getColoredArrow());
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        dbAdapter = new SQLiteAdapter(getApplicationContext());


        // A missing extra leaves the matching field null.
        strLang1 = getIntent().getStringExtra("strLang1");
        strLang2 = getIntent().getStringExtra("strLang2");
        tagLang1 = getIntent().getStringExtra("tagLang1");
        tagLang2 = getIntent().getStringExtra("tagLang2");
        fav = getIntent().getStringExtra("Fav");


        /*get "ID' present on layout*/
        btnToSpeach1 = findViewById(R.id.btnToSpeachTra1);
        btnCopy = findViewById(R.id.btnCopyTra);
        btnShare = findViewById(R.id.btnShareTra);
        btnAddToFavorites = findViewById(R.id.btnAddToFavoritesTra);
        btnToSpeach2 = findViewById(R.id.btnToSpeachTra2);
        tvOutput = findViewById(R.id.tvOutput);
        // Global.fontsize is applied in scaled pixels, so it also follows the system font scale.
        tvOutput.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.fontsize);
        tvOutput.setText(strLang1);

        tvOutputResult = findViewById(R.id.tvOutputResult);
        tvOutputResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.fontsize);
        tvOutputResult.setText(strLang2);
        btnAddToFavorites.setOnClickListener(new FavoriteClickListener());


        /*Set the action bar title*/
        String title2 = getString(R.string.lang2);
        String title1 = getString(R.string.lang1);

        // The title is built as HTML so that fromHtml turns the font and b tags into white bold
        // spans; lang2 is placed before lang1.
        String htmlString = "<font color='#ffffff'><b>" + title2 + "  -  " + title1 + "</b></font>";
        getSupportActionBar().setTitle(Html.fromHtml(htmlString));

        btnCopy.setOnClickListener(new CopyClickListener());
        btnShare.setOnClickListener(new ShareClickListener());
        btnToSpeach2.setOnClickListener(new SpeakTranslatedClickListener());
        btnToSpeach1.setOnClickListener(new SpeakSourceClickListener());

    }


    // Load a new interstitial ad
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Wraps the support library back arrow for tinting and tints it white.
     */
    private Drawable getColoredArrow() {
        Drawable backArrow = this.getResources().getDrawable(
                R.drawable.abc_ic_ab_back_material);
        Drawable mutableArrow = DrawableCompat.wrap(backArrow);

        if (backArrow != null && mutableArrow != null) {
            // Mutating first gives this drawable its own state, so the tint does not reach other
            // users of the same resource.
            backArrow.mutate();
            DrawableCompat.setTint(mutableArrow, Color.WHITE);
        }

        return mutableArrow;
    }


    /**
     * Delegates to the super implementation of
     * {@link android.app.Activity#onCreateView onCreateView}.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    /**
     * Delegates to the super implementation of
     * {@link android.app.Activity#onCreateView onCreateView}.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Handles the action bar home button as a back press.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home (up) button acts like the device back button.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Return to the previous Activity
     * when the user presses the device back button
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /* create the speech engine for the translated text*/
    protected void createTextToSpeechForTranslated() {
        if (tts2 != null) {
            tts2.stop();
            tts2.shutdown();
        }
        tts2 = new TextToSpeech(this, new TextToSpeechTranslatedListener());

    }

    protected void speakOut2() {

        // QUEUE_FLUSH drops any utterance still playing, so only the latest press is heard.
        tts2.speak(tvOutputResult.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);

    }

    /**
     * Mirrors createTextToSpeechForTranslated for the source text, with the engine held in tts and
     * initialised by TextToSpeechSourceListener.
     */
    protected void createTextToSpeechForSource() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        tts = new TextToSpeech(this, new TextToSpeechSourceListener());

    }


    @Override
    public void onDestroy() {
        /*release the speech engines*/
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        if (tts2 != null) {
            tts2.stop();
            tts2.shutdown();
        }


        super.onDestroy();
    }

    /* speak message */
    private void speakOut() {
        // Called only from TextToSpeechSourceListener after a successful init, so tts is ready
        // when it runs.
        tts.speak(tvOutput.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);

    }

    class TextToSpeechSourceListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                // The Locale is built straight from the tag string; for example, a tag such as
                // "en" gives an English locale.
                int result = tts.setLanguage(new Locale(tagLang1));

                // A missing or unsupported voice shows a toast, and on this source path a loaded
                // ad is shown too. When init does not report SUCCESS, nothing is spoken and no
                // message appears.
                if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    Toast.makeText(getApplicationContext(), "This Language is not supported", Toast.LENGTH_SHORT).show();
                } else {
                    speakOut();
                }
            }
        }
    }

    class TextToSpeechTranslatedListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                // Same pattern as the source listener but with tagLang2, and no ad is shown when
                // the language is unsupported.
                int result = tts2.setLanguage(new Locale(tagLang2));

                if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
                    Toast.makeText(getApplicationContext(), "This Language is not supported", Toast.LENGTH_SHORT).show();
                } else {
                    speakOut2();
                }
            }
        }
    }


    class SpeakSourceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // The ad is shown before the engine is created, so speech can start while the ad is
            // still on screen.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            createTextToSpeechForSource();
        }
    }

    class SpeakTranslatedClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }

            createTextToSpeechForTranslated();
        }
    }

    /*Share the words*/
    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            // Sends the translation as plain text to any app that accepts ACTION_SEND.
            share.setType("text/plain");

            share.putExtra(Intent.EXTRA_SUBJECT, "Share translated text");

            share.putExtra(Intent.EXTRA_TEXT, tvOutputResult.getText().toString());
            // The chooser is titled with the app name.
            startActivity(Intent.createChooser(share, getResources().getString(R.string.app_name)));
        }
    }

    /*Copy the words*/
    class CopyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Only the translated text is copied; the source phrase is not.
            ClipData clip = ClipData.newPlainText("Text Label", tvOutputResult.getText().toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
        }
    }

    class FavoriteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {


            // The adapter is opened for writing before the text check, so an empty translation
            // opens it but saves nothing.
            dbAdapter.openToWrite();
            if (tvOutputResult.getText().toString().length() > 0) {
                // Each press flips the state and writes the new value. For example, with fav "1"
                // the pair is stored with "0" and fav becomes "0", so the next press stores "1"
                // again. Both texts are trimmed before they are saved.
                if (fav.equalsIgnoreCase("1")) {
                    //User wants to remove from favorite..
                    dbAdapter.Fav(tvOutput.getText().toString().trim(), tvOutputResult.getText().toString().trim(),
                            tagLang1, tagLang2, "0");
                    fav = "0";
                    Toast.makeText(TranslateActivity.this, "Successfully removed from favorite",
                            Toast.LENGTH_SHORT).show();

                } else {
                    //User wants to add to favorite..
                    dbAdapter.Fav(tvOutput.getText().toString().trim(), tvOutputResult.getText().toString().trim(),
                            tagLang1, tagLang2, "1");
                    fav = "1";
                    Toast.makeText(TranslateActivity.this, "Successfully added to favorite",
                            Toast.LENGTH_SHORT).show();

                }
            }


        }
    }

    class InterstitialAdListener extends AdListener {
        /**
         * Called when the interstitial ad is closed.
         * Request new ad
         */
        @Override
        public void onAdClosed() {
            // Loading again right after a close means an ad can be ready for the next action that
            // checks isLoaded.
            requestNewInterstitial();
        }
    }


}
