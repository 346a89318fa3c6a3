/*
 * Runs a secondary menu with four buttons that open web pages, plus the lobby, shop and make
 * buttons it borrows from the channel screen. initButtons creates the four page buttons.
 * handleTouch and handleClick route input, and draw renders the background, the effects and seven
 * buttons. Every page button fills game.urlFormat with a different serverAddresses entry and the
 * same session arguments, then opens the result in the activity's web view. While that view is
 * loading, all input here is ignored.
 */
package com.ralrevex.bbbadugix.account;

import com.ralrevex.engine.util.TouchEvent;
import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.UiElement;
import com.ralrevex.bbbadugix.render.ActionMode;
import com.ralrevex.bbbadugix.resource.ImageId;

import javax.microedition.khronos.opengles.GL11;

public final class MoreScreen {
    private GD game;

    public MoreScreen(GD game) {
        this.game = null;
        this.game = game;
    }

    /**
     * Only the four MORE buttons are created here. The CHANNEL buttons used below must already
     * exist in sceneManager.buttons.
     */
    public final void initButtons() {
        this.game.sceneManager.setupSprite(UiElement.MORE_BOARD.getId(), ImageId.MORE_BOARD_0.getValue(), ActionMode.TO_IMAGE);
        this.game.sceneManager.setupSprite(UiElement.MORE_FREEMONEY.getId(), ImageId.MORE_FREE_0.getValue(), ActionMode.TO_IMAGE);
        this.game.sceneManager.setupSprite(UiElement.MORE_SPONSOR.getId(), ImageId.MORE_SPONSOR_0.getValue(), ActionMode.TO_IMAGE);
        this.game.sceneManager.setupSprite(UiElement.MORE_COUPON.getId(), ImageId.MORE_COUPON_0.getValue(), ActionMode.TO_IMAGE);
    }

    public final void handleTouch(final TouchEvent action, final float x, final float y) {
        // No button responds while mainActivity.webViewController is open.
        if (!this.game.mainActivity.webViewController.loading) {
        	// CHANNEL_MAKE is drawn but gets no touch events here, so it takes no action on this
        	// screen.
        	this.game.sceneManager.uiElements[UiElement.CHANNEL_LOBBY.getId()].handleTouch(action, x, y);
        	this.game.sceneManager.uiElements[UiElement.CHANNEL_SHOP.getId()].handleTouch(action, x, y);
        	this.game.sceneManager.uiElements[UiElement.MORE_BOARD.getId()].handleTouch(action, x, y);
        	this.game.sceneManager.uiElements[UiElement.MORE_FREEMONEY.getId()].handleTouch(action, x, y);
        	this.game.sceneManager.uiElements[UiElement.MORE_SPONSOR.getId()].handleTouch(action, x, y);
        	this.game.sceneManager.uiElements[UiElement.MORE_COUPON.getId()].handleTouch(action, x, y);
        }
    }

    /**
     * Effects are drawn right after the background, underneath the buttons, whereas the lobby
     * draws them last.
     */
    public final void draw(final GL11 gl) {
    	this.game.sceneManager.renderSprite(gl, ImageId.MORE_BG.getValue());
    	this.game.sceneManager.scene.effects.draw(gl);
    	this.game.sceneManager.uiElements[UiElement.CHANNEL_LOBBY.getId()].draw(gl);
    	this.game.sceneManager.uiElements[UiElement.CHANNEL_SHOP.getId()].draw(gl);
    	this.game.sceneManager.uiElements[UiElement.CHANNEL_MAKE.getId()].draw(gl);
    	this.game.sceneManager.uiElements[UiElement.MORE_BOARD.getId()].draw(gl);
    	this.game.sceneManager.uiElements[UiElement.MORE_FREEMONEY.getId()].draw(gl);
    	this.game.sceneManager.uiElements[UiElement.MORE_SPONSOR.getId()].draw(gl);
    	this.game.sceneManager.uiElements[UiElement.MORE_COUPON.getId()].draw(gl);
    }

    /**
     * Back always returns to LOBBY, whatever view came before.
     */
    public final void onBackKey() { this.game.sceneManager.scene.setViewState(ViewState.LOBBY); }

    /**
     * Clears the web view's justClosed flag; calling it when the flag is already false changes
     * nothing.
     */
    public final void clearJustClosed() {
        if (this.game.mainActivity.webViewController.justClosed) {
            this.game.mainActivity.webViewController.justClosed = false;
        }
    }

    public final void handleClick() {
        // Input counts only when no web view is loading and either GD.isInitialized is true or
        // isShown is false. After the lobby's play path sets isShown without initialization, every
        // button here is ignored.
        if (!this.game.mainActivity.webViewController.loading && (GD.isInitialized || !this.game.isShown)) {
            if (this.game.sceneManager.uiElements[UiElement.CHANNEL_LOBBY.getId()].consumeUp()) {
            	GD.playClickSound();
                // When initialized, the game returns to whichever view preceded this one;
                // otherwise it goes to the lobby. The inner isShown test always holds at that
                // point because of the outer condition.
                if (GD.isInitialized) {
                	this.game.sceneManager.scene.setViewState(this.game.sceneManager.scene.getPreviousViewState());
                }
                else if (!this.game.isShown) {
                	this.game.sceneManager.scene.setViewState(ViewState.LOBBY);
                }
            }
            else if (this.game.sceneManager.uiElements[UiElement.CHANNEL_SHOP.getId()].consumeUp()) {
            	GD.playClickSound();
            	this.game.sceneManager.scene.setViewState(ViewState.SHOP);
            }
            else if (this.game.sceneManager.uiElements[UiElement.MORE_BOARD.getId()].consumeUp()) {
            	GD.playClickSound();
                // The four page branches differ only in the first URL argument: board, event,
                // mission or coupon.
                final String url = String.format(this.game.urlFormat, this.game.serverAddresses.boardUrl, 300, this.game.session.getAccountId(), this.game.session.getSeq(), this.game.urlToken, this.game.session.getAuthType(), this.game.session.getAuthKey());
            	this.game.mainActivity.webViewController.openUrl(url);
            }
            else if (this.game.sceneManager.uiElements[UiElement.MORE_FREEMONEY.getId()].consumeUp()) {
            	GD.playClickSound();
                final String url = String.format(this.game.urlFormat, this.game.serverAddresses.eventUrl, 300, this.game.session.getAccountId(), this.game.session.getSeq(), this.game.urlToken, this.game.session.getAuthType(), this.game.session.getAuthKey());
            	this.game.mainActivity.webViewController.openUrl(url);
            }
            else if (this.game.sceneManager.uiElements[UiElement.MORE_SPONSOR.getId()].consumeUp()) {
            	GD.playClickSound();
                final String url = String.format(this.game.urlFormat, this.game.serverAddresses.missionUrl, 300, this.game.session.getAccountId(), this.game.session.getSeq(), this.game.urlToken, this.game.session.getAuthType(), this.game.session.getAuthKey());
            	this.game.mainActivity.webViewController.openUrl(url);
            }
            else if (this.game.sceneManager.uiElements[UiElement.MORE_COUPON.getId()].consumeUp()) {
            	GD.playClickSound();
                final String url = String.format(this.game.urlFormat, this.game.serverAddresses.couponUrl, 300, this.game.session.getAccountId(), this.game.session.getSeq(), this.game.urlToken, this.game.session.getAuthType(), this.game.session.getAuthKey());
            	this.game.mainActivity.webViewController.openUrl(url);
            }
        }
    }

    public final void layoutBoard() {
    	// The design values 95 and 65 are multiplied by the scale factors for both position and
    	// size; for example, scaleX 1.5 turns 95 into 142.5.
    	this.game.mainActivity.webViewController.setPosition(95.0f * this.game.scaleX, 65.0f * this.game.scaleY);
    	this.game.mainActivity.webViewController.setSize(95.0f * this.game.scaleX, 65.0f * this.game.scaleY);
    }
}
