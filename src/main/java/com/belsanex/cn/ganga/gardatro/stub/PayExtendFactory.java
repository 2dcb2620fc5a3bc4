/*
 * Forwards payment requests to one payExtendImpl, created on the first call from that call's
 * context and PayInfo. Later calls reuse it, and its payExtend replaces the stored context and pay
 * info each time.
 */
package com.belsanex.cn.ganga.gardatro.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IPayExtend;
import com.belsanex.cn.ganga.base.PayInfo;

public class PayExtendFactory implements IPayExtend {

    private payExtendImpl payExtend;
    @Override
    public void payExtend(Context context, PayInfo payItem) {
        if(payExtend==null)
            payExtend=new payExtendImpl(context, payItem);
        payExtend.payExtend(context, payItem);
    }

}
