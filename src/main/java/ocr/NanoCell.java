package ocr;

/**
 * One cell of a table read by Nanonets OCR: its row, its column label (such as "Name",
 * "Address", "Phone") and the text read.
 */
public class NanoCell {

    private int row;
    private String label;
    private String text;

    public int getRow() {
        return row;
    }

    public String getLabel() {
        return label;
    }

    public String getText() {
        return text;
    }
}
