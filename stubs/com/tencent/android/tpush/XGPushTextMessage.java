/*
 * Stand-in for the Tencent XG push SDK's XGPushTextMessage: a pushed text message.
 */
package com.tencent.android.tpush;

public class XGPushTextMessage
{
	private final String m_strTitle;
	private final String m_strContent;

	public XGPushTextMessage(String strTitle, String strContent)
	{
		m_strTitle = strTitle;
		m_strContent = strContent;
	}

	public String getContent()
	{
		return m_strContent;
	}

	@Override
	public String toString()
	{
		return "XGPushTextMessage{title=" + m_strTitle + ", content=" + m_strContent + "}";
	}
}
