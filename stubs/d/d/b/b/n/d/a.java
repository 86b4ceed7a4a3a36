/* Replacement for a recognised text block (Mobile Vision is not served): a() is its text. */
package d.d.b.b.n.d;

public class a {
    private final String text;

    public a(String text) {
        this.text = text;
    }

    public String a() {
        return text;
    }
}
