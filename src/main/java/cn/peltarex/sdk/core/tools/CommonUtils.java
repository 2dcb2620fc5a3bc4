package cn.peltarex.sdk.core.tools;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class CommonUtils {

	/**
	 * The SDK clock, in seconds.
	 */
	public static long currentTime() {
		// Integer division drops the milliseconds; for example, 12999 ms gives 12.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * The collector packs its answers with gzip.
	 */
	public static byte[] unpack(byte[] packed) throws IOException {
		// Input that is not gzip fails here with an IOException from the header check.
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(packed));
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}
}
