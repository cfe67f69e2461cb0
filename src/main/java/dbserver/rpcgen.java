/*
 * Registers the protocol prototypes and then builds and imports a single session state that lists
 * which protocol types it accepts. Init runs the two steps in that order, protocol registration
 * first. The state is a State object keyed under its upper-cased name in a one-entry map, and the
 * whole map is passed to State.Import. Any exception in either step prints the stack trace and
 * message and ends the process, with exit code 12 for registration and 11 for the state.
 */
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

public class rpcgen {
    /**
     * Runs both setup steps, registering every protocol prototype before the state table is built
     * and imported.
     */
    public static void Init() {
        InitProtocol();
        InitState();
    }
    
    public static void InitState() {
        try {
            // Maps upper-cased state name to State; it holds one entry and is handed whole to
            // State.Import.
            Map<String, State> smap = new HashMap<String, State>();

            State s = new State(-1000);
            
            // The protocol types this state accepts.
            s.AddProtocolType(EvaluateClass.PROTOCOL_TYPE);
            s.AddProtocolType(ReturnCourse.PROTOCOL_TYPE);
            s.AddProtocolType(QueryCourse.PROTOCOL_TYPE);
            s.AddProtocolType(QueryPreCWares.PROTOCOL_TYPE);
            s.AddProtocolType(QueryPreCWaresResp.PROTOCOL_TYPE);
            s.AddProtocolType(UpdateCodeResp.PROTOCOL_TYPE);
            s.AddProtocolType(SetClassState.PROTOCOL_TYPE);
            s.AddProtocolType(UpdateCourseInfo.PROTOCOL_TYPE);
            s.AddProtocolType(MesgReminder.PROTOCOL_TYPE);
            s.AddProtocolType(OnLineNotify.PROTOCOL_TYPE);

            // Each type added to this state is also registered in InitProtocol, and the two lists
            // cover the same twenty types, so a new protocol needs a line in both.
            s.AddProtocolType(ClassRecord.PROTOCOL_TYPE);
            s.AddProtocolType(UserEnter.PROTOCOL_TYPE);
            s.AddProtocolType(UserEnterResp.PROTOCOL_TYPE);

            s.AddProtocolType(FeedBack.PROTOCOL_TYPE);
            s.AddProtocolType(Login.PROTOCOL_TYPE);
            s.AddProtocolType(MesgReq.PROTOCOL_TYPE);
            s.AddProtocolType(QueryAutoLoginToken.PROTOCOL_TYPE);
            s.AddProtocolType(QueryUser.PROTOCOL_TYPE);
            s.AddProtocolType(QueryUserList.PROTOCOL_TYPE);
            s.AddProtocolType(TokenValidate.PROTOCOL_TYPE);

            // The key is upper-cased, so "CRServerState" is stored as "CRSERVERSTATE".
            smap.put(("CRServerState").toUpperCase(), s);

            // Imports the map in one call, only after every protocol type has been added to the
            // state.
            State.Import(smap);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            // Exit code 11 marks a failure while building the state, distinct from 12 for protocol
            // registration.
            System.exit(11);
        }
    }
    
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
