/*
 * Stand-in for the Tencent XG push SDK's XGPushRegisterResult: the token of a registration.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult
{
	private final String m_strToken;

	public XGPushRegisterResult(String strToken)
	{
		m_strToken = strToken;
	}

	public String getToken()
	{
		return m_strToken;
	}
}
