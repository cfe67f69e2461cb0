/*
 * Static handler given a QueryUserList protocol with its manager and session; takes no action.
 */
package gnet;

import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Session;

public class QueryUserListHandler
{
	public static void Process( QueryUserList protocol, Manager manager, Session sid )
	{
	}
}
