/* Stand-in for the ads SDK's ad request (ads are not rebuilt), built from its builder f_2.a. */
package d.d.b.b.a;

public class f_2 {
    public f_2(a builder) {
    }

    public static class a {
    }
}
