/*
 * Broadcast receiver whose onReceive is empty, so every broadcast delivered here is dropped.
 */
package garbevio.rate.math.easy.calcd_hybrid.calculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PlaceholderReceiver extends BroadcastReceiver
{
	public PlaceholderReceiver ()
	{

	}

	@Override
	public void onReceive (Context context, Intent intent)
	{

	}
}
