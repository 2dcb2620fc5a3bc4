/*
 * Reads big-endian integers and length-prefixed UTF-8 strings from a byte array, moving a single
 * cursor forward.
 */
package com.belsanex.cn.ganga.base;

import java.nio.charset.StandardCharsets;

/**
 * Packet reader for what IPW writes; reading past the end throws.
 */
public class IPR {
	private final byte[] data;
	private int pos = 0;

	public IPR(byte[] data) {
		this.data = data;
	}

	public int readU8() {
		if (pos >= data.length) {
			throw new IndexOutOfBoundsException("end of packet");
		}
		// Masking gives a value from 0 to 255 instead of a signed byte.
		return data[pos++] & 0xff;
	}

	public int readI32() {
		return readBigEndian(4);
	}

	public String readUTF8AsStringWithLength(int lengthBytes) {
		int length = readBigEndian(lengthBytes);
		// A 4-byte prefix can come out negative, but a 2-byte one cannot.
		if (length < 0 || pos + length > data.length) {
			throw new IndexOutOfBoundsException("end of packet");
		}
		String value = new String(data, pos, length, StandardCharsets.UTF_8);
		pos += length;
		return value;
	}

	private int readBigEndian(int bytes) {
		int value = 0;
		for (int i = 0; i < bytes; i++) {
			// With bytes=2, the bytes 0x01 0x02 give (1 << 8) | 2 = 258.
			value = (value << 8) | readU8();
		}
		return value;
	}
}
