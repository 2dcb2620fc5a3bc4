package paychannel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stands in for the payment channel's pay screen, which GardaTroPayLoadFragment starts for a result with the platform
 * order (extras orderId, amount, goodsName). No money can be taken here: it checks the order and answers, in the
 * result extras respCode/errorCode/respMsg, "01" (not paid), or "00" (paid) only for the one order that follows a
 * test's own call of setNextPaid(). An order without id or amount answers "01" with errorCode "param".
 */
public class PayChannelActivity extends Activity {
	private static boolean nextPaid;

	/** Marks the next order handed to the channel as paid. */
	public static synchronized void setNextPaid() {
		nextPaid = true;
	}

	private static synchronized boolean takePaid() {
		boolean paid = nextPaid;
		nextPaid = false;
		return paid;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		String orderId = getIntent().getStringExtra("orderId");
		Intent answer = new Intent();
		if (orderId == null || orderId.isEmpty() || getIntent().getIntExtra("amount", 0) <= 0) {
			answer.putExtra("respCode", "01").putExtra("errorCode", "param").putExtra("respMsg", "订单参数错误");
		} else if (takePaid()) {
			answer.putExtra("respCode", "00").putExtra("respMsg", "订单 " + orderId + " 已支付");
		} else {
			answer.putExtra("respCode", "01").putExtra("errorCode", "unpaid").putExtra("respMsg", "订单 " + orderId + " 未支付");
		}
		setResult(RESULT_OK, answer);
		finish();
	}
}
