/* Replacement for the text recogniser's options (Mobile Vision is not served): the recogniser
 * built on Tesseract takes none. */
package d.d.b.b.i.i;

public class h_2 {
}
