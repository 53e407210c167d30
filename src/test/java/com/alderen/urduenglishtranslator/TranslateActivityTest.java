/*
 * Drives the translation detail screen as a tap on a list row opens it, and checks its actions.
 * These are the shown texts and sizes, copying, sharing, the favorite toggle written to the table,
 * speaking each text in its language, closing, and when the full-screen ad is shown. Each open
 * seeds the table with the matching row first, so the screen's database writes find it.
 * Text-to-speech is driven by hand through Robolectric's shadow, whose init listener the test
 * calls itself.
 */
package com.alderen.urduenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {
    /** Opens the detail screen as a tap on a History row does, with the row's extras. */
    private TranslateActivity open(String fav) {
        // The row is stored first so that it becomes row 1, which the "ID" extra names. The extras
        // are the same ones Driver.tapOpensWater expects a list tap to send.
        Driver.insert("water", "پانی", fav);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateActivity.class)
                .putExtra("ID", "1").putExtra("strLang1", "water").putExtra("strLang2", "پانی")
                .putExtra("tagLang1", "en").putExtra("tagLang2", "ur").putExtra("Fav", fav);
        return Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
    }

    /** Presses a speak button and lets the engine report that it is ready. */
    private static ShadowTextToSpeech speak(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // Each press makes a new engine, so the latest instance is this press's. Calling onInit
        // with SUCCESS lets the screen go on to set the language and speak.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    @Test
    public void showsSourceAndTranslationUnderTheLanguageTitle() {
        TranslateActivity screen = open("0");
        TextView source = screen.findViewById(R.id.tvOutput);
        TextView translation = screen.findViewById(R.id.tvOutputResult);
        assertEquals("water", source.getText().toString());
        assertEquals("پانی", translation.getText().toString());
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, Global.fontsize, screen.getResources().getDisplayMetrics());
        assertEquals(px, source.getTextSize(), 0.01f);
        assertEquals(px, translation.getTextSize(), 0.01f);
        // The title reads Urdu first, although the extras give en then ur.
        assertEquals("Urdu - English", screen.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void copyPutsTheTranslationOnTheClipboard() {
        TranslateActivity screen = open("0");
        screen.findViewById(R.id.btnCopyTra).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the translation, not the source, is copied, as the first item of the primary clip.
        assertEquals("پانی", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheTranslationAsPlainText() {
        TranslateActivity screen = open("0");
        screen.findViewById(R.id.btnShareTra).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the app name as its title and wraps the SEND intent in EXTRA_INTENT.
        assertEquals(screen.getString(R.string.app_name), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("پانی", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favoriteButtonAddsAndRemovesTheRow() {
        TranslateActivity screen = open("0");
        screen.findViewById(R.id.btnAddToFavoritesTra).performClick();
        // The button toggles: from "0" a press sets the row's favorite to "1", and a second press
        // sets it back to "0", each with its own toast.
        assertEquals(Arrays.asList("water=پانی:1"), Driver.all());
        assertEquals("Successfully added to favorite", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btnAddToFavoritesTra).performClick();
        assertEquals(Arrays.asList("water=پانی:0"), Driver.all());
        assertEquals("Successfully removed from favorite", ShadowToast.getTextOfLatestToast());

        // Opening again inserts the same pair with "1", which replaces the old row. The table
        // still holds one row, now a favorite, and one press removes it.
        screen = open("1");
        screen.findViewById(R.id.btnAddToFavoritesTra).performClick();
        assertEquals(Arrays.asList("water=پانی:0"), Driver.all());
        assertEquals("Successfully removed from favorite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speakButtonsSpeakEachTextInItsLanguage() {
        // Robolectric's engine reports a language as available only once it is added here; both
        // are added so neither press hits the unsupported path.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("ur"));
        TranslateActivity screen = open("0");

        ShadowTextToSpeech engine = speak(screen, R.id.btnToSpeachTra1);
        assertEquals("water", engine.getLastSpokenText());
        // The source is spoken in tagLang1 and the translation in tagLang2.
        assertEquals(new Locale("en"), engine.getCurrentLanguage());

        engine = speak(screen, R.id.btnToSpeachTra2);
        assertEquals("پانی", engine.getLastSpokenText());
        assertEquals(new Locale("ur"), engine.getCurrentLanguage());
    }

    @Test
    public void speakingAgainShutsDownTheEngineBefore() {
        TranslateActivity screen = open("0");
        for (int button : new int[] {R.id.btnToSpeachTra1, R.id.btnToSpeachTra2}) {
            ShadowTextToSpeech first = speak(screen, button);
            speak(screen, button);
            // A second press on the same button shuts down the engine the first press made.
            assertTrue(first.isShutdown());
        }
    }

    @Test
    public void aLanguageTheEngineLacksIsReportedAndNotSpoken() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        TranslateActivity screen = open("0");
        ShadowTextToSpeech engine = speak(screen, R.id.btnToSpeachTra2);
        // Only "en" was made available, so the translation's button shows the unsupported toast
        // and nothing is spoken.
        assertNull(engine.getLastSpokenText());
        assertEquals("This Language is not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeAndBackCloseEachScreen() {
        Activity[] screens = {Robolectric.setupActivity(HistoryActivity.class),
                Robolectric.setupActivity(FavoriteActivity.class), open("0")};
        for (Activity screen : screens) {
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
        }
        // Fresh screens are built, since the first three are already finishing.
        screens = new Activity[] {Robolectric.setupActivity(HistoryActivity.class),
                Robolectric.setupActivity(FavoriteActivity.class), open("0")};
        for (Activity screen : screens) {
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }

    /** Counts what the screen asks of its interstitial; the rest is the ads stand-in's. */
    static class CountingInterstitial extends InterstitialAd {
        /**
         * Counts the calls made by the screen; each override counts and then defers to
         * InterstitialAd, so its loaded flag and listener call still happen.
         */
        int loads;
        int shows;

        CountingInterstitial(Context context) {
            super(context);
        }

        @Override
        public void loadAd(AdRequest request) {
            loads++;
            super.loadAd(request);
        }

        @Override
        public void show() {
            shows++;
            super.show();
        }
    }

    @Test
    public void aLoadedInterstitialIsShownBeforeShareAndReloadedWhenClosed() {
        TranslateActivity screen = open("0");
        assertTrue(screen.findViewById(R.id.adView) instanceof AdView);
        CountingInterstitial ad = new CountingInterstitial(screen);
        ad.setAdListener(screen.new InterstitialAdListener());
        // The screen's own InterstitialAdListener is attached and its private mInterstitialAd
        // field is replaced by reflection, so the share button works on this counted ad.
        ReflectionHelpers.setField(screen, "mInterstitialAd", ad);
        screen.findViewById(R.id.btnShareTra).performClick();
        // The ad is not loaded yet, so sharing does not show it.
        assertEquals(0, ad.shows);

        ad.loadAd(new AdRequest.Builder().build());
        screen.findViewById(R.id.btnShareTra).performClick();
        // Once loaded, share shows it once. show clears the loaded flag and calls onAdClosed, and
        // the screen's listener loads again. That makes loads 2, one here and one from the
        // listener, and leaves the ad loaded.
        assertEquals(1, ad.shows);
        assertEquals(2, ad.loads);
        assertTrue(ad.isLoaded());
    }
}
