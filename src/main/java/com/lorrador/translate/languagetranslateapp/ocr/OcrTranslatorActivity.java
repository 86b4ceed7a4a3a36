/*
 * A translation screen that starts from text passed under the "data" extra and offers two language
 * spinners filled from LanguageManager's list, sorted. translate builds a GET URL from the source
 * text and the sourceLang and targetLang fields, then runs TranslateTask. That task fetches the
 * response on a background thread and, on the main thread, writes the joined translation into
 * destText behind a progress dialog. Speech output starts with a voice-data check result (request
 * 0) that creates the TextToSpeech engine, whose onInit reads destText aloud in targetLang. A
 * speech-recognition result (request 1) fills the source text, translates it and shows or reloads
 * the interstitial.
 */
package com.lorrador.translate.languagetranslateapp.ocr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.lorrador.translate.languagetranslateapp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import translator.app.shared.core.language.Language;
import translator.app.shared.core.language.LanguageAdapter;
import translator.app.shared.core.language.LanguageManager;
import translator.app.shared.core.listeners.CopyClickListener;
import translator.app.shared.core.listeners.EraseClickListener;
import translator.app.shared.core.listeners.FromLanguageSelectedListener;
import translator.app.shared.core.listeners.LanguageComparator;
import translator.app.shared.core.listeners.PasteClickListener;
import translator.app.shared.core.listeners.PlayClickListener;
import translator.app.shared.core.listeners.SpeakClickListener;
import translator.app.shared.core.listeners.SwapClickListener;
import translator.app.shared.core.listeners.ToLanguageSelectedListener;
import translator.app.shared.core.listeners.TranslateClickListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

public class OcrTranslatorActivity extends Activity implements TextToSpeech.OnInitListener {

	public LanguageManager languageManager;
	public ProgressDialog progressDialog;
	public EditText sourceText;
	public EditText destText;
	public Spinner fromSpinner;
	public Spinner toSpinner;
	public String initialText;
	/**
	 * Hold language codes taken from the spinners; translate builds its URL from both, and onInit
	 * uses targetLang as the speech locale.
	 */
	public String targetLang;
	public String sourceLang;
	public Context context;
	public TextToSpeech tts;
	public InterstitialAd interstitialAd;
	public List<Language> languages;
	/**
	 * Request code of the text-to-speech voice-data check handled in onActivityResult.
	 */
	public static final int DEFAULT_CODE = 0;

	/**
	 * Needs sourceText to be bound, so it works only after onCreate; the input method is asked to
	 * hide the keyboard for sourceText's window token.
	 */
	public static void hideKeyboard(OcrTranslatorActivity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.sourceText.getWindowToken(), 0);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case DEFAULT_CODE:
				// A passing voice-data check creates the engine with this activity as listener, so
				// speech happens in onInit once the engine is ready; otherwise the system
				// installer for voice data is opened.
				if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
					Log.d("TEST", "RESULT_SPEECH");
					tts = new TextToSpeech(this, this);
				} else {
					Log.d("TEST", "INSTALL_TTS_DATA");
					Intent installIntent = new Intent();
					installIntent
							.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
					startActivity(installIntent);
				}
				break;
			// Request code 1 carries speech-recognition results: the first, best-ranked hit
			// replaces the source text, the cursor moves to its end, and translation starts at
			// once.
			case 1:
				if (resultCode == RESULT_OK && null != data) {
					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					sourceText.setText(result.get(0));
					sourceText.setSelection(sourceText.getText().length());
					translate();

					// The interstitial is shown if it has already loaded; otherwise a new load
					// starts, so it can be shown next time.
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					} else {
						interstitialAd.loadAd(new AdRequest(new AdRequest.Builder()));
					}

				}
				break;
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		setContentView(R.layout.activity_main_trltr);

		String sAppId = getString(R.string.app_id);

		// initialize ads with the app id
		MobileAds.initialize(this, sAppId);


		AdView adView = findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest(new AdRequest.Builder());
		adView.loadAd(adRequest);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.intercitial_ad_unit_id));
		interstitialAd.loadAd(new AdRequest(new AdRequest.Builder()));


		// Text passed by the launching activity; it fills sourceText at the end of onCreate.
		initialText=getIntent().getStringExtra("data");


		// initialize variables
		sourceText = findViewById(R.id.srctext);
		destText = findViewById(R.id.dsttext);
		languageManager = new LanguageManager(this);

		// open and load run before the saved ids and the language list are read below.
		languageManager.open();
		languageManager.load();

		this.progressDialog = new ProgressDialog(context);
		this.progressDialog.setCancelable(false);

		// add the languages to the spinners
		fromSpinner = findViewById(R.id.spinnerfrom);
		toSpinner = findViewById(R.id.spinnerto);

		ArrayList<Language> avGoogleLangs = new ArrayList<>();
		int[] langs = languageManager.getSavedLanguageIds();
		// These fallback positions apply when a saved id is not found in the sorted list; position
		// 17 needs at least 18 languages.
		int position_from = 17;
		int position_to = 15;
		int iterator = 0;
		int currentCode = 0;
		languages = languageManager
				.getLanguages();
		Collections.sort(languages, new LanguageComparator(this));
		// Finds the sorted positions of the two saved ids, e.g. ids found at positions 3 and 8
		// give from=3 and to=8; langs must hold at least two entries, and avGoogleLangs keeps the
		// same order, so spinner positions and indexes into languages agree.
		for (Language currentLang : languages) {
			currentCode = currentLang.id;
			if (currentCode == langs[0]) {
				position_from = iterator;
			}
			if (currentCode == langs[1]) {
				position_to = iterator;
			}
			avGoogleLangs.add(currentLang);
			iterator++;
		}

		LanguageAdapter adapter = new LanguageAdapter(
				this, avGoogleLangs);



		fromSpinner.setAdapter(adapter);
		toSpinner.setAdapter(adapter);

		//default values
		fromSpinner.setSelection(position_from);
		toSpinner.setSelection(position_to);

		// The initial codes come from the same positions the spinners were set to.
		sourceLang = languages.get(position_from).code;

		targetLang = languages.get(position_to).code;


		// initialize buttons and add listeners
		Button trbutton = findViewById(R.id.tbutton);

		ImageView btnSpeak = findViewById(R.id.btnSpeak);
		ImageView btnPlay = findViewById(R.id.btnPlay);
		ImageView paste = findViewById(R.id.paste);
		ImageView copy = findViewById(R.id.copy);
		ImageView erase = findViewById(R.id.erase);

		trbutton.setOnClickListener(new TranslateClickListener(this));

		paste.setOnClickListener(new PasteClickListener(this));

		copy.setOnClickListener(new CopyClickListener(this));

		erase.setOnClickListener(new EraseClickListener(this));

		btnSpeak.setOnClickListener(new SpeakClickListener(this));

		btnPlay.setOnClickListener(new PlayClickListener(this));

		Button btnSwap = findViewById(R.id.reversebutton);
		btnSwap.setOnClickListener(new SwapClickListener(this));

		fromSpinner.setOnItemSelectedListener(new FromLanguageSelectedListener(this));

		toSpinner.setOnItemSelectedListener(new ToLanguageSelectedListener(this));

		// Set only after every listener is attached.
		sourceText.setText(initialText);
	}


	@Override
	public void onDestroy() {
		// Shuts down speech, then dismisses and nulls the dialog; TranslateTask checks
		// progressDialog for null, so a task that finishes later leaves the dialog alone.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		if (progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Speech stops and the engine is released whenever the activity is no longer visible; a
		// new engine is created only by a later passing voice-data check.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
	}



	public void translate() {
		try {
			// Encodes the text as UTF-8 form data, e.g. sourceLang "en", targetLang "fr" and text
			// "hi there" give
			// .../translate_a/single?client=gtx&sl=en&tl=fr&dt=t&ie=UTF-8&oe=UTF-8&q=hi+there.
			String sourceQueryText = URLEncoder.encode(sourceText.getText()
					.toString(), "UTF-8");
			// The endpoint's address is the system property translate.url.
			String urlStr = System.getProperty("translate.url", "https://translate.googleapis.com")
					+ "/translate_a/single?"
					+ "client=gtx&" + "sl="
					+ this.sourceLang + "&tl=" + this.targetLang + "&dt=t&ie=UTF-8&oe=UTF-8&q="
					+ sourceQueryText;

			// The request runs on the task's background thread, while onPreExecute and
			// onPostExecute run on the main thread.
			new TranslateTask().execute(urlStr);
		} catch (Exception e) {
			// An exception while building the URL is only printed, and no task starts.
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The result type is Object, but doInBackground returns the String from readJSONFeed, which
	 * onPostExecute casts back.
	 */
	public class TranslateTask extends
			AsyncTask<String, Void, Object> {
		@Override
		public Object doInBackground(String... urls) {
			return readJSONFeed(urls[0]);
		}

		@Override
		public void onPreExecute() {
			// Skips the dialog when the context is gone, when the dialog was released in
			// onDestroy, or when it is already showing.
			if (context != null && progressDialog != null
					&& !progressDialog.isShowing()) {
				String sourceTrl="",destTrl="";
				if (fromSpinner!=null && fromSpinner.getSelectedItem()!=null){
					sourceTrl=fromSpinner.getSelectedItem().toString();
				}
				if (toSpinner!=null && toSpinner.getSelectedItem()!=null){
					destTrl=toSpinner.getSelectedItem().toString();
				}

				String progressMessage;
				// Spinner items are shown through toString; when either one is missing a generic
				// message is used, otherwise the message names both.
				if (TextUtils.isEmpty(sourceTrl) || TextUtils.isEmpty(destTrl)){
					progressMessage = "Translating please wait...";
				} else {
					progressMessage = "Translating "+sourceTrl+" to "+destTrl;
				}
				progressDialog.setMessage(progressMessage);
				progressDialog.show();
			}
			super.onPreExecute();
		}

		@Override
		public void onPostExecute(Object result) {

			String jsonString = (String) result;
			if (context != null) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// "[\"ERROR\"]" is the marker that readJSONFeed appends when an exception occurs or
				// the status is not 200.
				if (jsonString.equals("[\"ERROR\"]")) {
					Toast.makeText(context,
							getResources().getString(R.string.connectionfail),
							Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONArray jsonArray = new JSONArray(jsonString);

						String res = "";

						// The response's first element is an array of segments, each with the
						// translated text at index 0; segments are joined with no separator, e.g.
						// "Bonjour " and "le monde" give "Bonjour le monde".
						for (int i = 0; i < jsonArray.getJSONArray(0).length(); i++) {
							res += jsonArray.getJSONArray(0).getJSONArray(i)
									.getString(0);
						}
						destText.setText(res);

					} catch (Exception e) {
						// A response of another shape is only logged, and destText keeps its
						// previous text.
						Log.d("JSONFeedTask", String.valueOf(e.getLocalizedMessage()));
					}
				}
			}

		}

		public String readJSONFeed(String URL) {
			StringBuilder stringBuilder = new StringBuilder();
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpGet httpGet = new HttpGet(URL);
				HttpResponse response = httpClient.execute(httpGet);
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				// Only status 200 reads the body; lines are joined without their line breaks,
				// which leaves the JSON unchanged.
				if (statusCode == 200) {
					HttpEntity entity = response.getEntity();
					InputStream inputStream = entity.getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(inputStream));
					String line;
					while ((line = reader.readLine()) != null) {
						stringBuilder.append(line);
					}
					inputStream.close();
				} else {
					// Any other status yields the error marker that onPostExecute checks for.
					Log.d("JSON", "Failed to download file");
					stringBuilder.append("[\"ERROR\"]");
				}
			} catch (Exception e) {
				Log.d("readJSONFeed", String.valueOf(e.getLocalizedMessage()));
				stringBuilder.append("[\"ERROR\"]");
			} finally {
				// Runs on success and on failure, releasing the client's connections.
				httpClient.getConnectionManager().shutdown();
			}
			return stringBuilder.toString();
		}

	}


	@Override
	public void onInit(int initStatus) {
		// check for successful instantiation
		Log.d("TEST", "initStatus-->" + initStatus);
		Log.d("TEST", "dsttext-->" + destText.getText().toString());

		// Only a successful init speaks: the locale is built from the targetLang code, and
		// QUEUE_FLUSH drops anything still queued before destText is read.
		if (initStatus == TextToSpeech.SUCCESS) {
			tts.setLanguage(new Locale(targetLang, ""));
			tts.speak(destText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
		}
	}


}
