/*
 * Streams a KML file through SAX. A KmlPlacemark is opened at each Placemark start tag and added
 * to the document at its end tag. In between, each element's text is buffered and stored on the
 * placemark for address and coordinates elements. Elements outside any Placemark are ignored.
 */
package kml;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects the Placemarks of a KML file into a KmlDocument.
 */
public class KmlHandler extends DefaultHandler {

    private final KmlDocument document = new KmlDocument();
    /**
     * Text can arrive in several characters chunks, so it is appended here and cleared at every
     * start tag.
     */
    private final StringBuilder text = new StringBuilder();
    private KmlPlacemark placemark;

    public KmlDocument getDocument() {
        return document;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (name(localName, qName).equals("Placemark")) {
            placemark = new KmlPlacemark();
        }
        // Because the buffer is cleared at every start tag, a parent element's text is lost once a
        // child starts, so only leaf elements such as address and coordinates give usable text.
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (placemark == null) {
            return;
        }
        String name = name(localName, qName);
        if (name.equals("Placemark")) {
            document.placemarks.add(placemark);
            placemark = null;
        } else if (name.equals("address")) {
            placemark.address = text.toString().trim();
        } else if (name.equals("coordinates") && placemark.coordinates == null) {
            placemark.coordinates = text.toString().trim();
        }
    }

    /**
     * The element name without a namespace prefix, whether or not the parser is namespace aware.
     */
    private static String name(String localName, String qName) {
        String name = localName == null || localName.isEmpty() ? qName : localName;
        // indexOf returns -1 when there is no prefix, so substring(0) keeps the whole name;
        // "kml:Placemark" becomes "Placemark".
        return name.substring(name.indexOf(':') + 1);
    }
}
