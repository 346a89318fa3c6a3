/*
 * Runs the lobby screen. init sets up ten sprite buttons. Each frame, draw renders the background,
 * the player's details, the four ad slots, the buttons and the overlays. handleTouch and
 * handleClick route input to those buttons and act on whichever one reports a consumed release. Ad
 * data reaches the screen through the public adPending flags, and draw loads each flagged slot
 * from the activity's tracker. Sending a chat takes two steps: sendChat holds the text in
 * game.pendingChat and asks for chat points, and handleResponse later posts or drops it. Money,
 * session, connections and flags such as isLoading and isShown are read from the shared GD object.
 */
package com.ralrevex.bbbadugix.account;

import android.graphics.RectF;

import com.ralrevex.engine.util.TextAlign;
import com.ralrevex.engine.util.TouchEvent;
import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.MainActivity;
import com.ralrevex.bbbadugix.R;
import com.ralrevex.bbbadugix.UiElement;
import com.ralrevex.bbbadugix.online.AdItem;
import com.ralrevex.bbbadugix.net.Packet;
import com.ralrevex.bbbadugix.net.PacketType;
import com.ralrevex.bbbadugix.packet.ChatPacket;
import com.ralrevex.bbbadugix.render.ActionMode;
import com.ralrevex.bbbadugix.render.Vector3;
import com.ralrevex.bbbadugix.resource.ImageId;

import java.util.Locale;

import javax.microedition.khronos.opengles.GL11;

public final class LobbyScreen {
    public final Vector3 effectTarget;
    /**
     * Index i here, in adLinks, adTypes and installed, in tracker.ads and in the button at
     * LOBBY_AD1 + i all refer to the same slot. draw reads each true entry, loads that slot and
     * sets the entry back to false, so each flag loads its slot once.
     */
    public boolean[] adPending;
    /**
     * Filled from AdItem.marketUrl when a slot loads. For type "1" ads it is used as a package
     * name, both to launch the app and to build its store link. For type "2" ads it is opened
     * directly as a URL.
     */
    private String[] adLinks;
    /**
     * Stays empty until draw loads the slot. handleClick does nothing for a type other than "1" or
     * "2", so an empty entry has no effect.
     */
    private String[] adTypes;
    /**
     * Allocated in init, not in the constructor. draw sets an entry to true only if the package is
     * installed at the moment its slot loads, and no code here ever sets it back to false.
     */
    private boolean[] installed;
    private GD game;
    private int savedChips;
    private String savedName;
    private int savedLevel;
    private int displayLevel;

    /**
     * Sizes the three per-slot arrays at four. The string entries are filled with empty strings,
     * so the equals checks in handleClick never meet null. installed stays null until init runs.
     */
    public LobbyScreen(GD game) {
        this.game = null;
        this.savedChips = 0;
        this.savedName = "";
        this.savedLevel = 0;
        this.displayLevel = 0;
        this.adPending = null;
        // Where show() sends the effect particles.
        this.effectTarget = new Vector3(198.0f, 56.0f, 0.0f);
        this.game = game;
        this.adPending = new boolean[4];
        this.adLinks = new String[4];
        this.adTypes = new String[4];
        for (int i = 0; i < 4; ++i) {
            this.adPending[i] = false;
            this.adLinks[i] = "";
            this.adTypes[i] = "";
        }
    }

    /**
     * A message is held in pendingChat and only a chat-point request goes out. The chat itself
     * is posted from handleResponse when the reply code is 0. Nothing happens when chatConnection is
     * null.
     */
    private void sendChat(String message) {
        // Retries once after connecting if the connection was not ready yet
        while (this.game.chatConnection != null) {
            // Money is checked before the message length, so an empty message with too little
            // money still shows NOT_ENOUGH_BET.
            if (this.game.session.getGameMoney() < this.game.session.getChatCost()) {
                this.game.mainActivity.showMessage(R.string.NOT_ENOUGH_BET);
                break;
            }
            else {
                if (message.length() == 0) {
                    break;
                }
                if (this.game.chatConnection.connected) {
                    // A non-empty pendingChat means an earlier request is still waiting. New
                    // messages are refused until handleResponse code 0 clears it.
                    if (this.game.pendingChat.length() == 0) {
                        this.game.pendingChat = message;
                        final Packet packet = new Packet();
                        // The request carries only its packet code. The message text stays in
                        // pendingChat until the reply arrives.
                        packet.init(this.game, PacketType.CSR_CP_CHAT_POINT.getCode());
                        // The request goes out over gameConnection, while the chat text itself is
                        // sent later over chatConnection in handleResponse.
                        this.game.gameConnection.send(packet);
                    }
                    else {
                        this.game.mainActivity.showMessageAndReset(R.string.NOT_READY_CHAT, false);
                    }
                    break;
                }
                // If connected is still false after connectChat, the loop ends with no message to
                // the user. If it became true, the next pass sends the request for the same
                // message.
                this.game.packetHandler.connectChat();
                if (!this.game.chatConnection.connected) {
                    break;
                }
            }
        }
    }

    /**
     * Must run before draw, handleTouch, handleClick or setChatEnabled, since they index
     * sceneManager.buttons and draw writes to installed. Ad buttons start disabled and are enabled in
     * draw() once their data arrives. The account button stays disabled.
     */
    public final void init() {
        this.installed = new boolean[4];
        // Each button is bound to its first image with ActionMode.TO_IMAGE. The ad buttons get
        // their real icon later, as an overlay set in draw.
        this.game.sceneManager.setupSprite(UiElement.LOBBY_AD1.getId(), ImageId.LOBBY_AD1.getValue(), ActionMode.TO_IMAGE);
        this.game.sceneManager.setupSprite(UiElement.LOBBY_AD2.getId(), ImageId.LOBBY_AD2.getValue(), ActionMode.TO_IMAGE);
        this.game.sceneManager.setupSprite(UiElement.LOBBY_AD3.getId(), ImageId.LOBBY_AD3.getValue(), ActionMode.TO_IMAGE);
        this.game.sceneManager.setupSprite(UiElement.LOBBY_AD4.getId(), ImageId.LOBBY_AD4.getValue(), ActionMode.TO_IMAGE);
        this.game.sceneManager.setupSprite(UiElement.LOBBY_BADUGI.getId(), ImageId.LOBBY_BADUGI_0.getValue(), ActionMode.TO_IMAGE);
        this.game.sceneManager.setupSprite(UiElement.LOBBY_RANK.getId(), ImageId.LOBBY_RANK_0.getValue(), ActionMode.TO_IMAGE);
        this.game.sceneManager.setupSprite(UiElement.LOBBY_ACCOUNT.getId(), ImageId.LOBBY_ACCONT_0.getValue(), ActionMode.TO_IMAGE);
        this.game.sceneManager.setupSprite(UiElement.LOBBY_MIOSSION.getId(), ImageId.LOBBY_MIOSSION_0.getValue(), ActionMode.TO_IMAGE);
        this.game.sceneManager.setupSprite(UiElement.LOBBY_SEND_CHAT.getId(), ImageId.LOBBY_SEND_0.getValue(), ActionMode.TO_IMAGE);
        this.game.sceneManager.setupSprite(UiElement.LOBBY_EXIT.getId(), ImageId.LOBBY_EXIT_0.getValue(), ActionMode.TO_IMAGE);
        this.game.sceneManager.uiElements[UiElement.LOBBY_AD1.getId()].setEnabled(false);
        this.game.sceneManager.uiElements[UiElement.LOBBY_AD2.getId()].setEnabled(false);
        this.game.sceneManager.uiElements[UiElement.LOBBY_AD3.getId()].setEnabled(false);
        this.game.sceneManager.uiElements[UiElement.LOBBY_AD4.getId()].setEnabled(false);
        this.game.sceneManager.uiElements[UiElement.LOBBY_ACCOUNT.getId()].setEnabled(false);
        // setChatEnabled only changes the send button's alpha. Its enabled flag is not touched,
        // and handleTouch still passes it events.
        this.setChatEnabled(false);
    }

    /**
     * Three nested gates apply. While the web view is loading, no button gets the event. Otherwise
     * the exit button always gets it. The ad buttons also need isLoading to be false, and the
     * remaining five buttons also need isShown to be false.
     */
    public final void handleTouch(final TouchEvent actionType, final float x, final float y) {
        if (!this.game.mainActivity.webViewController.loading) {
            this.game.sceneManager.uiElements[UiElement.LOBBY_EXIT.getId()].handleTouch(actionType, x, y);
            if (!this.game.isLoading) {
            	this.game.sceneManager.uiElements[UiElement.LOBBY_AD1.getId()].handleTouch(actionType, x, y);
            	this.game.sceneManager.uiElements[UiElement.LOBBY_AD2.getId()].handleTouch(actionType, x, y);
            	this.game.sceneManager.uiElements[UiElement.LOBBY_AD3.getId()].handleTouch(actionType, x, y);
            	this.game.sceneManager.uiElements[UiElement.LOBBY_AD4.getId()].handleTouch(actionType, x, y);
                if (!this.game.isShown) {
                	this.game.sceneManager.uiElements[UiElement.LOBBY_BADUGI.getId()].handleTouch(actionType, x, y);
                	this.game.sceneManager.uiElements[UiElement.LOBBY_RANK.getId()].handleTouch(actionType, x, y);
                	this.game.sceneManager.uiElements[UiElement.LOBBY_ACCOUNT.getId()].handleTouch(actionType, x, y);
                	this.game.sceneManager.uiElements[UiElement.LOBBY_MIOSSION.getId()].handleTouch(actionType, x, y);
                	this.game.sceneManager.uiElements[UiElement.LOBBY_SEND_CHAT.getId()].handleTouch(actionType, x, y);
                }
            }
        }
    }

    /**
     * Reply to the chat-point request. Code 0 charges the chat cost, posts the held message and
     * clears it. Codes 1 and 2 drop it and show a message. Any other code shows a network error and resets.
     */
    public final void handleResponse(final Packet packet) {
        switch (packet.readShort()) {
            case 0: {
                // Money is taken off here, only after the server replies with 0, not when sendChat
                // checked it. For example, with 500 money and a cost of 100, sendChat passes and
                // this leaves 400.
                this.game.session.spendGameMoney(this.game.session.getChatCost());
                final ChatPacket chatMessage = new ChatPacket(this.game);
                chatMessage.sendChat(this.game.pendingChat);
                this.game.chatConnection.sendPacket(chatMessage);
                this.game.pendingChat = "";
                break;
            }
            case 1: {
                this.game.pendingChat = "";
                this.game.mainActivity.showMessage(R.string.NOT_ENOUGH_BET);
                break;
            }
            case 2: {
                this.game.pendingChat = "";
                this.game.mainActivity.showMessage(R.string.LOGIN_FAIL);
                break;
            }
            default: {
                this.game.mainActivity.showMessageAndReset(R.string.NETWORK_ERROR, true);
                break;
            }
        }
    }

    public final void showMessage(final String message) {
        this.game.mainActivity.chatConsole.log(message);
    }

    public final void showNamedMessage(final String sender, final String message) {
        // Produces "sender : message". String.valueOf makes a null sender appear as "null".
        final String formatted = new StringBuilder(String.valueOf(sender)).append(" : ").append(message).toString();
        this.game.mainActivity.chatConsole.log(formatted);
    }

    /**
     * A smaller status block that shows only the name and money, using its own rectangles with the
     * 580 column and a full shade. It draws nothing until enableButtons sets userInfoReady.
     */
    public final void drawStatus(final GL11 gl) {
        if (this.game.userInfoReady) {
        	this.game.sceneManager.fontPrimary.setShade(1.0f, 1.0f);
        	this.game.sceneManager.fontPrimary.setScale(this.game.scaleLarge);
            final RectF userNameRect = new RectF(580.0f, 62.0f, 200.0f, 20.0f);
            this.game.sceneManager.fontPrimary.drawText(gl, this.game.session.getNickName(), userNameRect, TextAlign.DT_LEFT.getValue() | TextAlign.DT_VCENTER.getValue());
            final RectF moneyRect = new RectF(580.0f, 90.0f, 200.0f, 20.0f);
            this.game.sceneManager.fontPrimary.drawText(gl, GD.formatWithCommas(this.game.session.getGameMoney()), moneyRect, TextAlign.DT_LEFT.getValue() | TextAlign.DT_VCENTER.getValue());
        }
    }

    /**
     * Enabled gives alpha 1.0 and disabled gives 0.6.
     */
    public final void setChatEnabled(final boolean enabled) {
        if (enabled) {
        	this.game.sceneManager.uiElements[UiElement.LOBBY_SEND_CHAT.getId()].setAlpha(1.0f);
        }
        else {
        	this.game.sceneManager.uiElements[UiElement.LOBBY_SEND_CHAT.getId()].setAlpha(0.6f);
        }
    }

    public final void show() {
    	// Retargets the shared scene effects. draw renders them as its last step, so they appear
    	// on top of the lobby.
    	this.game.sceneManager.scene.effects.attractTo(this.effectTarget);
    }

    /**
     * Drawing order sets what covers what: background and logo first, then the status text, ad
     * slots and buttons, then the notice and waiting overlays, and the effects last.
     */
    public final void draw(final GL11 gl) {
    	this.game.sceneManager.renderSprite(gl, ImageId.LOBBY_BG.getValue());
    	this.game.sceneManager.renderSprite(gl, ImageId.LOBBY_LOGO.getValue());
        if (this.game.userInfoReady) {
        	this.game.sceneManager.fontPrimary.setScale(this.game.scaleLarge);
        	// The name is drawn with shade 0.77, and every later line in the block is reset to
        	// 1.0.
        	this.game.sceneManager.fontPrimary.setShade(0.77f, 0.0f);
            final RectF userNameRect = new RectF(620.0f, 130.0f, 200.0f, 20.0f);
            this.game.sceneManager.fontPrimary.drawText(gl, this.game.session.getNickName(), userNameRect, TextAlign.DT_LEFT.getValue() | TextAlign.DT_VCENTER.getValue());
        	this.game.sceneManager.fontPrimary.setShade(1.0f, 1.0f);
            final RectF moneyRect = new RectF(620.0f, 160.0f, 200.0f, 20.0f);
            this.game.sceneManager.fontPrimary.drawText(gl, GD.formatWithCommas(this.game.session.getGameMoney()), moneyRect, TextAlign.DT_LEFT.getValue() | TextAlign.DT_VCENTER.getValue());
            // A negative level is shown as 0; for example, -1 is drawn as "0".
            final int level = (this.game.session.getLevel() < 0) ? 0 : this.game.session.getLevel();
        	this.game.sceneManager.fontPrimary.setShade(1.0f, 1.0f);
            final RectF levelRect = new RectF(620.0f, 190.0f, 200.0f, 20.0f);
            this.game.sceneManager.fontPrimary.drawText(gl, String.valueOf(level), levelRect, TextAlign.DT_LEFT.getValue() | TextAlign.DT_VCENTER.getValue());
        	this.game.sceneManager.fontPrimary.setShade(1.0f, 1.0f);
            final RectF attendanceRect = new RectF(620.0f, 220.0f, 200.0f, 20.0f);
            this.game.sceneManager.fontPrimary.drawText(gl, String.valueOf(this.game.session.getAttendance()), attendanceRect, TextAlign.DT_LEFT.getValue() | TextAlign.DT_VCENTER.getValue());
        }
        for (int i = 0; i < 4; ++i) {
            // A flagged slot takes its icon, link and type from the AdItem at the same index, and
            // its button is then enabled. From then on the button is drawn, and handleClick acts
            // on it.
            if (this.adPending[i]) {
                final AdItem appInfo = (AdItem) this.game.mainActivity.tracker.ads.get(i);
                this.adPending[i] = false;
            	this.game.sceneManager.uiElements[UiElement.LOBBY_AD1.getId() + i].overlay = this.game.mainActivity.sceneRenderer.createSprite(this.game.gl11, appInfo.icon);
                this.adLinks[i] = appInfo.marketUrl;
                this.adTypes[i] = appInfo.type;
            	this.game.sceneManager.uiElements[UiElement.LOBBY_AD1.getId() + i].setEnabled(true);
                // Whether the app is installed is decided only here, when the slot loads. If the
                // app is installed later, the slot still opens its store page.
                if (MainActivity.isPackageInstalled(this.game.mainActivity, appInfo.marketUrl)) {
                    this.installed[i] = true;
                }
            }
            // Slots disabled in init stay invisible until they load.
            if (this.game.sceneManager.uiElements[UiElement.LOBBY_AD1.getId() + i].enabled) {
            	this.game.sceneManager.uiElements[UiElement.LOBBY_AD1.getId() + i].draw(gl);
            }
        }
    	this.game.sceneManager.uiElements[UiElement.LOBBY_BADUGI.getId()].draw(gl);
    	this.game.sceneManager.uiElements[UiElement.LOBBY_RANK.getId()].draw(gl);
    	this.game.sceneManager.uiElements[UiElement.LOBBY_ACCOUNT.getId()].draw(gl);
    	this.game.sceneManager.uiElements[UiElement.LOBBY_MIOSSION.getId()].draw(gl);
    	this.game.sceneManager.uiElements[UiElement.LOBBY_SEND_CHAT.getId()].draw(gl);
    	this.game.sceneManager.uiElements[UiElement.LOBBY_EXIT.getId()].draw(gl);
        this.game.sceneManager.fontPrimary.setColor(this.game.whiteColor);
        this.game.sceneManager.fontPrimary.setScale(this.game.scaleSmall);
        // The notice image is shown whenever lastMessage is non-empty.
        if (this.game.lastMessage.length() > 0) {
        	this.game.sceneManager.renderSprite(gl, ImageId.LOBBY_NOTICE.getValue());
        }
        // The waiting image and the dot at offset (99, -7) follow isLoading. The same flag also
        // keeps ad and menu touches out in handleTouch.
        if (this.game.isLoading) {
        	this.game.sceneManager.renderSprite(gl, ImageId.COMMON_WAITTING.getValue());
        	this.game.sceneManager.renderSpriteAt(gl, ImageId.COMMON_DOT.getValue(), 99.0f, -7.0f);
        }
    	this.game.sceneManager.scene.effects.draw(gl);
    }

    public final void onBackKey() { this.confirmExit(); }

    /**
     * While a web view is loading, a back press closes it. Only when none is loading does the exit
     * prompt appear, so closing a page and exiting take separate presses.
     */
    public final void confirmExit() {
        if (this.game.mainActivity.webViewController.loading) {
            this.game.mainActivity.webViewController.close();
        }
        else {
            this.game.mainActivity.showMessage(R.string.EXIT_WANT);
        }
    }

    /**
     * Setting userInfoReady is what lets draw and drawStatus show the player's details. The
     * account button disabled in init is left as it is.
     */
    public final void enableButtons() {
    	this.game.sceneManager.uiElements[UiElement.LOBBY_BADUGI.getId()].setEnabled(true);
    	this.game.sceneManager.uiElements[UiElement.LOBBY_RANK.getId()].setEnabled(true);
    	this.game.sceneManager.uiElements[UiElement.LOBBY_MIOSSION.getId()].setEnabled(true);
        this.game.userInfoReady = true;
    }

    /**
     * Copies the attendance, account id and level into the saved fields. At level 10 or above,
     * displayLevel is the real level. Below 10 it is a random value from 10 to 19; for example,
     * level 3 with Math.random() at 0.42 gives (int)4.2 + 10 = 14.
     */
    public final void loadStatus() {
        this.savedChips = this.game.session.getAttendance();
        this.savedName = this.game.session.getAccountId();
        this.savedLevel = this.game.session.getLevel();
        if (this.savedLevel < 10) {
            this.displayLevel = (int)(Math.random() * 10.0) + 10;
        }
        else {
            this.displayLevel = this.savedLevel;
        }
        this.game.sceneManager.uiLayer.refresh();
    }

    /**
     * An empty nickname leads to login. Otherwise the chat connection is opened only when it is
     * missing or not connected, so a live connection is not opened again.
     */
    public final void onPlay() {
        if (this.game.session.getNickName().length() == 0) {
            GD.requestLogin();
        }
        else if (this.game.chatConnection == null || !this.game.chatConnection.connected) {
            this.game.packetHandler.connectChat();
        }
    }

    /**
     * Buttons are checked in a fixed else-if order, and only the first one whose consumeUp is true
     * acts, so at most one action runs per call. Nothing runs while a web view is loading.
     */
    public final void handleClick() {
        if (!this.game.mainActivity.webViewController.loading) {
            if (this.game.sceneManager.uiElements[UiElement.LOBBY_BADUGI.getId()].consumeUp()) {
            	GD.playClickSound();
                // When initialized, the game goes straight into the channel view through
                // channelView. Otherwise it requests the field list and may fetch the notice.
                if (GD.isInitialized) {
                	this.game.sceneManager.scene.setViewState(ViewState.CHANNEL);
                	this.game.sceneManager.scene.channelView.reset();
                	this.game.sceneManager.scene.channelView.enterSelected();
                	this.game.sceneManager.scene.channelView.enterSelected();
                	this.game.sceneManager.scene.channelView.enterSelected();
                }
                else {
                    if (this.game.mainActivity.adController.isAdReady()) {
                        // Roughly one time in five, hand over to the activity instead
                        if ((int)(Math.random() * 5.0) == 0) {
                        	this.game.sceneManager.scene.setViewState(ViewState.CHANNEL);
                            // Message 2 goes to the activity's handler, and the method returns
                            // before the field list is requested or isShown is set.
                            this.game.mainActivity.handler.sendEmptyMessage(2);
                            return;
                        }
                    }
                	this.game.packetHandler.requestFieldList();
                	this.game.sceneManager.scene.setViewState(ViewState.CHANNEL);
                    // The notice is requested only while GD.noticeRequestCount is 0 or below. The counter
                    // advances only when downloadedText is empty after the request.
                    if (GD.noticeRequestCount <= 0) {
                        // Fills the notice address from eventUrl, the session seq and 300; for
                        // example, seq 42 gives the query seq=42&game_code=300.
                        final String url = String.format(Locale.getDefault(), "%s/Mbadugi/msgpop.asp?seq=%d&game_code=%d", new Object[] { this.game.serverAddresses.eventUrl, this.game.session.getSeq(), 300});
                    	this.game.packetHandler.downloadText(url);
                        // downloadedText is read as soon as downloadText returns, so the text must
                        // already be stored by then.
                        if (this.game.downloadedText.length() == 0) {
                        	++GD.noticeRequestCount;
                        }
                    	// The text is passed on even when it is empty.
                    	this.game.sceneManager.scene.handleApiResponse(this.game.downloadedText);
                    }
                    // Once isShown is true, handleTouch stops passing events to the five menu
                    // buttons, and MoreScreen ignores its input unless the game is initialized.
                    this.game.isShown = true;
                }
            }
            else if (this.game.sceneManager.uiElements[UiElement.LOBBY_AD1.getId()].consumeUp()) {
            	GD.playClickSound();
                // The enabled check keeps a slot that has not loaded from acting on its empty link
                // and type.
                if (this.game.sceneManager.uiElements[UiElement.LOBBY_AD1.getId()].enabled) {
                    // Type "1" launches the app if it was installed when the slot loaded;
                    // otherwise it opens the store details page, with the link used as the package
                    // id. Type "2" opens the link as a URL. The three branches below do the same
                    // for slots 1 to 3.
                    if (this.adTypes[0].equals("1")) {
                        if (this.installed[0]) {
                        	this.game.mainActivity.launchPackage(this.adLinks[0]);
                        }
                        else {
                        	this.game.mainActivity.launchViewIntent(String.valueOf("market://details?id=") + this.adLinks[0]);
                        }
                    }
                    else if (this.adTypes[0].equals("2")) {
                    	this.game.mainActivity.openUrl(this.adLinks[0]);
                    }
                }
            }
            else if (this.game.sceneManager.uiElements[UiElement.LOBBY_AD2.getId()].consumeUp()) {
            	GD.playClickSound();
                if (this.game.sceneManager.uiElements[UiElement.LOBBY_AD2.getId()].enabled) {
                    if (this.adTypes[1].equals("1")) {
                        if (this.installed[1]) {
                        	this.game.mainActivity.launchPackage(this.adLinks[1]);
                        }
                        else {
                        	this.game.mainActivity.launchViewIntent(String.valueOf("market://details?id=") + this.adLinks[1]);
                        }
                    }
                    else if (this.adTypes[1].equals("2")) {
                    	this.game.mainActivity.openUrl(this.adLinks[1]);
                    }
                }
            }
            else if (this.game.sceneManager.uiElements[UiElement.LOBBY_AD3.getId()].consumeUp()) {
            	GD.playClickSound();
                if (this.game.sceneManager.uiElements[UiElement.LOBBY_AD3.getId()].enabled) {
                    if (this.adTypes[2].equals("1")) {
                        if (this.installed[2]) {
                        	this.game.mainActivity.launchPackage(this.adLinks[2]);
                        }
                        else {
                        	this.game.mainActivity.launchViewIntent(String.valueOf("market://details?id=") + this.adLinks[2]);
                        }
                    }
                    else if (this.adTypes[2].equals("2")) {
                    	this.game.mainActivity.openUrl(this.adLinks[2]);
                    }
                }
            }
            else if (this.game.sceneManager.uiElements[UiElement.LOBBY_AD4.getId()].consumeUp()) {
            	GD.playClickSound();
                if (this.game.sceneManager.uiElements[UiElement.LOBBY_AD4.getId()].enabled) {
                    if (this.adTypes[3].equals("1")) {
                        if (this.installed[3]) {
                        	this.game.mainActivity.launchPackage(this.adLinks[3]);
                        }
                        else {
                        	this.game.mainActivity.launchViewIntent(String.valueOf("market://details?id=") + this.adLinks[3]);
                        }
                    }
                    else if (this.adTypes[3].equals("2")) {
                    	this.game.mainActivity.openUrl(this.adLinks[3]);
                    }
                }
            }
            else if (this.game.sceneManager.uiElements[UiElement.LOBBY_RANK.getId()].consumeUp()) {
            	GD.playClickSound();
                // urlFormat is filled in this order: rank URL, 300, account id, seq, urlToken,
                // auth type and auth key. The page opens in the activity's web view, whose loading
                // flag then blocks input on this screen.
                final String url = String.format(this.game.urlFormat, this.game.serverAddresses.rankUrl, 300, this.game.session.getAccountId(), this.game.session.getSeq(), this.game.urlToken, this.game.session.getAuthType(), this.game.session.getAuthKey());
            	this.game.mainActivity.webViewController.openUrl(url);
            }
            else if (this.game.sceneManager.uiElements[UiElement.LOBBY_ACCOUNT.getId()].consumeUp()) {
            	GD.playClickSound();
            	// Switches the scene to the account view; no web page is opened.
            	this.game.sceneManager.scene.setViewState(ViewState.ACCOUNT);
            }
            else if (this.game.sceneManager.uiElements[UiElement.LOBBY_MIOSSION.getId()].consumeUp()) {
                GD.playClickSound();
                // Works like the rank branch, but uses urlFormatWithKey and adds the device info
                // as an eighth argument.
                final String missionUrl = String.format(this.game.urlFormatWithKey, this.game.serverAddresses.missionUrl, 300, this.game.session.getAccountId(), this.game.session.getSeq(), this.game.urlToken, this.game.session.getAuthType(), this.game.session.getAuthKey(), this.game.getDeviceInfo());
            	this.game.mainActivity.webViewController.openUrl(missionUrl);
            }
            else if (this.game.sceneManager.uiElements[UiElement.LOBBY_SEND_CHAT.getId()].consumeUp()) {
                GD.playClickSound();
                // The input box is cleared whether sendChat accepted the text or refused it, so a
                // refused message is gone from the box.
                this.sendChat(this.game.mainActivity.chatConsole.getInput());
                this.game.mainActivity.chatConsole.clearInput();
            }
            else if (this.game.sceneManager.uiElements[UiElement.LOBBY_EXIT.getId()].consumeUp()) {
            	GD.playClickSound();
                // Shares its logic with the back key: it closes a loading web view, or else asks
                // whether to exit.
                this.confirmExit();
            }
        }
    }
}
