package com.belsanex.cn.ganga.base;

/**
 * Gives the hub the channel adapter's parts.
 */
public interface IAdapterFactory {
	ICharger charger();

	IActivityStub activityStub();

	IExiter exiter();

	IUserManager userManager();

	IExtend extend();
}
