/*
 * Stand-in for the Tencent XG push SDK's XGPushManager, a plain stand-in for the push service:
 * registration hands back a token derived from the app and the account, on the main thread, and
 * messages reach the app as the broadcast XGPushBaseReceiver turns into onTextMessage.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class XGPushManager
{
	static boolean s_bServiceEnabled = false;

	/**
	 * Always succeeds, unlike the SDK, whose token comes from its push server, not from this local
	 * hash.
	 */
	public static void registerPush(Context context, String account, final XGIOperateCallback callback)
	{
		final String token = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + account)
				.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onSuccess(token, 0);
			}
		});
	}

	public static void enableService(Context context, boolean bEnable)
	{
		s_bServiceEnabled = bEnable;
	}
}
