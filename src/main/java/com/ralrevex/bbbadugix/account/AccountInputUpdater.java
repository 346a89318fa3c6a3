/*
 * Copies the session note into the account input field and puts the cursor at the end of the text.
 * AccountScreen posts it to the main activity's handler, so the field is changed on that handler's
 * thread.
 */
package com.ralrevex.bbbadugix.account;

final class AccountInputUpdater implements Runnable
{
	final AccountScreen screen;

	AccountInputUpdater(AccountScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public final void run()
	{
		String accountInput = this.screen.game.session.getNote();

		if (accountInput != null && accountInput.length() != 0)
		{
			this.screen.game.mainActivity.accountInputPanel.getInputField().setText(accountInput);

			CharSequence inputText = this.screen.game.mainActivity.accountInputPanel.getInputField().getText();
			if (inputText != null && inputText.length() != 0)
			{
				// The cursor index is the text length capped at 2000, so a 12-character id puts it
				// at 12.
				int maxCursorPosition = Math.min(inputText.length(), 2000);
				this.screen.game.mainActivity.accountInputPanel.getInputField().setSelection(maxCursorPosition, maxCursorPosition);
			}
		}
	}
}
