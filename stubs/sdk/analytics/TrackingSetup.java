// Stand-in for the start-up call of an analytics SDK that the code names only as TrackingSetup: it tracks nothing.
package analytics;

import android.app.Application;

public class TrackingSetup {

    public static void initialize(Application application) {
    }
}
