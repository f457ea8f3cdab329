// Stand-in for MoEngage's SdkTask: a named piece of background work.
package tasks;

public class SdkTask {

    public final String tag;
    public final boolean isSynchronous;
    public final Runnable runnable;

    public SdkTask(String tag, boolean isSynchronous, Runnable runnable) {
        this.tag = tag;
        this.isSynchronous = isSynchronous;
        this.runnable = runnable;
    }
}
