// Stand-in for MoEngage's notification texts.
package pushmodel;

/**
 * Plain holder; CharSequence allows styled text.
 */
public class ContentText {

    public final CharSequence title;
    public final CharSequence message;
    public final CharSequence summary;

    public ContentText(CharSequence title, CharSequence message, CharSequence summary) {
        this.title = title;
        this.message = message;
        this.summary = summary;
    }
}
