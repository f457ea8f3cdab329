// Stand-in for MoEngage's Logger: messages go to the Android log.
package logging;

import android.util.Log;

import kotlin.jvm.functions.Function0;

public class Logger {

    public static void print(Function0<String> message) {
        Log.d("MoEngage", message.invoke());
    }

    public static void print(int level, Throwable throwable, Function0<String> message) {
        Log.e("MoEngage", message.invoke(), throwable);
    }
}
