/*
 * Callback that receives a service's returned data as an untyped Object.
 */
package com.ub.techexcel.tools;

public interface ServiceInterfaceListener {
	void getServiceReturnData(Object object);
}
