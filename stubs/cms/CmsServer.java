/*
 * Stand-in for the alarm-monitoring server (the CMS) that libNetTech and com.network.NetClient
 * talk to; the real one commands the alarm panels and cannot be had. It keeps its records in
 * memory, seeded from a data file (stubs/cms/seed.txt), and answers every request of the app with
 * a reply computed from them, in the layout the app's structs read: 8-byte header (head 0xaa55,
 * body length, type, channel, command), little-endian values, fixed-width GBK strings.
 *
 * Run: java cms.CmsServer [seed file] [port] [info port]   (defaults stubs/cms/seed.txt 7978 7980)
 * Console on standard input:
 *   alarm USERID CODE [CODE NAME]   raise an alarm for a device: stored and pushed as 0x1098
 *   online USERID 0|1               change a device's online state: stored and pushed as 0x0005
 *   quit
 */
package cms;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class CmsServer
{
	static final Charset GBK = Charset.forName("GBK");

	/* Record layouts, in wire order: i int, f float, b byte, gN an N-byte GBK string. */
	static final String USER = "g32 userId,g32 userName,g32 password,i type,i operateType";
	static final String PERMISS = "i permissId,g64 userName,i mainPermiss,i subPermiss,i permiss1,i permiss2,i permiss3,i permiss4";
	static final String AREA = "i areaId,i parentAreaId,g64 areaName,i type";
	static final String DEVICE = "i id,g32 userId,g32 psw,g64 userName,i areaId,g64 areaName,i permissId,g64 permissName,"
			+ "i userTypeIdIndex,g32 userTypeName,g32 createTime,g32 endTime,g64 linkName1,g64 linkPhone1,g64 linkMobile1,"
			+ "g256 address1,g64 linkName2,g64 linkPhone2,g64 linkMobile2,g256 address2,g64 email,g256 remark,g256 devAddress,"
			+ "i comUserManagerIdIndex,g32 alarmLongitude,g32 alarmLatitude,i isOnline,i deviceStatus,i deviceValue";
	static final String ZONE = "i id,g32 userId,i zoneType,g32 typeName,g12 detectorId,g64 zoneName,i zoneNum,i x,i y,g64 mark,"
			+ "i status,g12 zoneAddress1,g12 zoneAddress2,g12 zoneAddress3,i linkStatus";
	static final String CLUB_USER = "i idIndex,g32 userId,g32 psw,g64 userName,i areaId,g64 areaName,i permissId,g64 permissName,"
			+ "g32 createTime,g64 linkName1,g64 linkPhone1,g64 linkMobile1,g256 address1,g64 linkName2,g64 linkPhone2,"
			+ "g64 linkMobile2,g256 address2,g64 email,g256 remark,i userPoints,i smsCount,i userType";
	static final String SEARCH = "g32 camId,g32 userName,g32 alarmCode,g32 alarmDateTimeS,g32 alarmDateTimeE,g32 alarmType";
	static final String ALARM = "g24 userId,g64 userName,g12 alarmCode,g128 alarmText,g24 detectorId,g64 detectorName,"
			+ "g32 alarmDateTime,g32 dealWithTime,i defenceArea,i defenceZone,i isDealWith,g256 delWithRemark,i idIndex,"
			+ "g32 dealWithId,f longitude,f latitude,f height,i showColor";
	static final String ALARM_MOBILE = "g32 alarmId,g32 userId,g64 userName,g32 alarmCode,g128 alarmCodeName,g128 alarmPicture,"
			+ "g128 alarmRecord,g32 alarmDateTime,i channel,i defenceArea,g64 zoneName,f longitude,f latitude,f height,i streamingType";
	static final String ZONE_STATE = "g32 camId,g32 userName,g32 alarmDateTime,i isOnline,i zoneState,g64 ip";
	static final String ONLINE = "g32 userId,g64 userName,g32 logTime,i onlineInfo";
	static final String LOG_QUERY = "g32 userId,g64 userName,i logType,i userType,g32 logTimeB,g32 logTimeE";
	static final String USER_LOG = "g16 userId,g64 ip,g32 logEven,g64 logInfo,g32 dateTime,g32 userName";
	static final String DETECTOR = "g16 detectorId,b type,b status,g16 address,g32 rec";
	static final String PUSH = "i type,i isEnable,i pemNum,i rec1,g256 key,g32 rec";
	static final String DEV_REG = "g32 userId,g30 psw,b sourceType,b intension,g64 userName,i devType,i isOnline,i devStatus,"
			+ "g64 areaName,i areaIndex";
	static final String DEV_ONLINE = "g32 userId,g32 password,g64 userName,i devType,i isOnline,i devStatus,g64 areaName,i areaIndex";

	/** Non-protocol command of the libNetTech stand-in: sets the device of the next detector control. */
	static final int CMD_SET_DEVICE_INFO = 0x400A;

	final List<Map<String, Object>> m_listAccount = new ArrayList<>();
	final List<Map<String, Object>> m_listArea = new ArrayList<>();
	final List<Map<String, Object>> m_listDevice = new ArrayList<>();
	final List<Map<String, Object>> m_listZone = new ArrayList<>();
	final List<Map<String, Object>> m_listClubUser = new ArrayList<>();
	final List<Map<String, Object>> m_listAlarm = new ArrayList<>();
	final List<Map<String, Object>> m_listOnOffLine = new ArrayList<>();
	final List<Map<String, Object>> m_listUpDownLine = new ArrayList<>();
	final List<Map<String, Object>> m_listCtrlLog = new ArrayList<>();
	final Map<String, Map<String, Object>> m_mapPush = new LinkedHashMap<>();
	final List<Session> m_listSession = new CopyOnWriteArrayList<>();
	final List<ServerSocket> m_listServerSocket = new ArrayList<>();
	int m_s32AlarmId = 0;

	public CmsServer(InputStream seed) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(seed, StandardCharsets.UTF_8));
		String strLine;
		while ((strLine = reader.readLine()) != null)
		{
			strLine = strLine.trim();
			if (strLine.isEmpty() || strLine.startsWith("#"))
			{
				continue;
			}
			String[] fields = strLine.split("\\|");
			Map<String, Object> record = new LinkedHashMap<>();
			for (int i = 1; i < fields.length; i++)
			{
				int s32Eq = fields[i].indexOf('=');
				String strValue = fields[i].substring(s32Eq + 1);
				record.put(fields[i].substring(0, s32Eq), strValue.matches("-?\\d{1,9}") ? (Object) Integer.valueOf(strValue) : strValue);
			}
			switch (fields[0])
			{
			case "account": m_listAccount.add(record); break;
			case "area": m_listArea.add(record); break;
			case "device": record.put("id", m_listDevice.size() + 1); m_listDevice.add(record); break;
			case "zone": m_listZone.add(record); break;
			case "alarm": record.put("alarmId", "A" + (++m_s32AlarmId)); m_listAlarm.add(record); break;
			default: throw new IOException("unknown record: " + strLine);
			}
		}
	}

	/** Listens on 127.0.0.1 at the given ports (0 takes a free one) and returns the ports taken. */
	public synchronized int[] start(int... ports) throws IOException
	{
		int[] taken = new int[ports.length];
		for (int i = 0; i < ports.length; i++)
		{
			final ServerSocket serverSocket = new ServerSocket(ports[i], 50, InetAddress.getByName("127.0.0.1"));
			m_listServerSocket.add(serverSocket);
			taken[i] = serverSocket.getLocalPort();
			Thread thread = new Thread("cms-accept-" + taken[i])
			{
				@Override
				public void run()
				{
					try
					{
						while (true)
						{
							new Session(serverSocket.accept()).start();
						}
					}
					catch (IOException e)
					{
						// closed by stop()
					}
				}
			};
			thread.setDaemon(true);
			thread.start();
		}
		return taken;
	}

	public synchronized void stop()
	{
		for (ServerSocket serverSocket : m_listServerSocket)
		{
			close(serverSocket);
		}
		m_listServerSocket.clear();
		for (Session session : m_listSession)
		{
			close(session.m_socket);
		}
	}

	private static void close(java.io.Closeable closeable)
	{
		try
		{
			closeable.close();
		}
		catch (IOException e)
		{
		}
	}

	static String now()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String str(Map<String, Object> record, String strKey)
	{
		Object value = record.get(strKey);
		return value == null ? "" : value.toString();
	}

	static int num(Map<String, Object> record, String strKey)
	{
		Object value = record.get(strKey);
		return value instanceof Integer ? (Integer) value : 0;
	}

	static Map<String, Object> find(List<Map<String, Object>> list, String strKey, Object value)
	{
		for (Map<String, Object> record : list)
		{
			if (String.valueOf(value).equals(str(record, strKey)))
			{
				return record;
			}
		}
		return null;
	}

	/** Raises an alarm for a device: stored for the alarm search and pushed as 0x1098. */
	public synchronized String raiseAlarm(String strUserId, String strCode, String strCodeName) throws IOException
	{
		Map<String, Object> device = find(m_listDevice, "userId", strUserId);
		Map<String, Object> alarm = new LinkedHashMap<>();
		alarm.put("alarmId", "A" + (++m_s32AlarmId));
		alarm.put("userId", strUserId);
		alarm.put("userName", device == null ? "" : str(device, "userName"));
		alarm.put("alarmCode", strCode);
		alarm.put("alarmCodeName", strCodeName);
		alarm.put("alarmText", strCodeName);
		alarm.put("alarmDateTime", now());
		m_listAlarm.add(alarm);
		pushAlarm(str(alarm, "alarmId"));
		return str(alarm, "alarmId");
	}

	/** Pushes a stored alarm as 0x1098 to the logged-in clients. */
	public synchronized void pushAlarm(String strAlarmId) throws IOException
	{
		Out out = new Out().i(0).record(ALARM_MOBILE, find(m_listAlarm, "alarmId", strAlarmId));
		for (Session session : m_listSession)
		{
			if (session.m_account != null)
			{
				session.send(0x1098, out);
			}
		}
	}

	/** Changes a device's online state: stored, recorded as on/off-line, and pushed as 0x0005. */
	public synchronized void setOnline(String strUserId, int s32Online) throws IOException
	{
		Map<String, Object> device = find(m_listDevice, "userId", strUserId);
		if (device == null)
		{
			throw new IOException("no device " + strUserId);
		}
		device.put("isOnline", s32Online);
		Map<String, Object> record = new LinkedHashMap<>();
		record.put("camId", strUserId);
		record.put("userName", str(device, "userName"));
		record.put("alarmDateTime", now());
		record.put("isOnline", s32Online);
		m_listOnOffLine.add(record);
		Map<String, Object> reg = new LinkedHashMap<>(device);
		reg.put("devType", num(device, "userTypeIdIndex"));
		reg.put("devStatus", num(device, "deviceStatus"));
		reg.put("areaIndex", num(device, "areaId"));
		Out out = new Out().i(0).record(DEV_REG, reg);
		for (Session session : m_listSession)
		{
			if (session.m_account != null)
			{
				session.send(0x0005, out);
			}
		}
	}

	/** Pages a list by offset and count. */
	static List<Map<String, Object>> page(List<Map<String, Object>> list, int s32Offset, int s32Count)
	{
		int s32From = Math.max(0, Math.min(s32Offset, list.size()));
		return list.subList(s32From, Math.max(s32From, Math.min(list.size(), s32From + s32Count)));
	}

	static boolean inRange(String strTime, String strBegin, String strEnd)
	{
		return (strBegin.isEmpty() || strTime.compareTo(strBegin) >= 0) && (strEnd.isEmpty() || strTime.compareTo(strEnd) <= 0);
	}

	static List<Map<String, Object>> filter(List<Map<String, Object>> list, Predicate<Map<String, Object>> predicate)
	{
		List<Map<String, Object>> listResult = new ArrayList<>();
		for (Map<String, Object> record : list)
		{
			if (predicate.test(record))
			{
				listResult.add(record);
			}
		}
		return listResult;
	}

	/** The alarms of a search, newest first. */
	List<Map<String, Object>> alarms(Map<String, Object> search)
	{
		List<Map<String, Object>> list = filter(m_listAlarm, alarm -> inRange(str(alarm, "alarmDateTime"),
				str(search, "alarmDateTimeS"), str(search, "alarmDateTimeE"))
				&& (str(search, "alarmCode").isEmpty() || str(search, "alarmCode").equals(str(alarm, "alarmCode"))));
		Collections.reverse(list);
		return list;
	}

	List<Map<String, Object>> upDownLines(Map<String, Object> search)
	{
		return filter(m_listUpDownLine, record -> inRange(str(record, "logTime"), str(search, "alarmDateTimeS"),
				str(search, "alarmDateTimeE")));
	}

	List<Map<String, Object>> ctrlLogs(Map<String, Object> query)
	{
		return filter(m_listCtrlLog, record -> num(record, "userType") == num(query, "userType")
				&& inRange(str(record, "dateTime"), str(query, "logTimeB"), str(query, "logTimeE")));
	}

	List<Map<String, Object>> onOffLines(Map<String, Object> user)
	{
		return filter(m_listOnOffLine, record -> str(user, "userId").isEmpty()
				|| str(user, "userId").equals(str(record, "camId")));
	}

	List<Map<String, Object>> zones(String strUserId)
	{
		return filter(m_listZone, zone -> strUserId.equals(str(zone, "userId")));
	}

	/** Records a client's login (1) or logout (0) for the up/down-line search. */
	void upDownLine(Map<String, Object> account, int s32Online)
	{
		Map<String, Object> record = new LinkedHashMap<>();
		record.put("userId", str(account, "userId"));
		record.put("userName", str(account, "userName"));
		record.put("logTime", now());
		record.put("onlineInfo", s32Online);
		m_listUpDownLine.add(record);
	}

	void log(Map<String, Object> account, String strEvent, String strInfo, String strIp)
	{
		Map<String, Object> record = new LinkedHashMap<>();
		record.put("userId", str(account, "userId"));
		record.put("ip", strIp);
		record.put("logEven", strEvent);
		record.put("logInfo", strInfo);
		record.put("dateTime", now());
		record.put("userName", str(account, "userName"));
		record.put("userType", num(account, "type"));
		m_listCtrlLog.add(record);
	}

	static Out ack(int s32Ack)
	{
		return new Out().i(s32Ack);
	}

	static Out list(int s32Ack, String strLayout, List<Map<String, Object>> list)
	{
		Out out = new Out().i(s32Ack).i(list.size());
		for (Map<String, Object> record : list)
		{
			out.record(strLayout, record);
		}
		return out;
	}

	/** Answers one request; null when it gets no reply. */
	synchronized Out answer(Session session, int s32Command, In in) throws IOException
	{
		Map<String, Object> account = session.m_account;
		String strIp = session.m_socket.getInetAddress().getHostAddress();
		switch (s32Command)
		{
		case 0x1000:
		{
			Map<String, Object> user = in.record(USER);
			Map<String, Object> found = find(m_listAccount, "userId", str(user, "userId"));
			int s32Status = -1;
			Map<String, Object> reply = new LinkedHashMap<>();
			if (found != null && str(found, "password").equals(str(user, "password")))
			{
				s32Status = str(found, "endTime").compareTo(now()) < 0 ? -3 : 0;
				reply = found;
			}
			if (s32Status == 0)
			{
				session.m_account = found;
				upDownLine(found, 1);
			}
			Map<String, Object> area = find(m_listArea, "areaId", num(reply, "areaId"));
			return new Out().i(s32Status).record(USER, reply).record(PERMISS, reply).record(AREA, area == null ? reply : area);
		}
		case 0x1002:
			return null;
		case 0x1003:
		{
			List<Map<String, Object>> list = new ArrayList<>();
			for (Map<String, Object> device : m_listDevice)
			{
				if (num(device, "isOnline") == 1)
				{
					Map<String, Object> record = new LinkedHashMap<>(device);
					record.put("password", str(device, "psw"));
					record.put("devType", num(device, "userTypeIdIndex"));
					record.put("devStatus", num(device, "deviceStatus"));
					record.put("areaIndex", num(device, "areaId"));
					list.add(record);
				}
			}
			return list(0, DEV_ONLINE, list);
		}
		case 0x1131:
			return new Out().i(0).i(m_listDevice.size());
		case 0x1132:
		{
			int s32Index = in.i();
			return list(0, DEVICE, page(m_listDevice, s32Index, in.i()));
		}
		case 0x1047:
		{
			in.i();
			int s32Offset = in.i();
			int s32Count = in.i();
			List<Map<String, Object>> list = zones(in.g(32));
			Out out = new Out().i(list.size());
			list = page(list, s32Offset, s32Count);
			out.i(list.size());
			for (Map<String, Object> zone : list)
			{
				out.record(ZONE, zone);
			}
			return out;
		}
		case 0x1036:
		{
			Out out = new Out().i(m_listArea.size());
			return out.i(m_listArea.size()).records(AREA, m_listArea);
		}
		case 0x1106:
		case 0x1107:
		case 0x1108:
		{
			Map<String, Object> device = in.record(DEVICE);
			Map<String, Object> found = find(m_listDevice, "userId", str(device, "userId"));
			if ((s32Command == 0x1106) == (found != null))
			{
				return ack(-1);
			}
			if (s32Command == 0x1106)
			{
				device.put("id", m_listDevice.size() + 1);
				m_listDevice.add(device);
				log(account, "添加设备", str(device, "userId"), strIp);
			}
			else if (s32Command == 0x1107)
			{
				device.put("id", found.get("id"));
				m_listDevice.set(m_listDevice.indexOf(found), device);
				log(account, "修改设备", str(device, "userId"), strIp);
			}
			else
			{
				m_listDevice.remove(found);
				log(account, "删除设备", str(device, "userId"), strIp);
			}
			return ack(0);
		}
		case 0x1031:
		{
			Map<String, Object> area = in.record(AREA);
			Map<String, Object> found = find(m_listArea, "areaId", num(area, "areaId"));
			if (found != null)
			{
				found.putAll(area);
			}
			else
			{
				int s32Max = 0;
				for (Map<String, Object> record : m_listArea)
				{
					s32Max = Math.max(s32Max, num(record, "areaId"));
				}
				area.put("areaId", s32Max + 1);
				m_listArea.add(area);
			}
			return ack(0);
		}
		case 0x1032:
		{
			Map<String, Object> found = find(m_listArea, "areaId", num(in.record(AREA), "areaId"));
			return ack(found != null && m_listArea.remove(found) ? 0 : -1);
		}
		case 0x10b3:
		{
			Map<String, Object> user = in.record(CLUB_USER);
			if (find(m_listClubUser, "userId", str(user, "userId")) != null)
			{
				return ack(-1);
			}
			m_listClubUser.add(user);
			return ack(0);
		}
		case 0x10b4:
		{
			Map<String, Object> found = find(m_listClubUser, "userId", str(in.record(CLUB_USER), "userId"));
			return ack(found != null && m_listClubUser.remove(found) ? 0 : -1);
		}
		case 0x10b7:
			return new Out().i(0).i(alarms(in.record(SEARCH)).size());
		case 0x10b6:
		{
			List<Map<String, Object>> list = alarms(in.record(SEARCH));
			int s32Offset = in.i();
			return list(0, ALARM, page(list, s32Offset, in.i()));
		}
		case 0x109b:
			return new Out().i(0).i(onOffLines(in.record(USER)).size());
		case 0x109a:
		{
			List<Map<String, Object>> list = onOffLines(in.record(USER));
			in.i();
			in.i();
			int s32Offset = in.i();
			return list(0, ZONE_STATE, page(list, s32Offset, in.i()));
		}
		case 0x1110:
			return new Out().i(0).i(upDownLines(in.record(SEARCH)).size());
		case 0x1111:
		{
			List<Map<String, Object>> list = upDownLines(in.record(SEARCH));
			int s32Offset = in.i();
			return list(0, ONLINE, page(list, s32Offset, in.i()));
		}
		case 0x10c1:
			return new Out().i(0).i(ctrlLogs(in.record(LOG_QUERY)).size());
		case 0x10bf:
		{
			List<Map<String, Object>> list = ctrlLogs(in.record(LOG_QUERY));
			int s32Offset = in.i();
			return list(0, USER_LOG, page(list, s32Offset, in.i()));
		}
		case CMD_SET_DEVICE_INFO:
			session.m_strDeviceId = in.g(32);
			return null;
		case 0x400b:
		{
			Map<String, Object> detector = in.record(DETECTOR);
			Map<String, Object> zone = null;
			for (Map<String, Object> record : zones(session.m_strDeviceId))
			{
				if (str(record, "detectorId").equals(str(detector, "detectorId")))
				{
					zone = record;
				}
			}
			if (zone == null)
			{
				return new Out().i(-1).record(DETECTOR, detector);
			}
			// Only the zone kept in memory changes; no alarm panel is commanded, unlike the real
			// CMS, which commands the panels.
			zone.put("status", num(detector, "status"));
			log(account, num(detector, "status") == 1 ? "打开" : "关闭", session.m_strDeviceId + " " + str(detector, "detectorId"), strIp);
			return new Out().i(0).record(DETECTOR, detector);
		}
		case 0x1019:
		{
			Map<String, Object> push = in.record(PUSH);
			m_mapPush.put(str(account, "userId"), push);
			return ack(0);
		}
		default:
			System.out.println("cms: unknown command 0x" + Integer.toHexString(s32Command));
			return null;
		}
	}

	/** One client connection: reads request packets and writes their replies. */
	class Session extends Thread
	{
		final Socket m_socket;
		OutputStream m_outputStream;
		Map<String, Object> m_account;
		String m_strDeviceId = "";

		Session(Socket socket)
		{
			super("cms-session");
			setDaemon(true);
			m_socket = socket;
		}

		@Override
		public void run()
		{
			m_listSession.add(this);
			try
			{
				m_outputStream = m_socket.getOutputStream();
				DataInputStream in = new DataInputStream(m_socket.getInputStream());
				while (true)
				{
					byte[] header = new byte[8];
					in.readFully(header);
					ByteBuffer buffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
					int s32Length = buffer.getShort(2) & 0xFFFF;
					int s32Command = buffer.getShort(6) & 0xFFFF;
					byte[] body = new byte[s32Length];
					in.readFully(body);
					Out out = answer(this, s32Command, new In(body));
					if (out != null)
					{
						send(s32Command, out);
					}
				}
			}
			catch (IOException e)
			{
				// the client went away
			}
			finally
			{
				m_listSession.remove(this);
				close(m_socket);
				synchronized (CmsServer.this)
				{
					if (m_account != null)
					{
						upDownLine(m_account, 0);
					}
				}
			}
		}

		synchronized void send(int s32Command, Out out) throws IOException
		{
			byte[] body = out.toByteArray();
			ByteBuffer buffer = ByteBuffer.allocate(8 + body.length).order(ByteOrder.LITTLE_ENDIAN);
			buffer.putShort((short) 0xaa55).putShort((short) body.length).put((byte) 0).put((byte) 0)
				.putShort((short) s32Command).put(body);
			m_outputStream.write(buffer.array());
			m_outputStream.flush();
		}
	}

	/** Writes values in the packets' byte order. */
	static class Out extends ByteArrayOutputStream
	{
		Out i(int s32Value)
		{
			writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(s32Value).array());
			return this;
		}

		Out record(String strLayout, Map<String, Object> record)
		{
			for (String strField : strLayout.split(","))
			{
				String[] parts = strField.split(" ");
				Object value = record.get(parts[1]);
				switch (parts[0].charAt(0))
				{
				case 'i': i(value instanceof Integer ? (Integer) value : 0); break;
				case 'b': write(value instanceof Integer ? (Integer) value : 0); break;
				case 'f': i(Float.floatToIntBits(value instanceof Float ? (Float) value : 0f)); break;
				default:
				{
					byte[] dst = new byte[Integer.parseInt(parts[0].substring(1))];
					byte[] src = (value == null ? "" : value.toString()).getBytes(GBK);
					System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
					writeBytes(dst);
				}
				}
			}
			return this;
		}

		Out records(String strLayout, List<Map<String, Object>> list)
		{
			for (Map<String, Object> record : list)
			{
				record(strLayout, record);
			}
			return this;
		}
	}

	/** Reads values in the packets' byte order. */
	static class In
	{
		final ByteBuffer m_buffer;

		In(byte[] body)
		{
			m_buffer = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
		}

		int i()
		{
			return m_buffer.remaining() >= 4 ? m_buffer.getInt() : 0;
		}

		String g(int s32Size)
		{
			byte[] bytes = new byte[Math.min(s32Size, m_buffer.remaining())];
			m_buffer.get(bytes);
			int s32End = 0;
			while (s32End < bytes.length && bytes[s32End] != 0)
			{
				s32End++;
			}
			return new String(bytes, 0, s32End, GBK).trim();
		}

		Map<String, Object> record(String strLayout)
		{
			Map<String, Object> record = new LinkedHashMap<>();
			for (String strField : strLayout.split(","))
			{
				String[] parts = strField.split(" ");
				switch (parts[0].charAt(0))
				{
				case 'i': record.put(parts[1], i()); break;
				case 'b': record.put(parts[1], m_buffer.hasRemaining() ? (int) m_buffer.get() : 0); break;
				case 'f': record.put(parts[1], Float.intBitsToFloat(i())); break;
				default: record.put(parts[1], g(Integer.parseInt(parts[0].substring(1))));
				}
			}
			return record;
		}
	}

	public static void main(String[] args) throws IOException
	{
		String strSeed = args.length > 0 ? args[0] : "stubs/cms/seed.txt";
		int s32Port = args.length > 1 ? Integer.parseInt(args[1]) : 7978;
		int s32InfoPort = args.length > 2 ? Integer.parseInt(args[2]) : 7980;
		CmsServer server = new CmsServer(new FileInputStream(strSeed));
		server.start(s32Port, s32InfoPort);
		System.out.println("cms: listening on 127.0.0.1:" + s32Port + " and :" + s32InfoPort + ", seed " + strSeed);
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String strLine;
		while ((strLine = console.readLine()) != null)
		{
			String[] words = strLine.trim().split("\\s+", 4);
			try
			{
				if (words[0].equals("alarm") && words.length >= 3)
				{
					server.raiseAlarm(words[1], words[2], words.length > 3 ? words[3] : words[2]);
					System.out.println("cms: alarm raised");
				}
				else if (words[0].equals("online") && words.length == 3)
				{
					server.setOnline(words[1], Integer.parseInt(words[2]));
					System.out.println("cms: online state changed");
				}
				else if (words[0].equals("quit"))
				{
					break;
				}
				else if (!words[0].isEmpty())
				{
					System.out.println("cms: commands: alarm USERID CODE [NAME] | online USERID 0|1 | quit");
				}
			}
			catch (IOException e)
			{
				System.out.println("cms: " + e.getMessage());
			}
		}
		server.stop();
	}
}
