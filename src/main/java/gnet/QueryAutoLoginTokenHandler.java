/*
 * Static handler given a QueryAutoLoginToken protocol with its manager and session; takes no
 * action.
 */
package gnet;

import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Session;

public class QueryAutoLoginTokenHandler
{
	public static void Process( QueryAutoLoginToken protocol, Manager manager, Session sid )
	{
	}
}
