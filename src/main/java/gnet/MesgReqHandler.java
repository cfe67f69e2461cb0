/*
 * Static handler given a MesgReq protocol with its manager and session; takes no action.
 */
package gnet;

import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Session;

public class MesgReqHandler
{
	public static void Process( MesgReq protocol, Manager manager, Session sid )
	{
	}
}
