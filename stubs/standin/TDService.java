// Stand-in for the TD analytics service behind com.zenrario.td.TDReport: keeps every report it is
// sent, in order, each tagged with the account of the last login.
package standin;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TDService {
    public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    private static String account = "";

    public static void init(Context context, String appId, String channel) {
        account = "";
        reports.add("init app=" + appId + " channel=" + channel + " package=" + context.getPackageName());
    }

    public static void account(String accountId, String server, String name, int level, boolean newAccount, String roleId, boolean newRole) {
        account = accountId;
        reports.add("account " + accountId + " server=" + server + " name=" + name + " level=" + level
                + " newAccount=" + newAccount + " role=" + roleId + " newRole=" + newRole);
    }

    public static void event(String name, Map<String, ?> values) {
        reports.add("event " + name + " " + values + " account=" + account);
    }

    public static void payment(String accountId, String orderId, String goodsId, int amount, String currency) {
        reports.add("payment " + orderId + " goods=" + goodsId + " amount=" + amount + " " + currency + " account=" + accountId);
    }
}
