package translator.app.shared.core.language;

/**
 * One language of the translate endpoint: its position in the shipped list, its code and its
 * name. The spinners and the progress message show the name.
 */
public class Language {
    public int id;
    public String code;
    public String name;

    public Language(int id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    /**
     * ArrayAdapter draws each item with toString; returning anything else changes every spinner
     * row.
     */
    @Override
    public String toString() {
        return name;
    }
}
