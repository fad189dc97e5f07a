/*
 * Wraps android.util.Log so each message is tagged with the prefix plus the simple class name of
 * whoever called the logging method, found by reading a fixed depth of the current thread's stack
 * trace. Each level has its own public switch, checked before the stack is read, so a disabled
 * level costs only a boolean test. dLong splits long debug messages into chunks of LOG_MAXLENGTH
 * characters.
 */
package com.tech.util;

import android.util.Log;

public class LogUtil
{
    // 最大支持的日志长度
    private static int LOG_MAXLENGTH = 2000;
    // 自定义 TAG 的前缀
    public static String m_strCustomTagPrefix = "";
    
    // Log 级别
    public static boolean m_bIsAllowD = true;
    public static boolean m_bIsAllowE = true;
    public static boolean m_bIsAllowI = true;
    public static boolean m_bIsAllowV = true;
    public static boolean m_bIsAllowW = true;
    public static boolean m_bIsAllowWtf = true;
    
    // 是否输出日志.
    private static boolean m_bIsPrintLog = true;
    
    /**
     * The prefix is a shared static, so the change affects every later call on any thread.
     */
    public static void setCustomTagPrefix(String strCustomTagPrefix)
    {
        m_strCustomTagPrefix = strCustomTagPrefix;
    }
    
    /**
     * Index 4 points at the intended frame only when this is called directly from one of the
     * logging methods here; called from any other depth it returns some other frame.
     */
    public static StackTraceElement getCallerStackTraceElement()
    {
        return Thread.currentThread().getStackTrace()[4];
    }
    
    /**
     * Keeps the text after the last dot, so a caller class com.example.ui.Main with an empty
     * prefix gives the tag _Main. A name without dots is kept whole, because lastIndexOf returns
     * -1.
     */
    private static String generateTag(StackTraceElement stackTraceElement)
    {
        String strCallerClazzName = stackTraceElement.getClassName();
        strCallerClazzName = strCallerClazzName.substring(strCallerClazzName.lastIndexOf(".") + 1);
        return m_strCustomTagPrefix + "_" + strCallerClazzName;
    }
    
    public static void d(String strContent)
    {
        if (m_bIsAllowD) {
            StackTraceElement stackTraceElement = getCallerStackTraceElement();
            String strTag = generateTag(stackTraceElement);
            Log.d(strTag, strContent);
        }
    }
    
    public static void e(String strContent)
    {
        if (m_bIsAllowE) {
            StackTraceElement stackTraceElement = getCallerStackTraceElement();
            String strTag = generateTag(stackTraceElement);
            Log.e(strTag, strContent);
        }
    }
    
    public static void i(String strContent)
    {
        if (m_bIsAllowI) {
            StackTraceElement stackTraceElement = getCallerStackTraceElement();
            String strTag = generateTag(stackTraceElement);
            Log.i(strTag, strContent);
        }
    }
    
    public static void v(String strContent)
    {
        if (m_bIsAllowV) {
            StackTraceElement stackTraceElement = getCallerStackTraceElement();
            String strTag = generateTag(stackTraceElement);
            Log.v(strTag, strContent);
        }
    }
    
    public static void w(String strContent)
    {
        if (m_bIsAllowW) {
            StackTraceElement stackTraceElement = getCallerStackTraceElement();
            String strTag = generateTag(stackTraceElement);
            Log.w(strTag, strContent);
        }
    }
    
    public static void wtf(String strContent)
    {
        if (m_bIsAllowWtf) {
            StackTraceElement stackTraceElement = getCallerStackTraceElement();
            String strTag = generateTag(stackTraceElement);
            Log.wtf(strTag, strContent);
        }
    }

    @SuppressWarnings("unused")
    public static void dLong(String strMsg)
    {
        // Honours m_bIsPrintLog and, like d(), m_bIsAllowD.
        if (m_bIsPrintLog == false || m_bIsAllowD == false) {
            return;
        }
        // Taken here, at d()'s depth, so the chunks carry the caller's class and not LogUtil.
        String strTag = generateTag(getCallerStackTraceElement());

        int s32StrLength = strMsg.length();
        int s32Start = 0;
        int s32End = LOG_MAXLENGTH;

        // A 4500-character message logs [0,2000), then [2000,4000), then [4000,4500) and stops.
        // Exactly 2000 characters log as one chunk and an empty message as one empty line. With
        // the cap of 100 passes, text beyond 200000 characters is not logged.
        for (int i = 0; i < 100; i++) {
            // 剩下的文本还是大于规定长度
            if (s32StrLength > s32End) {
                Log.d(strTag, strMsg.substring(s32Start, s32End));
                s32Start = s32End;
                s32End = s32End + LOG_MAXLENGTH;

            } else {
                Log.d(strTag, strMsg.substring(s32Start, s32StrLength));
                break;
            }
        }
    }
}
