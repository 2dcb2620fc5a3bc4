/*
 * Holds one role and round-trips it through bytes. toByteArray writes five strings and then the
 * level, and readFrom reads them back in the same order, so the two methods must change together.
 */
package cn.peltarex.sdk.api.ga.data;

import cn.peltarex.serial.ByteInputStream;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A game role as the SDK stores it: the strings as length-prefixed UTF-8, then the level.
 */
public class Role {

	public String roleId = "";
	public String gameServer = "";
	public String roleName = "";
	public String race = "";
	public String career = "";
	/**
	 * Stays -1 until a level is set or read.
	 */
	public int level = -1;

	public String getRoleId() {
		return roleId;
	}

	public int getLevel() {
		return level;
	}

	public byte[] toByteArray() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			// writeUTF throws an IOException for a string over 65535 encoded bytes, and it
			// surfaces here as IllegalStateException.
			out.writeUTF(roleId);
			out.writeUTF(gameServer);
			out.writeUTF(roleName);
			out.writeUTF(race);
			out.writeUTF(career);
			out.writeInt(level);
		} catch (IOException e) {
			// writing into memory does not fail
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	public void readFrom(ByteInputStream input) throws IOException {
		// Fields are replaced one at a time, so a short buffer throws EOFException with the
		// earlier fields already overwritten.
		roleId = input.readUTF();
		gameServer = input.readUTF();
		roleName = input.readUTF();
		race = input.readUTF();
		career = input.readUTF();
		level = input.readInt();
	}
}
