/*
 * Broadcast receiver with an empty onReceive; any broadcast it gets is accepted and ignored.
 */
package garbevio.rate.math.easy.calcd_hybrid.calculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SpareReceiver extends BroadcastReceiver
{
	public SpareReceiver ()
	{

	}

	@Override
	public void onReceive (Context context, Intent intent)
	{

	}
}
