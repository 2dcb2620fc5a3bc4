package com.belsanex.cn.ganga.base;

/**
 * Answer of a ComReq request: result is false when the request failed or the answer was not of
 * the expected type; reader is then null and notes says why.
 */
public interface IHttpListener {
	void response(boolean result, IPR reader, String notes);
}
