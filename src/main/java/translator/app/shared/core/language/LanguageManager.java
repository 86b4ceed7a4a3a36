package translator.app.shared.core.language;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrador.translate.languagetranslateapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the shipped language list (string-arrays language_codes and language_names, where a
 * language's id is its index) and keeps the chosen pair in the app's preferences.
 */
public class LanguageManager {
    public Context context;
    public SharedPreferences preferences;
    public List<Language> languages = new ArrayList<>();

    public LanguageManager(Context context) {
        this.context = context;
    }

    /**
     * Must run before the saved-pair methods; until then preferences is null.
     */
    public void open() {
        preferences = context.getSharedPreferences("languages", Context.MODE_PRIVATE);
    }

    public void load() {
        String[] codes = context.getResources().getStringArray(R.array.language_codes);
        String[] names = context.getResources().getStringArray(R.array.language_names);
        // Clearing first lets load run again without duplicating entries.
        languages.clear();
        // Ids are array indexes, so reordering either array changes what saved ids mean. The names
        // array needs at least codes.length entries.
        for (int id = 0; id < codes.length; id++) {
            languages.add(new Language(id, codes[id], names[id]));
        }
    }

    public List<Language> getLanguages() {
        // Callers get a copy, so sorting it leaves this list in index order.
        return new ArrayList<>(languages);
    }

    /** Returns {fromId, toId}; -1 stands for a side never saved. */
    public int[] getSavedLanguageIds() {
        return new int[]{preferences.getInt("from", -1), preferences.getInt("to", -1)};
    }

    public void saveLanguageIds(int fromId, int toId) {
        preferences.edit().putInt("from", fromId).putInt("to", toId).apply();
    }
}
