package ocr;

import java.util.List;

/**
 * One entry of "result" in a Nanonets OCR reply: the predictions made for one uploaded image.
 */
public class NanoResult {

    private List<Prediction> prediction;
    private String filepath;

    public List<Prediction> getPrediction() {
        return prediction;
    }

    public String getFilepath() {
        return filepath;
    }

    /**
     * A table found in the image, as its cells.
     */
    public static class Prediction {

        private List<NanoCell> cells;

        public List<NanoCell> getCells() {
            return cells;
        }
    }
}
