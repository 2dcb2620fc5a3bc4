/*
 * Starts a payment or a charge by recording the request and creating an order, with itself passed
 * as the DoAfter handler. afterSuccess then sends a fixed payment (pay) or an unfixed one (charge)
 * to the SDK, using a pay point looked up in GardatroData. SDK results go to the PayInfo callback.
 * Only the latest request is kept in payInfo and context, so a new request replaces them.
 */
package com.belsanex.cn.ganga.gardatro.stub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bririrex.game.SGGameProxy;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.model.SGResult;
import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.gardatro.resource.GardatroData;
import com.belsanex.cn.ganga.gardatro.resource.GardatroData.GardatroPayPoint;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ChargerImpl extends Charger implements DoAfter {

	private PayInfo payInfo;
	private Context context;

	@Override
	public void pay(Context context, PayInfo payInfo) {

		this.context = context;

		// isCharge must be set before the order is created, since afterSuccess reads it to choose
		// doPay or doCharge.
		payInfo.isCharge = false;
		this.payInfo = payInfo;

		this.createOrder(context, payInfo, this, null);
	}

	@Override
	public void charge(Context context, PayInfo payInfo) {

		this.context = context;
		payInfo.isCharge = true;
		this.payInfo = payInfo;

		this.createOrder(context, payInfo, this, null);

	}

	@Override
	public void afterFailed(String errorInfo, Exception exception) {
		if (payInfo.payCallback != null)
			payInfo.payCallback.onFailed(errorInfo);

	}

	@Override
	public void afterSuccess(SFOrder order) {

		if (payInfo.isCharge) {
			doCharge(order);
		} else {
			doPay(order);
		}

	}

	/**
	 * context must be an Activity because it is cast for the SDK calls. The total is unitPrice
	 * times defaultCount converted to an int, so any fraction is dropped. The float menu is hidden
	 * for the payment and shown again once the SDK answers, whether or not the payment succeeded.
	 */
	public void doPay(SFOrder order) {

		BigDecimal unitPrice = new BigDecimal(payInfo.unitPrice);

		SFMoney money = SFMoney.createFromRMBFen(unitPrice).multiply(
				new BigDecimal(payInfo.defaultCount));

		int price = money.valueOfRMBFen().intValue();
		GardatroPayPoint payPoint = getPayPoint(price, payInfo.itemName);
		// When no pay point matches, the caller is told the payment failed.
		if (payPoint == null) {
			Log.e("gardatro", "没有找到计费点");
			afterFailed("没有找到计费点", null);
			return;
		}


		SGGameProxy.instance().hideFloatMenu((Activity) context);
		SGGameProxy.instance().payFixed((Activity) context, payInfo.itemName,
				payPoint.waresid, price, payPoint.count, order.orderId,
				new SGPayCallBackInf() {

					@Override
					public void onPay(SGResult sgResult) {

						// A null payCallback is allowed, as in afterFailed.
						if (sgResult.isOK()) {
							if (payInfo.payCallback != null)
								payInfo.payCallback.onSuccess("success");

							Log.e("gardatro", "支付成功");
						} else {
							if (payInfo.payCallback != null)
								payInfo.payCallback.onFailed("");

							Log.e("gardatro", "fail");
						}

						SGGameProxy.instance().showFloatMenu((Activity) context);

					}
				});

	}

	/**
	 * Same total and lookup as doPay, but the request goes through payUnFixed and the float menu
	 * is left untouched.
	 */
	public void doCharge(SFOrder order) {

		BigDecimal unitPrice = new BigDecimal(payInfo.unitPrice);

		SFMoney money = SFMoney.createFromRMBFen(unitPrice).multiply(
				new BigDecimal(payInfo.defaultCount));

		int price = money.valueOfRMBFen().intValue();
		GardatroPayPoint payPoint = getPayPoint(price, payInfo.itemName);
		if (payPoint == null) {
			Log.e("gardatro", "没有找到计费点");
			afterFailed("没有找到计费点", null);
			return;
		}


	      SGGameProxy.instance().payUnFixed((Activity)context,  payInfo.itemName, payPoint.waresid, price, 
	    		  payPoint.count, order.orderId, 
	                new SGPayCallBackInf() {
	                    @Override
	                    public void onPay(SGResult sgResult) {
	                    	
	                    	if(sgResult.isOK()){
								if (payInfo.payCallback != null)
									payInfo.payCallback.onSuccess("success");

								Log.e("gardatro", "支付成功");
							}else{
								if (payInfo.payCallback != null)
									payInfo.payCallback.onFailed("");

								Log.e("gardatro", "fail");
							}
	      

	                    }
	                    });

	
	}
 

	/**
	 * Scans the pay points in list order and returns the first whose productName equals payName
	 * and whose price equals the total or is 0. A price of 0 therefore matches any total for that
	 * name. With points (A, 600) then (A, 0), total 600 returns the first and 1200 the second; an
	 * unknown name gives null. payName must not be null.
	 */
	private GardatroPayPoint getPayPoint(int price, String payName) {
		ArrayList<GardatroPayPoint> pointList = GardatroData.instance().payPoints;
		int size = pointList.size();
		for (int ii = 0; ii < size; ii++) {
			GardatroPayPoint point = pointList.get(ii);
			// payname相等，且价格相等
			if (payName.equals(point.productName) && price == point.price) {
				return point;
			}
			// payname相等
			else if (payName.equals(point.productName) && point.price == 0) {
				return point;
			}
		}

		return null;
	}

}
