// Stand-in for MoEngage's notification action button.
package pushmodel;

import org.json.JSONObject;

/**
 * Plain holder; the action JSON is kept unparsed.
 */
public class ActionButton {

    public final String title;
    public final String actionId;
    public final JSONObject action;

    public ActionButton(String title, String actionId, JSONObject action) {
        this.title = title;
        this.actionId = actionId;
        this.action = action;
    }
}
