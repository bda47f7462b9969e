/*
 * Command ids carried in the command field of the CMPP 3.0 packet header. Each response id is its
 * request id with the top bit set, for example CMPP_SUBMIT 0x00000004 becomes CMPP_SUBMIT_RESP
 * 0x80000004. Because that bit is the int sign bit, every response id here is negative as a Java
 * int, so comparisons should use equality, not ordering.
 */
package common.net.protocol.cmpp30;

public interface CMPPCommand {
    static final int CMPP_CONNECT = 0x00000001;
    static final int CMPP_CONNECT_RESP = 0x80000001;

    static final int CMPP_TERMINATE = 0x00000002;
    static final int CMPP_TERMINATE_RESP = 0x80000002;

    static final int CMPP_SUBMIT = 0x00000004;
    static final int CMPP_SUBMIT_RESP = 0x80000004;

    static final int CMPP_DELIVER = 0x00000005;
    static final int CMPP_DELIVER_RESP = 0x80000005;

    static final int CMPP_QUERY = 0x00000006;
    static final int CMPP_QUERY_RESP = 0x80000006;

    static final int CMPP_CANCEL = 0x00000007;
    static final int CMPP_CANCEL_RESP = 0x80000007;

    static final int CMPP_ACTIVE_TEST = 0x00000008;
    static final int CMPP_ACTIVE_TEST_RESP = 0x80000008;

    static final int CMPP_FWD = 0x00000009;
    static final int CMPP_FWD_RESP = 0x80000009;

    /**
     * Ids are hexadecimal, so after 0x00000009 this one is 16, not 10.
     */
    static final int CMPP_MT_ROUTE = 0x00000010;
    static final int CMPP_MT_ROUTE_RESP = 0x80000010;

    static final int CMPP_MO_ROUTE = 0x00000011;
    static final int CMPP_MO_ROUTE_RESP = 0x80000011;

    static final int CMPP_GET_MT_ROUTE = 0x00000012;
    static final int CMPP_GET_MT_ROUTE_RESP = 0x80000012;

    static final int CMPP_MT_ROUTE_UPDATE = 0x00000013;
    static final int CMPP_MT_ROUTE_UPDATE_RESP = 0x80000013;

    static final int CMPP_MO_ROUTE_UPDATE = 0x00000014;
    static final int CMPP_MO_ROUTE_UPDATE_RESP = 0x80000014;

    static final int CMPP_PUSH_MT_ROUTE_UPDATE = 0x00000015;
    static final int CMPP_PUSH_MT_ROUTE_UPDATE_RESP = 0x80000015;

    static final int CMPP_PUSH_MO_ROUTE_UPDATE = 0x00000016;
    static final int CMPP_PUSH_MO_ROUTE_UPDATE_RESP = 0x80000016;

    static final int CMPP_GET_MO_ROUTE = 0x00000017;
    static final int CMPP_GET_MO_ROUTE_RESP = 0x80000017;
}
