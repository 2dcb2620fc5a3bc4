package cn.peltarex.protocol;

import cn.peltarex.serial.ByteInputStream;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The collector's online config: its etag, then the count of entries and each key and value,
 * strings as length-prefixed UTF-8.
 */
public class OnlineConfigResponse {

	public String etag = "";
	public Map configs = new HashMap();

	public byte[] toByteArray() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeUTF(etag);
			// The count goes before the entries so readFrom knows how many pairs follow. Keys and
			// values are written as String.valueOf text, so a null becomes "null".
			out.writeInt(configs.size());
			for (Object key : configs.keySet()) {
				out.writeUTF(String.valueOf(key));
				out.writeUTF(String.valueOf(configs.get(key)));
			}
		} catch (IOException e) {
			// writing into memory does not fail
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	public void readFrom(ByteInputStream input) throws IOException {
		etag = input.readUTF();
		// Entries go into a new map, and configs is replaced only once every pair has been read.
		// On a short body configs keeps its old map, but etag has already changed.
		Map read = new HashMap();
		for (int count = input.readInt(); count > 0; count--)
			read.put(input.readUTF(), input.readUTF());
		configs = read;
	}
}
