/*
 * Registers a set of named callbacks on the Egret runtime that forward game analytics events to
 * the DataEyeReport and TDReport singletons. Each callback receives one JSON string, parses it and
 * passes selected fields on. A missing required key or bad JSON throws; the exception is caught
 * and printed, and that event is dropped with no report at all. Init always returns true, and the
 * handlers exist only after it has been run on the runtime that delivers the events.
 */
package com.zenrario.sdk;

import android.util.Log;

import com.hg.dataeyereport.DataEyeReport;
import com.zenrario.td.TDReport;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;

public class DataEyeProxy {
	
	/**
	 * Only registers handlers. Nothing is reported until the runtime invokes one of these names
	 * with a JSON argument.
	 */
	public static boolean Init(EgretGameEngine runtime) {
		runtime.setRuntimeInterface("HG_DE_onLogin", new IRuntimeInterface() {
			 @Override
				public void callback(String param) {
				 try {
						// 解析参数。
						JSONObject params = new JSONObject(param);
						
						// userID and svr are required and the rest fall back to defaults: userName
						// and roleID become "def", lev becomes 1, and each flag is false unless
						// its value is exactly "YES". For example,
						// {"userID":"u1","svr":"s1","isUsrNew":"yes"} reports level 1 with
						// isUsrNew false, because the match is case-sensitive.
						DataEyeReport.getInstance().onLogin(params.getString("userID"), params.getString("svr"), params.has("userName") ? params.getString("userName") : "def", params.has("lev") ? params.getInt("lev") : 1, params.has("isUsrNew") ? params.getString("isUsrNew").equals("YES") : false, params.has("roleID") ? params.getString("roleID") : "def", params.has("IsNewCreate") ? params.getString("IsNewCreate").equals("YES") : false);
						// Receives the same derived values. It runs only if the DataEyeReport call
						// did not throw, because both calls share one try block.
						TDReport.getInstance().onLogin(params.getString("userID"), params.getString("svr"), params.has("userName") ? params.getString("userName") : "def", params.has("lev") ? params.getInt("lev") : 1, params.has("isUsrNew") ? params.getString("isUsrNew").equals("YES") : false, params.has("roleID") ? params.getString("roleID") : "def", params.has("IsNewCreate") ? params.getString("IsNewCreate").equals("YES") : false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}			   
		});
		
		runtime.setRuntimeInterface("HG_DE_setGameServer", new IRuntimeInterface() {
			 @Override
				public void callback(String param) {
				 try {
						// 解析参数。
						JSONObject params = new JSONObject(param);
						
						// Only DataEyeReport is told about the server here; TDReport gets the
						// server only through onLogin.
						DataEyeReport.getInstance().setGameServer(params.getString("svr"));
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}			   
		});
		
		runtime.setRuntimeInterface("HG_DE_onCreateRole", new IRuntimeInterface() {
			 @Override
				public void callback(String param) {
				 try {
						// 解析参数。
						JSONObject params = new JSONObject(param);
						
						// Only TDReport records role creation. "name" is required, and if it is
						// missing the extra-data flag below is not set either. That flag goes
						// through GameProxy.setExtraData directly, not through its message queue,
						// so it is forwarded only once the SDK is initialized.
						TDReport.getInstance().onCreateRole(params.getString("name"));

						//创建角色上报结束后设置额外参数
						GameProxy.getInstance().setExtraData("fstCreateRole", "true");

					} catch (Exception e) {
						e.printStackTrace();
					}
				}			   
		});
		
		runtime.setRuntimeInterface("HG_DE_onLogout", new IRuntimeInterface() {
			 @Override
				public void callback(String param) {
				 try {
					// The param string is ignored because logout carries no data.
					DataEyeReport.getInstance().onLogout();
				 } catch (Exception e) {
						e.printStackTrace();
					}
				}			   
		});
				
		runtime.setRuntimeInterface("HG_DE_setLevel", new IRuntimeInterface() {
			 @Override
				public void callback(String param) {
				 try {
						// 解析参数。
						JSONObject params = new JSONObject(param);
						
						// "val" must be present and readable as an int, or the level update is
						// dropped.
						DataEyeReport.getInstance().setLevel(params.getInt("val"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}			   
		});
				

		runtime.setRuntimeInterface("HG_DE_setVipLev", new IRuntimeInterface() {
			 @Override
				public void callback(String param) {
				 try {
						// 解析参数。
						JSONObject params = new JSONObject(param);  
						
						DataEyeReport.getInstance().setVipLev(params.getInt("val"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}			   
		});
		
		runtime.setRuntimeInterface("HG_DE_setMapLevBeg", new IRuntimeInterface() {
			 @Override
				public void callback(String param) {
				 try {
						// 解析参数。
						JSONObject params = new JSONObject(param);  
						
						// Map level ids are passed as strings, unlike the int level and VIP values
						// above.
						DataEyeReport.getInstance().setMapLevBeg(params.getString("val"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}			   
		});
		
		runtime.setRuntimeInterface("HG_DE_setMapLevEnd", new IRuntimeInterface() {
			 @Override
				public void callback(String param) {
				 try {
						// 解析参数。
						JSONObject params = new JSONObject(param);       
						
						DataEyeReport.getInstance().setMapLevEnd(params.getString("val"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}			   
		});
		
		runtime.setRuntimeInterface("HG_DE_setMoney", new IRuntimeInterface() {
			 @Override
				public void callback(String param) {
				 try {
						// 解析参数。
						JSONObject params = new JSONObject(param);       
						
						// Amounts are read as long. A missing or non-numeric val drops the update.
						DataEyeReport.getInstance().setMoney(params.getLong("val"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}			   
		});
		
		runtime.setRuntimeInterface("HG_DE_setRMB", new IRuntimeInterface() {
			 @Override
				public void callback(String param) {
				 try {
						// 解析参数。
						JSONObject params = new JSONObject(param);        
						
						DataEyeReport.getInstance().setRMB(params.getLong("val"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}			   
		});
																		
		runtime.setRuntimeInterface("HG_DE_onPaySuc", new IRuntimeInterface() {
			 @Override
				public void callback(String param) {
				 try {
						// 解析参数。
						JSONObject params = new JSONObject(param);              
						// The log reads goodsID and val before either report call, so if either
						// key is missing neither report is sent.
						Log.i("pay", "HG_DE_onPaySuc on pay suc " + params.getString("goodsID") + " "+ params.getLong("val"));
						DataEyeReport.getInstance().onPaySuc(params.getString("orderID"), params.getString("goodsID"), params.getLong("val"));
						// TDReport also needs userID and takes the amount as an int through a
						// cast. A payload without userID still reaches DataEyeReport but not
						// TDReport.
						TDReport.getInstance().onPaySuc(params.getString("userID"),params.getString("orderID"), params.getString("goodsID"), (int)params.getLong("val"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}			   
		});	
		
		runtime.setRuntimeInterface("HG_DE_onEvent", new IRuntimeInterface() {
			 @Override
				public void callback(String param) {
				 try {
						// 解析参数。
						JSONObject params = new JSONObject(param);      
						
						DataEyeReport.getInstance().onEvent(params.getString("key"), params.getString("val"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}			   
		});
		
		runtime.setRuntimeInterface("HG_DE_onEventDur", new IRuntimeInterface() {
			 @Override
				public void callback(String param) {
				 try {
						// 解析参数。
						JSONObject params = new JSONObject(param);            
						
						// dur is read as a long and paired with the event key; unlike onEvent,
						// there is no value string.
						DataEyeReport.getInstance().onEventDur(params.getString("key"), params.getLong("dur"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}			   
		});
		
		runtime.setRuntimeInterface("HG_DE_onEventBeforeLogin", new IRuntimeInterface() {
			 @Override
				public void callback(String param) {
				 try {
						// 解析参数。
						JSONObject params = new JSONObject(param);            
						
						// Uses the same key/val shape as onEvent, but is routed to a separate
						// pre-login report call.
						DataEyeReport.getInstance().onEventBeforeLogin(params.getString("key"), params.getString("val"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}			   
		});
		
		// Returns true unconditionally. Registration failures are not detected here.
		return true;
	}
}
