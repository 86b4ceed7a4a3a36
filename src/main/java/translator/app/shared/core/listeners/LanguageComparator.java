/*
 * Comparator that sorts Language entries by display name with a locale-aware Collator, so accents
 * and letter case sort the way the user's language expects.
 */
package translator.app.shared.core.listeners;

import android.content.Context;

import translator.app.shared.core.language.Language;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders languages by name the way the context's locale sorts text.
 */
public class LanguageComparator implements Comparator<Language> {
    private final Collator collator;

    public LanguageComparator(Context context) {
        // Uses the first locale in the configuration's list, which is the user's top preferred
        // locale.
        collator = Collator.getInstance(context.getResources().getConfiguration().getLocales().get(0));
    }

    @Override
    public int compare(Language first, Language second) {
        return collator.compare(first.name, second.name);
    }
}
