/*
 * Loads a bundled binary configuration once and exposes it as a lazily created singleton.
 * instance() reads the resource through loadLocalResource and undoes the XOR encoding. It then
 * checks a leading magic number and fills appID, signkey, screen and env, followed by a
 * count-prefixed list of pay points. A separate game zone record sits in a static field shared by
 * every caller of setGameInfo and getGameInfo.
 */
package com.belsanex.cn.ganga.gardatro.resource;

import com.belsanex.cn.ganga.base.IBH;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.IR;

import java.io.InputStream;
import java.util.ArrayList;

public class GardatroData {
	static private GardatroData instance = null;
	private static gameZoneInfo gameInfo = null;
	public String appID;
	public String signkey;
	public int screen;
	public int env;

	/**
	 * If any step throws, the stack trace is printed and the object created at the start is still
	 * returned, with only the fields read before the failure set; because instance is then
	 * non-null, later calls never retry the load.
	 */
	static public GardatroData instance() {

		if (GardatroData.instance == null) {

			try {

				GardatroData.instance = new GardatroData();

				// A null result here makes the next line throw, which ends in the catch below.
				IPW w = GardatroData.instance.loadLocalResource();

				byte[] newbuf = IBH.decodeXorVB1(w.toByteArray(), 7);

				IPR r = new IPR(newbuf);

				int magic = r.readI32();

				if (magic != Resource.ONLIE_CF_MAGIC) {
					throw new Exception();
				}

				GardatroData.instance.appID = r.readUTF8AsStringWithLength(2);
				GardatroData.instance.signkey = r.readUTF8AsStringWithLength(2);
				GardatroData.instance.screen = r.readI32();
				GardatroData.instance.env = r.readI32();

				int pointsCount = r.readI32();

				// Each record is two length-prefixed strings followed by count and price, in file
				// order; a pointsCount of zero or less leaves payPoints empty.
				for (int i = 0; i < pointsCount; i++) {
					GardatroPayPoint payPoint = new GardatroPayPoint();

					payPoint.waresid = r.readUTF8AsStringWithLength(2);
					payPoint.productName = r.readUTF8AsStringWithLength(2);
					payPoint.count = r.readI32();
					payPoint.price = r.readI32();

					GardatroData.instance.payPoints.add(payPoint);
				}

			} catch (Throwable tr) {

				new Exception("don't find the necessary configuration file")
						.printStackTrace();

			}
		}

		return GardatroData.instance;
	}

	public ArrayList<GardatroPayPoint> payPoints = new ArrayList<GardatroPayPoint>();

	public static class GardatroPayPoint {
		public int count;
		public int price;
		public String productName;
		public String waresid;
	}

	/**
	 * Copies the whole resource stream into an IPW in 1024-byte chunks until read returns -1; a
	 * missing resource or a read error yields null, and an opened stream is always closed.
	 */
	public IPW loadLocalResource() {

		IPW w = null;

		try {

			InputStream ins = null;

			try {

				ins = GardatroData.class.getResourceAsStream(IR.Base()
						+ new String(Resource.ZY_COMMON_LOCAL_CONFIG));
				w = new IPW();
				byte[] buffer = new byte[1024];
				int realSize = 0;

				while ((realSize = ins.read(buffer, 0, buffer.length)) >= 0) {
					w.write(buffer, 0, realSize);
				}

			} catch (Throwable tr) {
				w = null;
			} finally {
				if (null != ins) {
					try {
						ins.close();
						ins = null;
					} catch (Throwable tr) {
					}
				}
			}
		} catch (Throwable tr) {
			w = null;
		}

		return w;
	}

	public void setGameInfo(gameZoneInfo gi) {
		gameInfo = gi;
	}

	public gameZoneInfo getGameInfo() {
		return gameInfo;
	}

	public static class gameZoneInfo {
		public String roleId = "1";
		public String roleName = " ";
		public String roleLevel = "1";
		public String zoneId = "1";
		public String zoneName = " ";
		public String type = "1";
		public String desc = " ";
		public String extendStr = " ";
	}

}
