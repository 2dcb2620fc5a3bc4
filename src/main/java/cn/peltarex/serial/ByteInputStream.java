package cn.peltarex.serial;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Reads the SDK's byte format: big-endian numbers and length-prefixed UTF-8 strings.
 */
public class ByteInputStream extends DataInputStream {

	public ByteInputStream(byte[] bytes) {
		// Reads only from memory, so input that is too short ends in an EOFException.
		super(new ByteArrayInputStream(bytes));
	}
}
