/*
 * Runs the account screen. It sets up and draws four buttons over the background, and draws gold
 * and diamond counters from the session. It forwards touches to the buttons while nothing is
 * loading, and in onConfirm acts on a button that reports a release. The sign-up button checks the
 * typed id and sends a set request over gameConnection. requestManiaId sends a get request, and
 * onResponse stores the returned id in the session note or memo by kind, posting
 * AccountInputUpdater for kind 2.
 */
package com.ralrevex.bbbadugix.account;

import com.ralrevex.engine.util.TouchEvent;
import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.R;
import com.ralrevex.bbbadugix.UiElement;
import com.ralrevex.bbbadugix.net.Packet;
import com.ralrevex.bbbadugix.net.PacketType;
import com.ralrevex.bbbadugix.render.ActionMode;
import com.ralrevex.bbbadugix.render.Vector3;
import com.ralrevex.bbbadugix.resource.ImageId;

import javax.microedition.khronos.opengles.GL11;

public final class AccountScreen
{
	GD game = null;

	/**
	 * diamondCountPos is where shownDiamondCount is drawn. goldCountPos is where the session game money is drawn.
	 */
	public final Vector3 diamondCountPos = new Vector3(311.5f, 197.5f, 0);
	public final Vector3 goldCountPos = new Vector3(223.5f, 197.5f, 0);

	private boolean 		active;

	public AccountScreen(GD game)
	{
		this.game = game;
	}

	public final void loadButtons()
	{
		this.game.sceneManager.setupSprite(UiElement.ACCOUNT_SIGN_UP2.getId(),
				ImageId.ACCOUNT_SIGN_UP2_0.getValue(), ActionMode.TO_IMAGE);
		this.game.sceneManager.setupSprite(UiElement.ACCOUNT_FACEBOOK_LOGOUT.getId(),
				ImageId.ACCOUNT_FACEBOOK_LOGOUT_0.getValue(), ActionMode.TO_IMAGE);
		this.game.sceneManager.setupSprite(UiElement.ACCOUNT_GOOGLE_LOGOUT.getId(),
				ImageId.ACCOUNT_GOOGLE_LOGOUT_0.getValue(), ActionMode.TO_IMAGE);
		this.game.sceneManager.setupSprite(UiElement.ACCOUNT_BACK.getId(),
				ImageId.ACCOUNT_BACK_0.getValue(), ActionMode.TO_IMAGE);

		// active is reset each time the buttons are set up.
		this.active = false;
	}

	/**
	 * Does nothing when gameConnection is not connected. The request is dropped, not queued.
	 */
	public final void requestManiaId(int idKind)
	{
		if (this.game.gameConnection.connected)
		{
			Packet packet = new Packet();
			packet.init(game, PacketType.CSR_CP_GET_MANIAID.getCode());
			packet.writeInt(idKind);
			this.game.gameConnection.send(packet);
		}
	}

	public final void onTouch(TouchEvent event, float x, float y)
	{
		// Touches are ignored entirely while the game or the web view is loading, so no button can
		// change state then.
		if (!this.game.isLoading && !this.game.mainActivity.webViewController.loading)
		{
			this.game.sceneManager.uiElements[UiElement.ACCOUNT_SIGN_UP2.getId()]
					.handleTouch(event, x, y);
			this.game.sceneManager.uiElements[UiElement.ACCOUNT_FACEBOOK_LOGOUT.getId()]
					.handleTouch(event, x, y);
			this.game.sceneManager.uiElements[UiElement.ACCOUNT_GOOGLE_LOGOUT.getId()]
					.handleTouch(event, x, y);
			this.game.sceneManager.uiElements[UiElement.ACCOUNT_BACK.getId()]
					.handleTouch(event, x, y);
		}
	}

	public final void onResponse(Packet args)
	{
		// The string is read before the short, so this order must match the layout of the reply
		// packet.
		String maniaId = args.readString();
		short idKind = args.readShort();

		// Kinds other than 1 and 2 are read and then ignored.
		if (idKind == 1)
		{
			this.game.session.setNote(maniaId);
		}
		else if (idKind == 2)
		{
			this.game.session.setMemo(maniaId);

			// The field is updated through the handler, not directly from this method.
			this.game.mainActivity.handler.post(new AccountInputUpdater(this));
		}
	}

	public final void draw(GL11 gl11)
	{
		this.game.sceneManager.renderSprite(gl11, ImageId.ACCOUNT_BG.getValue());
		this.game.sceneManager.renderSprite(gl11, ImageId.ACCOUNT_GDOL.getValue());
		this.game.sceneManager.renderSprite(gl11, ImageId.ACCOUNT_DIA.getValue());
		this.game.sceneManager.uiElements[UiElement.ACCOUNT_SIGN_UP2.getId()]
				.draw(gl11);
		this.game.sceneManager.uiElements[UiElement.ACCOUNT_FACEBOOK_LOGOUT.getId()]
				.draw(gl11);
		this.game.sceneManager.uiElements[UiElement.ACCOUNT_GOOGLE_LOGOUT.getId()]
				.draw(gl11);
		this.game.sceneManager.uiElements[UiElement.ACCOUNT_BACK.getId()]
				.draw(gl11);
		this.game.sceneManager.scene.goldNumber.drawLongAt(gl11, this.game.session.getGameMoney(), this.goldCountPos);

		int diamondCount = this.game.session.shownDiamondCount;
		// A negative count is drawn as 0, for example -3 shows as 0.
		if (diamondCount < 0)
		{
			diamondCount = 0;
		}

		this.game.sceneManager.scene.diamondNumber.drawIntAt(gl11, diamondCount, this.diamondCountPos);
	}

	public final void onBackKey() { this.openLobby(); }

	/**
	 * Field 1 is the id input, the only field this screen has. It is shown again on entry.
	 */
	public final void focusField(int field)
	{
		if (field == 1) this.game.mainActivity.accountInputPanel.focus();
	}

	public final void openLobby()
	{
		this.game.sceneManager.scene.setViewState(ViewState.LOBBY);
	}

	public final void onRegisterResponse(Packet args)
	{
		// Only a result of 0 counts as success; every other value shows the failure message.
		int result = args.readInt();

		if (result == 0)
		{
			this.game.mainActivity.showMessageAndReset(R.string.REGISTER_SUCCESS, false);
		}
		else
		{
			this.game.mainActivity.showMessageAndReset(R.string.REGISTER_FAIL, false);
		}
	}

	public final void onConfirm()
	{
		// All four conditions must hold, or no button is handled and the method simply returns.
		if (!this.game.isLoading
				&& !this.game.mainActivity.webViewController.loading
				&& !GD.isInitialized
				&& !this.game.isShown)
		{
			// Because of the else-if chain, at most one button is handled per call, checked in the
			// order sign-up, Facebook, Google, back.
			if (this.game.sceneManager.uiElements[UiElement.ACCOUNT_SIGN_UP2
					.getId()].consumeUp())
			{
				GD.logUi();

				String maniaId = this.game.mainActivity.accountInputPanel.getInputField().getText().toString();

				// The empty case is checked first so it gets its own prompt instead of the length
				// message.
				if (maniaId.length() == 0)
				{
					this.game.mainActivity.showMessageAndReset(R.string.ID_INPUT,
							false);
					return;
				}

				// Allowed lengths are 4 to 20 inclusive, so "abc" (3) and a 21-character id are
				// both rejected.
				if (maniaId.length() < 4 || maniaId.length() > 20)
				{
					this.game.mainActivity.showMessageAndReset(R.string.ID_4_20, false);
					return;
				}

				// The typed id is stored as the memo, while the packet below carries the session
				// note with kind 2.
				this.game.session.setMemo(maniaId);

				// When not connected the memo is still set but no request is sent or queued.
				if (this.game.gameConnection.connected)
				{
					Packet packet = new Packet();
					packet.init(game, PacketType.CSR_CP_SET_MANIAID.getCode());
					packet.writeString(this.game.session.getNote());
					packet.writeInt(2);
					this.game.gameConnection.send(packet);
				}

				return;

			}
			else if (this.game.sceneManager.uiElements[UiElement.ACCOUNT_FACEBOOK_LOGOUT
					.getId()].consumeUp())
			{
				GD.logUi();

				// The logout buttons only show a message here and send nothing.
				this.game.mainActivity.showMessageAndReset(
						R.string.FACEBOOK_LOGOUT, false);

				return;

			}
			else if (this.game.sceneManager.uiElements[UiElement.ACCOUNT_GOOGLE_LOGOUT
					.getId()].consumeUp())
			{
				GD.logUi();

				this.game.mainActivity.showMessageAndReset(
						R.string.GOOGLE_LOGOUT, false);

				return;

			}
			else if (this.game.sceneManager.uiElements[UiElement.ACCOUNT_BACK
					.getId()].consumeUp())
			{
				GD.logUi();

				// Sets the lobby state directly, the same effect as openLobby.
				this.game.sceneManager.scene.setViewState(ViewState.LOBBY);

				return;
			}

			return;
		}
		else
		{
			return;
		}
	}
}
