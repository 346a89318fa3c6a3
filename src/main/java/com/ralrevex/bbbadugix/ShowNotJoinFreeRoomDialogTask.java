/*
 * Runnable that shows an alert with the fixed NOT_JOIN_FREE_ROOM string and an OK button that only
 * dismisses it. Unlike the similar dialogs, its text includes no app.dialogValue.
 */
package com.ralrevex.bbbadugix;

final class ShowNotJoinFreeRoomDialogTask
	implements Runnable
{

	ShowNotJoinFreeRoomDialogTask(MainActivity mainactivity)
	{
		super();
		activity = mainactivity;
	}

	public final void run()
	{
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.app.mainActivity);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(activity.getString(R.string.title_activity_main));
		builder.setMessage(activity.getString(R.string.NOT_JOIN_FREE_ROOM));
		builder.setPositiveButton(activity.getString(R.string.OK), new ShowNotJoinFreeRoomDialogDismissListener(this));
		builder.show();
	}

	final MainActivity activity;
}
