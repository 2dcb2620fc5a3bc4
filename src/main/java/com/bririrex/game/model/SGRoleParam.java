package com.bririrex.game.model;

/**
 * A game role as reported to the channel and the SG backend.
 */
public class SGRoleParam {

	/**
	 * Every field is a String, level and ids included, and may be left null.
	 */
	public String uid;
	public String roleId;
	public String roleName;
	public String roleLevel;
	public String zoneId;
	public String zoneName;
	public String type;
	public String desc;
	public String extendStr;
}
