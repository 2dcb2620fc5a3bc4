package com.belsanex.cn.ganga.base;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Packet writer: big-endian integers and UTF-8 strings behind a length prefix.
 */
public class IPW extends ByteArrayOutputStream {
	public void writeI32(int value) {
		writeBigEndian(value, 4);
	}

	/** Writes the UTF-8 bytes behind a length of lengthBytes bytes; null is written as empty. */
	public void writeUTF8WithLength(String value, int lengthBytes) {
		byte[] data = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
		// Only the low lengthBytes bytes of the length are written. With 2, the string must stay
		// under 65536 UTF-8 bytes.
		writeBigEndian(data.length, lengthBytes);
		write(data, 0, data.length);
	}

	private void writeBigEndian(int value, int bytes) {
		for (int i = bytes - 1; i >= 0; i--) {
			// write(int) keeps the low 8 bits, so each step emits one byte, high first; for
			// example, 0x0102 in 2 bytes gives 01 02.
			write(value >>> (8 * i));
		}
	}
}
