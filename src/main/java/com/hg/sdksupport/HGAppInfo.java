/*
 * Fixed app name, in-game currency name and product id strings.
 */
package com.hg.sdksupport;

public class HGAppInfo {
    public final static String AppName = "无双乱舞";
    public final static String GoodsName = "元宝";
    public final static String PRODUCT_ID = "6";
}
