package com.galrero.pbkit.trade;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

/**
 * Stand-in for the maker's trade engine (no broker is reached). Every request is recorded with
 * its owner, receiver, cid, function number and parameters and gets the next request number.
 * The connection table (cid to login type and account) is what the broker login would fill;
 * here the example or a test fills it with connect. The replies the broker would send are kept
 * per cid and function with keepReply, and WTRequestRe / WTQuMoneytRe copy them out.
 */
public class PbTradeController {

    /** One request as the engine received it. */
    public static class Request {
        public final String method;
        public final int owner;
        public final int receiver;
        public final int cid;
        public final int function;
        public final String params;

        Request(String method, int owner, int receiver, int cid, int function, String params) {
            this.method = method;
            this.owner = owner;
            this.receiver = receiver;
            this.cid = cid;
            this.function = function;
            this.params = params;
        }
    }

    private static PbTradeController instance;

    private final List<Request> requests = new ArrayList<>();
    private final Map<Integer, String[]> connections = new LinkedHashMap<>();
    private final Map<String, String> replies = new HashMap<>();
    private int lastRequestNo = 0;

    public static synchronized PbTradeController getInstance() {
        if (instance == null) {
            instance = new PbTradeController();
        }
        return instance;
    }

    public synchronized List<Request> getRequests() {
        return new ArrayList<>(requests);
    }

    public synchronized void connect(int cid, String loginType, String account) {
        connections.put(cid, new String[]{loginType, account});
    }

    public synchronized void keepReply(int cid, int function, String reply) {
        replies.put(cid + ":" + function, reply);
    }

    private synchronized int record(String method, int owner, int receiver, int cid, int function, String params) {
        requests.add(new Request(method, owner, receiver, cid, function, params));
        return ++lastRequestNo;
    }

    public int WTRequest(int owner, int receiver, int cid, int function, String params) {
        return record("WTRequest", owner, receiver, cid, function, params);
    }

    public int WTConnectedRequest(int owner, int receiver, int cid, int function, String params, int loginUseFlag) {
        return record("WTConnectedRequest", owner, receiver, cid, function, params);
    }

    public int WTConnectWithFunction(int owner, int receiver, byte[] loginType, String params, int function,
                                     byte[] extra, byte[] ret, int retLen) {
        return record("WTConnectWithFunction", owner, receiver, -1, function, params);
    }

    public int WTQuMoney(int owner, int receiver, int cid, String params) {
        return record("WTQuMoney", owner, receiver, cid, 6012, params);
    }

    public int WTQuBargain(int owner, int receiver, int cid, String params) {
        return record("WTQuBargain", owner, receiver, cid, 6013, params);
    }

    public int WTQuStock(int owner, int receiver, int cid, String params) {
        return record("WTQuStock", owner, receiver, cid, 6014, params);
    }

    public int WTQuEntrust(int owner, int receiver, int cid, String params) {
        return record("WTQuEntrust", owner, receiver, cid, 6019, params);
    }

    public int WTEntrust(int owner, int receiver, int cid, String params) {
        return record("WTEntrust", owner, receiver, cid, 6021, params);
    }

    public int WTCancel(int owner, int receiver, int cid, String params) {
        return record("WTCancel", owner, receiver, cid, 6022, params);
    }

    public int WTQuStockBuy(int owner, int receiver, int cid, String params) {
        return record("WTQuStockBuy", owner, receiver, cid, 6044, params);
    }

    public int WTSynFlash(int cid, int flag, String params) {
        return record("WTSynFlash", 0, 0, cid, flag, params);
    }

    public int WTIncreQueryFresh(int cid, int flag, String params) {
        return record("WTIncreQueryFresh", 0, 0, cid, flag, params);
    }

    /** Logs the connection out: it leaves the connection table. */
    public int WTLoginOut(int owner, int receiver, int cid) {
        synchronized (this) {
            connections.remove(cid);
        }
        return record("WTLoginOut", owner, receiver, cid, 0, "");
    }

    /**
     * Copies {"Accinfo":[{"CID":..,"LoginType":..}]} into buf. Returns 0 when it fits, else the
     * length it needs.
     */
    public synchronized int WTGetLoginList(int bufLen, byte[] buf) {
        JSONArray accounts = new JSONArray();
        for (Map.Entry<Integer, String[]> entry : connections.entrySet()) {
            JSONObject account = new JSONObject();
            account.put("CID", entry.getKey());
            account.put("LoginType", entry.getValue()[0]);
            accounts.add(account);
        }
        JSONObject list = new JSONObject();
        list.put("Accinfo", accounts);
        return copyOut(list.toJSONString().getBytes(StandardCharsets.UTF_8), bufLen, buf);
    }

    /**
     * Copies the kept reply of that cid and function into buf. Returns 0 when it fits, the length
     * it needs when buf is too small, and -1 when no reply is kept.
     */
    public synchronized int WTRequestRe(int cid, int function, int bufLen, byte[] buf) {
        String reply = replies.get(cid + ":" + function);
        if (reply == null) {
            return -1;
        }
        return copyOut(reply.getBytes(StandardCharsets.UTF_8), bufLen, buf);
    }

    public int WTQuMoneytRe(int cid, int bufLen, byte[] buf) {
        return WTRequestRe(cid, 6012, bufLen, buf);
    }

    /** Encrypts with the connection's key; WTDecrypt reverses it. */
    public int WTEncrypt(int cid, byte[] in, int inLen, byte[] out, int outLen) {
        byte[] cipher = Base64.getEncoder().encode(xor(cid, in, inLen));
        return copyOut(cipher, outLen, out);
    }

    public int WTDecrypt(int cid, byte[] in, int inLen, byte[] out, int outLen) {
        byte[] cipher = Base64.getDecoder().decode(new String(in, 0, inLen, StandardCharsets.US_ASCII));
        return copyOut(xor(cid, cipher, cipher.length), outLen, out);
    }

    /** The machine's loopback address, as the local address of the trade connection. */
    public int WTGetLocalIp(int cid, byte[] buf, int bufLen) {
        return copyOut(InetAddress.getLoopbackAddress().getHostAddress().getBytes(StandardCharsets.US_ASCII), bufLen, buf);
    }

    private static byte[] xor(int cid, byte[] data, int len) {
        byte[] key = ("PbTrade" + cid).getBytes(StandardCharsets.US_ASCII);
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return result;
    }

    private static int copyOut(byte[] data, int bufLen, byte[] buf) {
        if (data.length > Math.min(bufLen, buf.length)) {
            return data.length;
        }
        System.arraycopy(data, 0, buf, 0, data.length);
        return 0;
    }
}
