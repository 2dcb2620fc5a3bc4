/*
 * Runs a payment in stages. payExtend stores the new PayInfo and calls the inherited createOrder
 * with this object as the DoAfter handler. afterSuccess then calls doCharge when isCharge is set,
 * or doPay otherwise. Both compute a total price and an optional count from the remain JSON, then
 * call payUnFixed or payFixed on the SDK with the order id. SDK results and afterFailed errors go
 * to payInfo.payCallback whenever one is set.
 */
package com.belsanex.cn.ganga.gardatro.stub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bririrex.game.SGGameProxy;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.model.SGResult;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayExtend;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class payExtendImpl extends PayExtend implements DoAfter{

    /**
     * Holds the current request; the constructor and payExtend both cast the incoming PayInfo to
     * PayExtendInfo, so callers must pass that subtype.
     */
    private PayExtendInfo payInfo;
    private Context context;

    public payExtendImpl(Context context,PayInfo paySpec) {
        this.context=context;
        this.payInfo = (PayExtendInfo) paySpec;
    }

    @Override
    public void afterFailed(String errorInfo, Exception e) {
        // payCallback may be null, and then failures are dropped silently.
        if(payInfo.payCallback!=null)
            payInfo.payCallback.onFailed(errorInfo);
    }

    @Override
    public void afterSuccess(SFOrder order) {
        if(payInfo.isCharge){
            doCharge(order);
        }else {
            doPay(order);
        }
    }

    /**
     * 无界点儿调用 sdk 支付的地方，扩展的时候可参照此方法
     * @param order
     */
    public void doPay(SFOrder order){
        // The unit price is multiplied by defaultCount, read back in fen and cut to int by
        // intValue. For example, a unitPrice of 600 and a defaultCount of 2 give a price of 1200.
        BigDecimal priceDecimal = new BigDecimal(payInfo.unitPrice);
        SFMoney totalCharge = SFMoney.createFromRMBFen(priceDecimal).multiply(new BigDecimal(payInfo.defaultCount));
        
        int price =totalCharge.valueOfRMBFen().intValue();
        int count = 0;
        // count stays 0 when remain is null or empty, is not valid JSON, or has no "count" key; a
        // remain of {"count":3} gives 3.
        if(payInfo.remain != null && payInfo.remain.length() != 0){
            try {
                JSONObject remainJson =new JSONObject(payInfo.remain);

                if(remainJson.has("count")){
                    count =remainJson.getInt("count");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e("gardatro","count="+count);
        // context must be an Activity. The order id comes from the SFOrder that afterSuccess
        // received.
        SGGameProxy.instance().payFixed((Activity) context, payInfo.itemName,payInfo.itemCode, price, count, order.orderId, new SGPayCallBackInf() {
            @Override
            public void onPay(SGResult ret) {
                if(ret.isOK()){
                    // A null payCallback is allowed, as in afterFailed.
                    if(payInfo.payCallback!=null)
                        payInfo.payCallback.onSuccess("success");
                    Log.e("gardatro", "支付成功");
                }else {
                    if(payInfo.payCallback!=null)
                        payInfo.payCallback.onFailed("");
                    Log.e("gardatro", "fail");
                }
            }
        });

    }
    /**
     * 无界点儿调用 sdk 支付的地方，扩展的时候可参照此方法
     * @param order
     */
    public void doCharge(SFOrder order){
        // Same price and count calculation as doPay; only the SDK call differs, payUnFixed instead
        // of payFixed.
        BigDecimal priceDecimal = new BigDecimal(payInfo.unitPrice);
        SFMoney totalCharge = SFMoney.createFromRMBFen(priceDecimal).multiply(new BigDecimal(payInfo.defaultCount));

        int price =totalCharge.valueOfRMBFen().intValue();
        int count = 0;
        if(payInfo.remain != null && payInfo.remain.length() != 0){
            try {
                JSONObject remainJson =new JSONObject(payInfo.remain);

                if(remainJson.has("count")){
                    count =remainJson.getInt("count");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e("gardatro","count="+count);
        SGGameProxy.instance().payUnFixed((Activity) context, payInfo.itemName, payInfo.itemCode, price, count, order.orderId, new SGPayCallBackInf() {

            @Override
            public void onPay(SGResult ret) {
                // As in doPay, success and failure reach payCallback only when it is set, and
                // failure sends an empty message.
                if(ret.isOK()){
                    if(payInfo.payCallback!=null)
                        payInfo.payCallback.onSuccess("success");
                    Log.e("gardatro", "支付成功");
                }else {
                    if(payInfo.payCallback!=null)
                        payInfo.payCallback.onFailed("");
                    Log.e("gardatro", "fail");
                }
            }
        });
    }

    @Override
    public void payExtend(Context context, PayInfo payItem) {
        this.context=context;
        // This write goes to the previously stored PayExtendInfo, because payInfo is replaced on
        // the next line. The new item's isCharge therefore decides the branch in afterSuccess.
        payInfo.isCharge=false;
        payInfo = (PayExtendInfo) payItem;
        // Passes this as the DoAfter handler, so createOrder's outcome comes back through
        // afterSuccess or afterFailed.
        this.createOrder(context, payInfo, this, null);
    }

}
