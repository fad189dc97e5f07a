/*
 * Stand-in for the native client library libNetTech behind com.seldeto.api.NetTech: a Robolectric
 * shadow (listed in robolectric.properties) that does the library's work in Java. A handle holds
 * the server address from NMSetNetInfo and the callback object from NMSetCallBack; NMStartRun
 * connects over TCP and starts a reader thread; each request sends one packet (the 8-byte header
 * in the server's little-endian byte order, with the command its reply comes back under, then the
 * bytes and values the call got), and every packet read from the server goes, header and body, to
 * NMCallBack(byte[]) of the callback object. With no server listening, requests are dropped.
 */
package com.seldeto.api;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(NetTech.class)
public class ShadowNetTech
{
	/** The CMS port taken when the net info gives port 0; the system property cms.port overrides it. */
	public static final int CMS_PORT = 7978;
	/** No command of the app's sets the device for a detector control, so the stand-in names one. */
	public static final int CMD_SET_DEVICE_INFO = 0x400A;

	private static final AtomicLong s_s64NextHandle = new AtomicLong(1);
	private static final Map<Long, Client> s_mapClient = new ConcurrentHashMap<Long, Client>();

	static class Client
	{
		String m_strDomain = "";
		int m_s32Port = 0;
		String m_strId = "";
		String m_strPsw = "";
		Object m_callBack;
		Socket m_socket;
		OutputStream m_outputStream;
		Thread m_threadRead;

		synchronized boolean connect()
		{
			if (m_socket != null && !m_socket.isClosed())
			{
				return true;
			}
			int s32Port = m_s32Port != 0 ? m_s32Port : Integer.getInteger("cms.port", CMS_PORT);
			try
			{
				// Java takes an empty host as loopback; the library finds no host there.
				if (m_strDomain.isEmpty())
				{
					throw new IOException("no host given");
				}
				Socket socket = new Socket();
				socket.connect(new InetSocketAddress(m_strDomain, s32Port), 3000);
				m_socket = socket;
				m_outputStream = socket.getOutputStream();
				final InputStream inputStream = socket.getInputStream();
				m_threadRead = new Thread("NetTech-read")
				{
					@Override
					public void run()
					{
						read(inputStream);
					}
				};
				m_threadRead.setDaemon(true);
				m_threadRead.start();
				return true;
			}
			catch (IOException e)
			{
				System.out.println("NetTech: no server at " + m_strDomain + ":" + s32Port + " (" + e.getMessage() + ")");
				m_socket = null;
				return false;
			}
		}

		void read(InputStream inputStream)
		{
			DataInputStream in = new DataInputStream(inputStream);
			try
			{
				while (true)
				{
					byte[] header = new byte[8];
					in.readFully(header);
					int s32Length = ByteBuffer.wrap(header, 2, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
					byte[] packet = new byte[8 + (s32Length == 0xFFFF ? 0 : s32Length)];
					System.arraycopy(header, 0, packet, 0, 8);
					in.readFully(packet, 8, packet.length - 8);
					Object callBack = m_callBack;
					if (callBack != null)
					{
						callBack.getClass().getMethod("NMCallBack", byte[].class).invoke(callBack, (Object) packet);
					}
				}
			}
			catch (Exception e)
			{
				// the connection closed
			}
		}

		synchronized int send(int s32Command, byte[] body)
		{
			if (!connect())
			{
				return -1;
			}
			ByteBuffer buffer = ByteBuffer.allocate(8 + body.length).order(ByteOrder.LITTLE_ENDIAN);
			buffer.putShort((short) 0xaa55).putShort((short) body.length).put((byte) 0).put((byte) 0)
				.putShort((short) s32Command).put(body);
			try
			{
				m_outputStream.write(buffer.array());
				m_outputStream.flush();
				return 0;
			}
			catch (IOException e)
			{
				close();
				return -1;
			}
		}

		synchronized void close()
		{
			if (m_socket != null)
			{
				try
				{
					m_socket.close();
				}
				catch (IOException e)
				{
				}
				m_socket = null;
			}
		}
	}

	private static Client client(long hwnd)
	{
		Client client = s_mapClient.get(hwnd);
		return client != null ? client : new Client();
	}

	/** Packs the call's bytes, then its int values, in the server's byte order. */
	private static byte[] body(byte[] buff, int len, int... values)
	{
		ByteBuffer buffer = ByteBuffer.allocate(len + 4 * values.length).order(ByteOrder.LITTLE_ENDIAN);
		if (buff != null)
		{
			buffer.put(buff, 0, len);
		}
		for (int s32Value : values)
		{
			buffer.putInt(s32Value);
		}
		return buffer.array();
	}

	private static byte[] text(String str, int s32Size)
	{
		byte[] dst = new byte[s32Size];
		byte[] src = (str == null ? "" : str).getBytes(Charset.forName("GBK"));
		System.arraycopy(src, 0, dst, 0, Math.min(src.length, s32Size));
		return dst;
	}

	private static String text(byte[] src, int s32Offset, int s32Size)
	{
		return new String(src, s32Offset, s32Size, Charset.forName("GBK")).trim();
	}

	@Implementation
	protected static long NMOpenHandle()
	{
		long s64Handle = s_s64NextHandle.getAndIncrement();
		s_mapClient.put(s64Handle, new Client());
		return s64Handle;
	}

	@Implementation
	protected static long NMCloseHandle(long hwnd)
	{
		Client client = s_mapClient.remove(hwnd);
		if (client != null)
		{
			client.close();
		}
		return 0;
	}

	@Implementation
	protected static int NMInit(long hwnd)
	{
		return 0;
	}

	@Implementation
	protected static int NMSetCallBack(long hwnd, Object cb)
	{
		client(hwnd).m_callBack = cb;
		return 0;
	}

	/** The StructNetInfo layout: name 32, domain 128, port, id 32, psw 16, did 32, uuid 16, 4 bytes. */
	@Implementation
	protected static int NMSetNetInfo(long hwnd, byte[] buff, int len)
	{
		Client client = client(hwnd);
		client.m_strDomain = text(buff, 32, 128);
		client.m_s32Port = ByteBuffer.wrap(buff, 160, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
		client.m_strId = text(buff, 164, 32);
		client.m_strPsw = text(buff, 196, 16);
		return 0;
	}

	@Implementation
	protected static int NMStartRun(long hwnd)
	{
		return client(hwnd).connect() ? 0 : -1;
	}

	@Implementation
	protected static int NMStopRun(long hwnd)
	{
		client(hwnd).close();
		return 0;
	}

	/** Sends the StructUserInfo layout: id 32, name 32, password 32, type, operate type. */
	@Implementation
	protected static int NMLogin(long hwnd)
	{
		Client client = client(hwnd);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.writeBytes(text(client.m_strId, 32));
		baos.writeBytes(text("", 32));
		baos.writeBytes(text(client.m_strPsw, 32));
		baos.writeBytes(body(null, 0, 0, 0));
		return client.send(0x1000, baos.toByteArray());
	}

	@Implementation
	protected static int NMKeepAlive(long hwnd, boolean safe)
	{
		return client(hwnd).send(0x1002, body(null, 0, safe ? 1 : 0));
	}

	@Implementation
	protected static int NMGetComUserBasicCountNew(long hwnd)
	{
		return client(hwnd).send(0x1131, new byte[0]);
	}

	@Implementation
	protected static int NMGetComUserBasicInfoNew(long hwnd, int sum, int len)
	{
		return client(hwnd).send(0x1132, body(null, 0, sum, len));
	}

	@Implementation
	protected static int NMGetAllAlarmCountEx(long hwnd, byte[] buff, int len)
	{
		return client(hwnd).send(0x10b7, body(buff, len));
	}

	@Implementation
	protected static int NMGetAllAlarmInfoEx(long hwnd, byte[] buff, int len, int type, int flag)
	{
		return client(hwnd).send(0x10b6, body(buff, len, type, flag));
	}

	@Implementation
	protected static int NMGetCtrlLogCount(long hwnd, byte[] buff, int len)
	{
		return client(hwnd).send(0x10c1, body(buff, len));
	}

	@Implementation
	protected static int NMGetCtrlLogInfo(long hwnd, byte[] buff, int len, int startTime, int endTime)
	{
		return client(hwnd).send(0x10bf, body(buff, len, startTime, endTime));
	}

	@Implementation
	protected static int NMGetDevUpDownLineCount(long hwnd, byte[] buff, int len)
	{
		return client(hwnd).send(0x1110, body(buff, len));
	}

	@Implementation
	protected static int NMGetDevUpDownLineInfo(long hwnd, byte[] buff, int len, int startTime, int endTime)
	{
		return client(hwnd).send(0x1111, body(buff, len, startTime, endTime));
	}

	@Implementation
	protected static int NMGetDevOnOffLineCount(long hwnd, byte[] buff, int len, int startTime, int endTime)
	{
		return client(hwnd).send(0x109b, body(buff, len, startTime, endTime));
	}

	@Implementation
	protected static int NMGetDevOnOffLineInfo(long hwnd, byte[] buff, int len, int startTime, int endTime, int type, int flag)
	{
		return client(hwnd).send(0x109a, body(buff, len, startTime, endTime, type, flag));
	}

	@Implementation
	protected static int NMCtrlDetector(long hwnd, byte[] buff, int len)
	{
		return client(hwnd).send(0x400b, body(buff, len));
	}

	@Implementation
	protected static int NMGetComUserZoneInfo(long hwnd, int startId, int endId, int num, String number)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.writeBytes(body(null, 0, startId, endId, num));
		baos.writeBytes(text(number, 32));
		return client(hwnd).send(0x1047, baos.toByteArray());
	}

	@Implementation
	protected static int NMSetDeviceInfo(long hwnd, String type)
	{
		return client(hwnd).send(CMD_SET_DEVICE_INFO, text(type, 32));
	}

	@Implementation
	protected static int NMGetOnlineDev(long hwnd)
	{
		return client(hwnd).send(0x1003, new byte[0]);
	}

	@Implementation
	protected static int NMGetCmsAttribute(long hwnd)
	{
		return 0;
	}

	@Implementation
	protected static int NMGetChildrenAreaInfo(long hwnd)
	{
		return client(hwnd).send(0x1036, new byte[0]);
	}

	@Implementation
	protected static int NMAddClubUser(long hwnd, byte[] buff, int len)
	{
		return client(hwnd).send(0x10b3, body(buff, len));
	}

	@Implementation
	protected static int NMDelClubUser(long hwnd, byte[] buff, int len)
	{
		return client(hwnd).send(0x10b4, body(buff, len));
	}

	@Implementation
	protected static int NMAddComUserBasicInfo(long hwnd, byte[] buff, int len)
	{
		return client(hwnd).send(0x1106, body(buff, len));
	}

	@Implementation
	protected static int NMModifyComUserBasicInfo(long hwnd, byte[] buff, int len)
	{
		return client(hwnd).send(0x1107, body(buff, len));
	}

	@Implementation
	protected static int NMDeleteComUserBasicInfo(long hwnd, byte[] buff, int len)
	{
		return client(hwnd).send(0x1108, body(buff, len));
	}

	@Implementation
	protected static int NMAddArea(long hwnd, byte[] buff, int len)
	{
		return client(hwnd).send(0x1031, body(buff, len));
	}

	@Implementation
	protected static int NMDelArea(long hwnd, byte[] buff, int len)
	{
		return client(hwnd).send(0x1032, body(buff, len));
	}

	@Implementation
	protected static int NMRegisterPush(long hwnd, byte[] buff, int len)
	{
		return client(hwnd).send(0x1019, body(buff, len));
	}
}
