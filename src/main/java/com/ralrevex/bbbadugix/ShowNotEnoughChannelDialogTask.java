package com.ralrevex.bbbadugix;

/**
 * Dialog whose text places app.dialogValue between two string resources.
 */
final class ShowNotEnoughChannelDialogTask
	implements Runnable
{

	ShowNotEnoughChannelDialogTask(MainActivity mainactivity)
	{
		super();
		activity = mainactivity;
	}

	public final void run()
	{
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.app.mainActivity);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(activity.getString(R.string.title_activity_main));
		// dialogValue is read when run executes, not at construction; a null name appears as
		// "null".
		builder.setMessage((new StringBuilder(String.valueOf(activity.getString(R.string.NOT_ENOUGH_CHANNEL)))).append(activity.app.dialogValue).append(activity.getString(R.string.NOT_ENOUGH_CHANNEL2)).toString());
		builder.setPositiveButton(activity.getString(R.string.OK), new ShowNotEnoughChannelDialogDismissListener(this));
		builder.show();
	}

	final MainActivity activity;
}
