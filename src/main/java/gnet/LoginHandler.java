/*
 * Static handler given a Login protocol with its manager and session; takes no action.
 */
package gnet;

import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Session;

public class LoginHandler
{
	public static void Process( Login protocol, Manager manager, Session sid )
	{
	}
}
