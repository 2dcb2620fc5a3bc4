/*
 * Numeric channel codes that identify which distribution SDK a build targets, held as plain int
 * constants with no behaviour. The numbers count, not the order they are declared in: values run
 * from -1 to 166 with gaps, and several groups sit out of numeric order. MainCommon.getSDKType
 * yields an int read from the HG_SDK_TYPE meta-data entry, and nothing in these files checks that
 * the int is one of these codes. XSDKTYPE_9388 and XSDKTYPE_9388_Android both equal 98, so they
 * cannot both be case labels in one switch, and a number cannot be mapped back to just one of
 * those names.
 */
package com.hg.sdksupport;

public class SDKType {

	/**
	 * This is the only negative code. MainCommon also uses -1 to mean its cached SDK type has not
	 * been read yet, so a build whose meta-data holds -1 is read again on every getSDKType call.
	 */
	public static final int XSDKTYPE_NONE = -1;

	/**
	 * Zero is also what MainCommon.getMetaDataInt returns when the HG_SDK_TYPE entry is absent or
	 * no context is set yet, so those cases come out as this code.
	 */
	public static final  int XSDKTYPE_WIN					                    = 0;

	//91相关
	public static final int XSDKTYPE_91                                         = 3;
	/**
	 * Codes 1 to 3 are declared in reverse order, so compare by value, never by position.
	 */
	public static final int XSDKTYPE_LJ						    = 2;
	public static final int XSDKTYPE_PP						    = 1; //PP助手


	//360相关
	public static final int XSDKTYPE_360					                    = 7;

	//游戏基地
	public static final int XSDKTYPE_KY					                    = 4;

	//N多
	public static final int XSDKTYPE_NDUO					                    = 5;

	//AppStore渠道
	public static final int XSDKTYPE_APPSTORE                    = 6;

	//阿里相关
	public static final int XSDKTYPE_UC						    = 8;// 阿里UC渠道
	
	//百度
	public static final int XSDKTYPE_BAIDU = 9;

	//小米
	public static final int XSDKTYPE_XIAOMI	= 10;


	//当乐 
	public static final int  XSDKTYPE_DANGLE				= 11;

	public static final int XSDKTYPE_FORGAME = 12; // 共创世纪
	/**
	 * Codes 33 and 34 are declared here beside 12, not after 32.
	 */
	public static final int XSDKTYPE_FORGAME_APPSTORE = 33; // 共创世纪
	public static final int XSDKTYPE_FORGAME_ISO = 34;
	//豌豆荚
	public static final int XSDKTYPE_WDJ				=13;

	//安智
	public static final int XSDKTYPE_ANZHI				=14;

	//魔族卫相关
	public static final int XSDKTYPE_MZW				=15;

	//OPPO
	public static final int XSDKTYPE_OPPO				=16;

	//联想
	public static final int XSDKTYPE_LIANXIANG			=17;

	//vivo、步步高
	public static final int XSDKTYPE_vivo   = 18;

//华为
public static final int XSDKTYPE_HUAWEI   = 19;

//4399
public static final int XSDKTYPE_4399   = 20;
//8849
public static final int XSDKTYPE_8849   = 21;
// 游游幻
public static final int XSDKTYPE_YYH   = 22;
// pps
public static final int XSDKTYPE_PPS   = 23;
// 酷派
public static final int XSDKTYPE_KUPAI   = 24;
// 爱贝
public static final int XSDKTYPE_AM = 25;
// 优酷
public static final int XSDKTYPE_YOUKU = 26;
//itools
public static final int XSDKTYPE_ITOOLS = 27;

//同步推
public static final int XSDKTYPE_TONGBUTUI = 28;

//熊猫玩
public static final int XSDKTYPE_XY   = 29;
//海马玩
public static final int XSDKTYPE_HAIMA   = 30;
//爱4
public static final int XSDKTYPE_AISI   = 31;

//小小联盟
public static final int XSDKTYPE_XX   = 32;


	//宁波中搜与果盘
	public static final int XSDKTYPE_GUOPAN_ANDOIRD	=35;

	//新浪
	public static final int XSDKTYPE_SINA                   =36;

	//搜狗
	public static final int XSDKTYPE_SOGOU                  =37;

// 37wan
public static final int XSDKTYPE_37WAN   = 39;
	// 37wan2
	public static final int XSDKTYPE_37WAN_2   = 40;
	// 37wan3
	public static final int XSDKTYPE_37WAN_3   = 41;
// 3gguoji
public static final int XSDKTYPE_3G   = 38;
/**
 * 42 follows 38 here, while 39 to 41 are the 37WAN codes above.
 */
public static final int XSDKTYPE_3G_2   = 42;
// 应用宝
public static final int XSDKTYPE_YYB   = 43;
// 金立新版本
public static final int XSDKTYPE_KSW = 76;
/**
 * These share a name stem with 76, but their numbers are not contiguous with it.
 */
public static final int XSDKTYPE_KSW2 = 90;
public static final int XSDKTYPE_KSW3 = 91;
// 有米新版本
public static final int XSDKTYPE_YMOW1 = 77;
public static final int XSDKTYPE_YMOW2 = 78;
public static final int XSDKTYPE_YMOW3 = 79;
public static final int XSDKTYPE_SM = 89;
//百度多酷
public static final int XSDKTYPE_BDTB = 92;
	//威锐尚
	public static final int XSDKTYPE_WXRD = 93;
// 搜狗来啦
public static final int XSDKTYPE_SOGOULLQ = 94;
public static final int XSDKTYPE_49YOU = 95;
public static final int XSDKTYPE_YYLE = 96;
public static final int XSDKTYPE_KUGOU = 97;
public static final int XSDKTYPE_IAPPLE = 99;

//9388
public static final int XSDKTYPE_9388 				= 98;			//9388
// 9388Android
public static final int XSDKTYPE_9388_Android = 98;
// 9388木蚂蚁
public static final int XSDKTYPE_9388_MUMAYI = 101;
// 9388悠悠X
public static final int XSDKTYPE_9388_UUC = 102;
// 9388霜月X
public static final int XSDKTYPE_9388_SYKF = 103;

	/**
	 * 162 and 166 are the highest codes, yet they are declared before the 108 group.
	 */
	public static final int XSDKTYPE_YIJIE = 162;
	public static final int XSDKTYPE_YIJIE2 = 166;
//58pp
public static final int XSDKTYPE_58PLAY   = 108;
public static final int XSDKTYPE_58PLAY_NEW   =109;

/**
 * Codes 53 to 61 are spread across this block and the next few, declared out of numeric order.
 */
public static final int XSDKTYPE_KAIFU   = 57;
public static final int XSDKTYPE_DINGKAI   = 58;
public static final int XSDKTYPE_KAOPU   = 59;
public static final int XSDKTYPE_SAIZONG   = 60;
public static final int XSDKTYPE_HTC  = 61;

//海信游戏 YIGUO
public static final int XSDKTYPE_YIGUO   = 56;

//汉王
public static final int XSDKTYPE_HXYX   = 55;
//中兴
public static final int XSDKTYPE_TYYY   = 54;
public static final int XSDKTYPE_TYD   = 53;
// 乾象制1
public static final int XSDKTYPE_QXZ1 = 62;
// 乾象制2
public static final int XSDKTYPE_QXZ2 = 63;
// 乾象制3
public static final int XSDKTYPE_QXZ3 = 64;
// 乾象制4
public static final int XSDKTYPE_QXZ4 = 65;
// 乾象制5
public static final int XSDKTYPE_QXZ5 = 66;
// 乾象制6
public static final int XSDKTYPE_QXZ6 = 67;
// 乾象制7
public static final int XSDKTYPE_QXZ7 = 68;
	// 长虹优乐
	public static final int XSDKTYPE_YOULONG = 69;
	// 长虹优易
	public static final int XSDKTYPE_YOUYI = 70;
/**
 * 71 sits between the 62 to 70 run and the 72 to 75 run that follows.
 */
public static final int XSDKTYPE_ANFENG = 71;
// 天天玩
public static final int XSDKTYPE_TT1 =72;
public static final int XSDKTYPE_TT2 =73;
public static final int XSDKTYPE_TT3 =74;
public static final int XSDKTYPE_TT4 =75;
//天天玩（乾象制）
public static final int XSDKTYPE_IPLAY99   = 107;
}
