/*
 * Hands out the channel implementations for the charger, activity stub, exiter, user manager and
 * extension interfaces. Each accessor creates its object on the first call and returns that same
 * object on every later call to the same factory. State held by an implementation, such as
 * ChargerImpl's current payment, is therefore shared by all its callers.
 */
package com.belsanex.cn.ganga.gardatro.stub;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IUserManager;

public class AdapterFactory implements IAdapterFactory {


    private ChargerImpl chargerImpl;
    private ActivityStubImpl activityStubImpl;
    private UserManagerImpl userManagerImpl;


    private ExiterImpl exiterImpl;


    private Extend extend;

    @Override
    public ICharger charger() {
    	if(chargerImpl == null){
    		chargerImpl = new ChargerImpl();
    	}
        return chargerImpl;
    }

    @Override
    public IActivityStub activityStub() {
    	if(activityStubImpl == null){
    		activityStubImpl = new ActivityStubImpl();
    	}
        return activityStubImpl;
    }

    @Override
    public IExiter exiter() {
    	if(exiterImpl == null){
    		exiterImpl = new ExiterImpl();
    	}
        return exiterImpl;
    }

    @Override
    public IUserManager userManager() {
    	if(userManagerImpl == null){
    		userManagerImpl = new UserManagerImpl();
    	}
        return userManagerImpl;
    }

    @Override
    public IExtend extend() {
    	if(extend == null){
    		extend = new Extend();
    	}
        return extend;
    }
}
