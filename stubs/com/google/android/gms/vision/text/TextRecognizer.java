/* Replacement for the text recogniser (Mobile Vision is not served): the frame's pixels go to
 * Tesseract, and each paragraph it reads becomes one block. */
package com.google.android.gms.vision.text;

import android.util.SparseArray;

import com.google.android.gms.internal.vision.NativeTextRecognizer;
import com.google.android.gms.vision.Frame;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.Word;

import java.awt.image.BufferedImage;
import java.util.List;

/**
 * Runs Tesseract on the frame's bitmap, copied into an RGB image, and makes each paragraph one
 * trimmed block, keyed 0, 1, 2 in the order Tesseract returns them.
 */
public class TextRecognizer {
    private final NativeTextRecognizer engine;

    public TextRecognizer(NativeTextRecognizer engine) {
        this.engine = engine;
    }

    public SparseArray<TextBlock> detect(Frame frame) {
        int width = frame.metadata.width;
        int height = frame.metadata.height;
        int[] pixels = new int[width * height];
        frame.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        SparseArray<TextBlock> blocks = new SparseArray<>();
        Tesseract tesseract = (Tesseract) engine.getHandle();
        for (Word paragraph : tesseract.getWords(List.of(image), ITessAPI.TessPageIteratorLevel.RIL_PARA)) {
            blocks.append(blocks.size(), new TextBlock(paragraph.getText().trim()));
        }
        return blocks;
    }
}
