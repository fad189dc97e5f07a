/*
 * Stand-in for the Tencent XG push SDK's XGPushShowedResult: a shown notification.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult
{
}
