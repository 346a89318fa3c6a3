package com.ralrevex.bbbadugix;

import android.app.AlertDialog;

import com.ralrevex.bbbadugix.resource.SoundType;

/**
 * Stops all tasks and, once it has loaded, the background music. Then shows a dialog that cannot be
 * cancelled and whose only button finishes the host activity.
 */
final class FinishAlertRunnable implements Runnable {
	final MainActivity activity;
	private final int messageId;
	FinishAlertRunnable(MainActivity activity, int messageId) {
		this.activity = activity;
		this.messageId = messageId;
	}
	@Override
	public final void run() {
		// The terminating flag is raised before anything is stopped.
		this.activity.app.terminating = true;
    	if (this.activity.app.gameTask != null) {
    		this.activity.app.gameTask.stop();
    	}
		if (this.activity.app.netTask != null) {
			this.activity.app.netTask.stop();
		}
		if (this.activity.app.timerTask != null) {
			this.activity.app.timerTask.release();
		}
		// only touch the background music once it has loaded (musicIndex counts the music tracks loaded)
    	if (this.activity.app.mainActivity.sceneRenderer.musicIndex > 0) {
    		this.activity.app.sceneManager.releaseLoader(SoundType.BGM.getValue());
    	}
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.app.mainActivity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(this.activity.getString(R.string.title_activity_main));
        builder.setMessage(this.activity.getString(this.messageId));
        // Back or an outside tap cannot close this dialog, so OK is the only way past it.
        builder.setCancelable(false);
        builder.setPositiveButton(this.activity.getString(R.string.OK), new FinishAlertClickListener(this));
        builder.show();
	}
}
