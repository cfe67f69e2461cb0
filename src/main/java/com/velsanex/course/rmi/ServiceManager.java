package com.velsanex.course.rmi;

import pwrd.id.webservice.intf.IPwrdID;
import pwrd.id.webservice.intf.LocalPwrdID;

/**
 * Hands out the remote services. The ID service is the stand-in in stubs/.
 */
public class ServiceManager {

	private static final IPwrdID idService = new LocalPwrdID();

	public static IPwrdID getIdService() {
		return idService;
	}
}
