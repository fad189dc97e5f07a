/*
 * Synchronous request/response client over one TCP socket. start must run before any request: it
 * connects and wraps the socket's buffered streams in ReverseDataInput and ReverseDataOutput, and
 * every request and reply is serialised through these. reqLogin and reqDevOnlineInfo build a
 * request struct and hand it to sendParaRequest, which writes it, flushes and then blocks while
 * reading the matching reply type. stop closes the socket. Requests share the stream fields
 * without locking, so only one request can be in flight on a client at a time.
 */
package com.network;

import android.content.Context;
import android.util.Log;

import com.tech.def.MsgDefined;
import com.tech.io.ReverseDataInput;
import com.tech.io.ReverseDataOutput;
import com.tech.struct.StructRequest;
import com.tech.struct.StructRequestDevOnlineInfo;
import com.tech.struct.StructRequestLogin;
import com.tech.struct.StructResponse;
import com.tech.struct.StructResponseDevOnlineInfo;
import com.tech.struct.StructResponseLogin;
import com.tech.struct.StructUserInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class NetClient {
    Context m_context;
    Socket m_socket;
    InputStream m_inputStream;
    OutputStream m_outputStream;
    DataInput m_dataInput;
    DataOutput m_dataOutput;
    boolean m_bIsStarted = false;

    public void start(String ip, int port) throws IOException {
        Log.d("TAG", "ip = " + ip + ", port = " + port);
        m_socket = new Socket(ip, port);
        m_socket.setKeepAlive(true);
        // Reads block for at most 120000 ms, which is two minutes. A longer wait throws
        // SocketTimeoutException, which sendParaRequest turns into a null reply.
        m_socket.setSoTimeout(120000);
        m_inputStream = new BufferedInputStream(m_socket.getInputStream());
        m_outputStream = new BufferedOutputStream(m_socket.getOutputStream());
        m_dataInput = new ReverseDataInput(new DataInputStream(m_inputStream));
        m_dataOutput = new ReverseDataOutput(new DataOutputStream(
                m_outputStream));
        m_bIsStarted = true;
    }

    /**
     * Reconnects to the host and port of the current socket. If the new connect fails, the error
     * is only printed and the client stays marked as not started.
     */
    private void reStart() {
        if (null != m_socket) {
            InetAddress addr = m_socket.getInetAddress();
            int port = m_socket.getPort();
            this.stop();
            try {
                this.start(addr.getHostName(), port);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T sendParaRequest(StructRequest stRequest) {
        StructResponse stResponse = null;
        if (null != m_socket) {
            try {
                stRequest.writeObject(m_dataOutput);
                m_outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // The reply comes back under the request's command. The login reply reads its body
                // only, so its header is read first; the online-device reply reads its own header.
                if (stRequest.getCommand() == MsgDefined.MSG_CLIENT_LOGIN) {
                    new StructResponse().readObject(m_dataInput);
                    stResponse = new StructResponseLogin();
                } else if (stRequest.getCommand() == MsgDefined.MSG_CLIENT_GET_ONLINE_DEV) {
                    stResponse = new StructResponseDevOnlineInfo();
                }
                if (stResponse != null) {
                    stResponse.readObject(m_dataInput);
                } else {
                    Log.d("TAG", "stResponse = null");
                }
            } catch (IOException e) {
                e.printStackTrace();
                stResponse = null;
            }
        }
        return (T) stResponse;
    }

    public boolean isStarted() {
        return m_bIsStarted;
    }

    /**
     * m_socket is kept after closing. A later sendParaRequest therefore still tries to write and
     * read, fails with an IOException and returns a null reply.
     */
    public void stop() {
        m_bIsStarted = false;
        if (null != m_socket) {
            try {
                m_socket.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public StructResponseLogin reqLogin(String strUserId, String strUserPsw) {
        StructRequestLogin stRequestLogin = new StructRequestLogin();
        // The type and channel bytes are the same fixed values for every login request.
        stRequestLogin.setType((byte) 2);
        stRequestLogin.setChannel((byte) 1);
        StructUserInfo stUserInfo = new StructUserInfo();
        stUserInfo.setUserId(strUserId);
        stUserInfo.setPassword(strUserPsw);
        stRequestLogin.setUserInfo(stUserInfo);
        return sendParaRequest(stRequestLogin);
    }

    public StructResponseDevOnlineInfo reqDevOnlineInfo(
            StructUserInfo stUserInfo) {
        StructRequestDevOnlineInfo stRequestDevOnlineInfo = new StructRequestDevOnlineInfo();
        stRequestDevOnlineInfo.setUserInfo(stUserInfo);
        return sendParaRequest(stRequestDevOnlineInfo);
    }
}
