/*
 * Static handler given a TokenValidate protocol with its manager and session; takes no action.
 */
package gnet;

import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Session;

public class TokenValidateHandler
{
	public static void Process( TokenValidate protocol, Manager manager, Session sid )
	{
	}
}
