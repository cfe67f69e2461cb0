/*
 * Static handler given a QueryUser protocol with its manager and session; takes no action.
 */
package gnet;

import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Session;

public class QueryUserHandler
{
	public static void Process( QueryUser protocol, Manager manager, Session sid )
	{
	}
}
