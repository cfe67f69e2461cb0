package dbserver;

import com.goldhuman.IO.Protocol.State;

import gnet.ClassRecord;
import gnet.EvaluateClass;
import gnet.FeedBack;
import gnet.Login;
import gnet.MesgReq;
import gnet.QueryAutoLoginToken;
import gnet.MesgReminder;
import gnet.OnLineNotify;
import gnet.QueryCourse;
import gnet.QueryPreCWares;
import gnet.QueryPreCWaresResp;
import gnet.QueryUser;
import gnet.QueryUserList;
import gnet.ReturnCourse;
import gnet.SetClassState;
import gnet.TokenValidate;
import gnet.UpdateCodeResp;
import gnet.UpdateCourseInfo;
import gnet.UserEnter;
import gnet.UserEnterResp;

import java.util.HashMap;
import java.util.Map;

/**
 * Init registers the protocol classes before InitState imports the state that lists their type
 * numbers.
 */
public class rpcgen {
    public static void Init() {
        InitProtocol();
        InitState();
    }
    
    /**
     * Builds the only state this server defines and hands it to State.Import. Any failure ends the
     * process with exit code 11.
     */
    public static void InitState() {
        try {
            Map<String, State> smap = new HashMap<String, State>();

            State s = null;
            s = new State(-1000);
            
            // Each number is a protocol type this state accepts. 1046 and 1051 match MesgReminder
            // and UserEnterResp, so changing a class's type number means changing it here too.
            s.AddProtocolType(1014);
            s.AddProtocolType(2005);
            s.AddProtocolType(2006);
            s.AddProtocolType(1023);
            s.AddProtocolType(1024);
            s.AddProtocolType(1037);
            s.AddProtocolType(1008);
            s.AddProtocolType(1047);
            s.AddProtocolType(1046);
            s.AddProtocolType(3008);

            s.AddProtocolType(1049);
            s.AddProtocolType(1001);
            s.AddProtocolType(1051);

            s.AddProtocolType(4001);
            s.AddProtocolType(4002);
            s.AddProtocolType(4003);
            s.AddProtocolType(4004);
            s.AddProtocolType(4005);
            s.AddProtocolType(4006);
            s.AddProtocolType(4007);

            // The key is stored upper-cased, as "CRSERVERSTATE".
            smap.put(("CRServerState").toUpperCase(), s);

            State.Import(smap);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            System.exit(11);
        }
    }
    
    /**
     * Any failure while registering ends the process with exit code 12, so a startup failure here
     * can be told apart from one in InitState.
     */
    public static void InitProtocol() {
        try {
            // gnet
            EvaluateClass.RegisterMe();
            ReturnCourse.RegisterMe();
            QueryCourse.RegisterMe();
            QueryPreCWares.RegisterMe();
            QueryPreCWaresResp.RegisterMe();
            UpdateCodeResp.RegisterMe();
            SetClassState.RegisterMe();
            UpdateCourseInfo.RegisterMe();
            MesgReminder.RegisterMe();
            OnLineNotify.RegisterMe();
            ClassRecord.RegisterMe();
            UserEnter.RegisterMe();
            UserEnterResp.RegisterMe();

            FeedBack.RegisterMe();
            Login.RegisterMe();
            MesgReq.RegisterMe();
            QueryAutoLoginToken.RegisterMe();
            QueryUser.RegisterMe();
            QueryUserList.RegisterMe();
            TokenValidate.RegisterMe();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            System.exit(12);
        }
    }    
}
