/*
 * Static handler given a FeedBack protocol with its manager and session; takes no action.
 */
package gnet;

import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Session;

public class FeedBackHandler
{
	public static void Process( FeedBack protocol, Manager manager, Session sid )
	{
	}
}
