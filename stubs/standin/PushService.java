// Stand-in for the push service behind com.zenrario.jpush.JPushMgr: registers a device by its
// package (the registration id is derived from it) and keeps every call it is sent, in order.
package standin;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushService {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static String register(Context context) {
        String registrationId = Integer.toHexString(context.getPackageName().hashCode());
        calls.add("register " + context.getPackageName() + " " + registrationId);
        return registrationId;
    }

    public static void onPause(Context context) {
        calls.add("pause " + context.getClass().getName());
    }

    public static void onResume(Context context) {
        calls.add("resume " + context.getClass().getName());
    }
}
