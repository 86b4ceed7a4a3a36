package translator.app.shared.core.language;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter that shows each language by its name.
 */
public class LanguageAdapter extends ArrayAdapter<Language> {

    public LanguageAdapter(Context context, List<Language> languages) {
        super(context, android.R.layout.simple_spinner_item, languages);
        // The closed spinner uses the compact item layout; the open list uses dropdown rows.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
