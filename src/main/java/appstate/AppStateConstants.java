package appstate;

/**
 * State shared between HomeFragment and the floating chat head while a route is driven.
 */
public final class AppStateConstants {

    public static final String TAG = "ChatHead";

    /**
     * Index of the stop the chat head shows: the stop navigated to, then the next open one.
     */
    public static int currentPosition;

    /**
     * Index of the stop last skipped or failed from the route list.
     */
    public static int currentStopPosition;

    /**
     * Index of the stop last marked done from the route list.
     */
    public static int lastDoneIndex;

    private AppStateConstants() {
    }
}
