/* Replacement for the text recogniser (Mobile Vision is not served): the frame's pixels go to
 * Tesseract, and each paragraph it reads becomes one block. */
package d.d.b.b.n.d;

import android.util.SparseArray;

import d.d.b.b.i.i.i;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.Word;

import java.awt.image.BufferedImage;
import java.util.List;

public class b_2 {
    private final i engine;

    public b_2(i engine, Object unused) {
        this.engine = engine;
    }

    public SparseArray<a> a(d.d.b.b.n.b_2 frame) {
        int width = frame.a.a;
        int height = frame.a.b;
        int[] pixels = new int[width * height];
        frame.b.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        SparseArray<a> blocks = new SparseArray<>();
        Tesseract tesseract = (Tesseract) engine.b();
        for (Word paragraph : tesseract.getWords(List.of(image), ITessAPI.TessPageIteratorLevel.RIL_PARA)) {
            blocks.append(blocks.size(), new a(paragraph.getText().trim()));
        }
        return blocks;
    }
}
