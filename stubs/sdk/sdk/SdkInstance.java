// Stand-in for MoEngage's SdkInstance: the app id, its notification settings, a logger and a background task runner.
package sdk;

import android.util.Log;

import com.moengage.core.config.NotificationConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import tasks.SdkTask;

/**
 * The chain initConfig.push.meta holds just the NotificationConfig given to MoEngage's builder.
 */
public class SdkInstance {

    public final String appId;
    public final InitConfig initConfig;
    public final TaskHandler taskHandler = new TaskHandler();
    public final SdkLogger logger = new SdkLogger();

    public SdkInstance(String appId, NotificationConfig notificationConfig) {
        this.appId = appId;
        this.initConfig = new InitConfig(notificationConfig);
    }

    public static class InitConfig {

        public final PushConfig push;

        InitConfig(NotificationConfig meta) {
            this.push = new PushConfig(meta);
        }
    }

    public static class PushConfig {

        public final NotificationConfig meta;

        PushConfig(NotificationConfig meta) {
            this.meta = meta;
        }
    }

    /** Runs tasks one at a time off the main thread. */
    public static class TaskHandler {

        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void execute(SdkTask task) {
            executor.execute(task.runnable);
        }
    }

    public static class SdkLogger {

        public void log(Function0<String> message) {
            Log.d("MoEngage", message.invoke());
        }

        /**
         * The level is ignored; each such message is logged as an error.
         */
        public void log(int level, Throwable throwable, Function0<String> message) {
            Log.e("MoEngage", message.invoke(), throwable);
        }
    }
}
