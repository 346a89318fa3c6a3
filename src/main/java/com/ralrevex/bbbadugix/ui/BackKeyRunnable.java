package com.ralrevex.bbbadugix.ui;

final class BackKeyRunnable implements Runnable
{
	final BackKeyListener owner;
	
	BackKeyRunnable(BackKeyListener _owner)
	{
		owner = _owner;
	}			
	
	@Override
	public final void run() {
		// Goes through mainActivity.webViewController. Hides this controller when there is no page to go
		// back to.
		if(owner.owner.host.mainActivity.webViewController.goBackOrExit() == false) owner.owner.hide();
	}
}
