package cn.peltarex.protocol;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Asks the collector for an app's online config; etag is the one saved with the last answer.
 */
public class OnlineConfigRequest {

	public String appId = "";
	public int type;
	public String etag = "";

	/**
	 * appId and etag as length-prefixed UTF-8, type as a 4-byte int between them.
	 */
	public byte[] toByteArray() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			// writeUTF's 2-byte length caps each string at 65535 encoded bytes. A longer appId or
			// etag throws, and the caller gets an IllegalStateException.
			out.writeUTF(appId);
			out.writeInt(type);
			out.writeUTF(etag);
		} catch (IOException e) {
			// writing into memory does not fail
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}
}
