package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * Base of a channel charger: the order for each payment comes from the hub backend.
 */
public abstract class Charger implements ICharger {
	/** Order creation request and response types of the hub backend. */
	static final int ORDER_REQ = 153;
	static final int ORDER_RESP = 154;

	protected void createOrder(Context context, PayInfo payInfo, DoAfter doAfter, String extra) {
		order(context, payInfo, doAfter, extra);
	}

	/**
	 * Asks the backend for an order; state 1 carries the new order id, any other state refuses the
	 * payment.
	 */
	static void order(Context context, final PayInfo payInfo, final DoAfter doAfter, String extra) {
		IPW writer = new IPW();
		// The field order and 2-byte length prefixes form the order request body the backend
		// parses. Reordering them breaks the request.
		writer.writeUTF8WithLength(payInfo.cpOrderId, 2);
		writer.writeUTF8WithLength(payInfo.itemName, 2);
		writer.writeI32(payInfo.unitPrice);
		writer.writeI32(payInfo.defaultCount);
		writer.writeUTF8WithLength(payInfo.callBackUrl, 2);
		writer.writeUTF8WithLength(extra, 2);
		new ComReq().request(context, writer, ORDER_REQ, ORDER_RESP, new IHttpListener() {
			@Override
			public void response(boolean result, IPR reader, String notes) {
				// reader is null when result is false, so it must not be read on this branch.
				if (!result) {
					doAfter.afterFailed(notes, null);
				} else if (reader.readU8() != 1) {
					doAfter.afterFailed("order refused", null);
				} else {
					SFOrder order = new SFOrder(reader.readUTF8AsStringWithLength(2));
					// payCallback is optional. When set, it gets the order id before afterSuccess
					// runs.
					if (payInfo.payCallback != null) {
						payInfo.payCallback.onOderNo(order.orderId);
					}
					doAfter.afterSuccess(order);
				}
			}
		});
	}
}
