/*
 * Robolectric tests of the translator screen against a local TranslateServer, started once for the
 * class on a free port. open points the translate.url property at that server and builds an
 * activity with the given text; choose sets both spinners by language code; waitFor idles the main
 * looper while background work completes. The tests cover sorting and the fallback pair, saving,
 * translation, connection failure, clipboard buttons, voice input and reading aloud.
 */
package com.lorrador.translate.languagetranslateapp.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.Spinner;

import com.lorrador.translate.languagetranslateapp.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import translator.app.shared.core.language.Language;
import translateserver.TranslateServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which open later reads from getAddress.
        server = TranslateServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 tries of 50 ms give the ten-second limit; the loop stops early once the condition
        // holds.
        for (int tries = 0; tries < 200 && !condition.getAsBoolean(); tries++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the time ran out before the condition held.
        assertTrue(condition.getAsBoolean());
    }

    private static OcrTranslatorActivity open(String text) {
        // Set before each activity is built, so every test starts pointed at the local server even
        // after a test overrides the URL.
        System.setProperty("translate.url", "http://127.0.0.1:" + server.getAddress().getPort());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OcrTranslatorActivity.class);
        return Robolectric.buildActivity(OcrTranslatorActivity.class, intent.putExtra("data", text)).setup().get();
    }

    private static void choose(OcrTranslatorActivity activity, String from, String to) {
        // Selections are made by position in the activity's sorted list, which is looked up from
        // the code.
        activity.fromSpinner.setSelection(position(activity, from));
        activity.toSpinner.setSelection(position(activity, to));
        // Idling delivers the spinners' selection callbacks, which set the codes and save the
        // pair.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int position(OcrTranslatorActivity activity, String code) {
        // The loop has no upper bound, so a code missing from the list runs past its end and
        // throws IndexOutOfBoundsException.
        for (int position = 0; ; position++) {
            if (activity.languages.get(position).code.equals(code)) return position;
        }
    }

    private static String selected(Spinner spinner) {
        return ((Language) spinner.getSelectedItem()).code;
    }

    @Test
    public void opensWithSortedLanguagesFallbackPairAndText() {
        OcrTranslatorActivity activity = open("Hello world");
        List<Language> sorted = new ArrayList<>(activity.languages);
        // The activity's list must already be in name order.
        sorted.sort((first, second) -> first.name.compareTo(second.name));
        assertEquals(sorted, activity.languages);
        // With no pair saved in this test, the fallback pair is checked by its sorted positions.
        assertEquals(activity.languages.get(17).code, selected(activity.fromSpinner));
        assertEquals(activity.languages.get(15).code, activity.targetLang);
        assertEquals("Hello world", activity.sourceText.getText().toString());
    }

    @Test
    public void chosenAndSwappedPairsAreSavedForTheNextOpening() {
        OcrTranslatorActivity activity = open("");
        choose(activity, "en", "es");
        // A second activity reads the pair that the first one saved.
        OcrTranslatorActivity reopened = open("");
        assertEquals("en es", selected(reopened.fromSpinner) + " " + selected(reopened.toSpinner));
        reopened.findViewById(R.id.reversebutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The swap changes the codes at once, before any new translation.
        assertEquals("es en", reopened.sourceLang + " " + reopened.targetLang);
        // A third opening shows the swapped pair, so the swap was saved as well.
        activity = open("");
        assertEquals("es en", selected(activity.fromSpinner) + " " + selected(activity.toSpinner));
    }

    @Test
    public void translateButtonFillsTheTranslation() throws Exception {
        OcrTranslatorActivity activity = open("Hello world");
        choose(activity, "en", "es");
        activity.findViewById(R.id.tbutton).performClick();
        // The translation arrives from background work, so the test polls until it appears.
        waitFor(() -> activity.destText.getText().toString().equals("Hola Mundo"));
    }

    @Test
    public void unreachableEndpointShowsConnectionFail() throws Exception {
        OcrTranslatorActivity activity = open("Hello world");
        int closedPort;
        // A socket bound to port 0 and closed straight away leaves a port with nothing listening
        // on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The URL is overridden after the activity is built; the test passes only because the URL
        // is read when translating.
        System.setProperty("translate.url", "http://127.0.0.1:" + closedPort);
        activity.findViewById(R.id.tbutton).performClick();
        waitFor(() -> activity.getString(R.string.connectionfail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pasteCopyAndErase() {
        OcrTranslatorActivity activity = open("");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        activity.findViewById(R.id.paste).performClick();
        // With an empty clipboard, paste leaves the source text empty.
        assertEquals("", activity.sourceText.getText().toString());
        clipboard.setPrimaryClip(ClipData.newPlainText("", "pasted"));
        activity.findViewById(R.id.paste).performClick();
        assertEquals("pasted", activity.sourceText.getText().toString());
        activity.destText.setText("translated");
        activity.findViewById(R.id.copy).performClick();
        assertEquals("translated", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.erase).performClick();
        // The two texts are joined, so one assertion checks that both views are empty.
        assertEquals("", activity.sourceText.getText().toString() + activity.destText.getText());
    }

    @Test
    public void voiceInputIsTranslated() throws Exception {
        OcrTranslatorActivity activity = open("");
        choose(activity, "en", "es");
        activity.findViewById(R.id.btnSpeak).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Recognition must be asked for in the chosen source language.
        assertEquals("en", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // Two candidates are returned, and only the first becomes the source text.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(List.of("Hello world", "yellow world")));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("Hello world", activity.sourceText.getText().toString());
        // The voice result starts a translation without any button press.
        waitFor(() -> activity.destText.getText().toString().equals("Hola Mundo"));
    }

    @Test
    public void readAloudSpeaksTheTranslationOrAsksForTtsData() {
        OcrTranslatorActivity activity = open("");
        choose(activity, "en", "es");
        activity.destText.setText("Hola Mundo");
        // Marks Spanish as available in the shadow TTS engine.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        activity.findViewById(R.id.btnPlay).performClick();
        Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        // A passing data check makes the activity create its TTS engine.
        shadowOf(activity).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        ShadowTextToSpeech tts = shadowOf(activity.tts);
        // Init is fired by hand. After it, the engine must have spoken the translation in the
        // target language.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Hola Mundo", tts.getLastSpokenText());
        assertEquals("es", tts.getCurrentLanguage().getLanguage());

        activity.findViewById(R.id.btnPlay).performClick();
        check = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A failing data check must lead to the install-data intent instead.
        shadowOf(activity).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
