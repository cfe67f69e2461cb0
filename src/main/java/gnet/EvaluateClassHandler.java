/*
 * Static entry point that receives an incoming EvaluateClass protocol with its manager and
 * session.
 */
package gnet;

import com.goldhuman.IO.Protocol.Manager;
import com.goldhuman.IO.Protocol.Session;

public class EvaluateClassHandler {
    public static void Process(EvaluateClass protocol, Manager manager, Session sid) {
    }
}
