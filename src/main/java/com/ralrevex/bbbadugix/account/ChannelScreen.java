/*
 * Runs the channel selection screen: it draws the currency totals, the channel tabs, the action
 * buttons and the room list of the selected channel, requests a fresh field list every
 * refreshInterval, and turns button presses into view changes, server requests and channel
 * switches. Touches go through onTouch into the shared uiElements buttons, and onClick later reads
 * the resulting button states and acts on them. selectedChannel (0 FREE, 1 LOW, 2 HIGH, 3 TOP)
 * picks the roomLists entry that draw, onTouch, onClick and markSelectedRoomFull use, and
 * channelSelected mirrors it as one true flag. init must run before draw, onTouch, onClick or
 * reset, because the roomLists entries are only created there.
 */
package com.ralrevex.bbbadugix.account;

import android.app.Activity;
import android.content.SharedPreferences;

import com.ralrevex.engine.util.TouchEvent;
import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.R;
import com.ralrevex.bbbadugix.UiElement;
import com.ralrevex.bbbadugix.render.ActionMode;
import com.ralrevex.bbbadugix.render.ButtonState;
import com.ralrevex.bbbadugix.render.Sprite;
import com.ralrevex.bbbadugix.render.Vector3;
import com.ralrevex.bbbadugix.resource.ImageId;
import com.ralrevex.bbbadugix.resource.SoundId;
import com.ralrevex.bbbadugix.savedata.RoomListItem;
import com.ralrevex.bbbadugix.seat.RoomListView;

import javax.microedition.khronos.opengles.GL11;

public final class ChannelScreen {

   /**
    * Zero-based channel index; the server side is one-based, so enter subtracts 1 from
    * item.channel and the make request sends selectedChannel + 1.
    */
   private byte selectedChannel;
   private boolean[] channelSelected;
   private GD game;

   public int scrollPos = 0;
   public int scrollStep = 0;
   public float elapsed = 0;
   public final float refreshInterval = 60f;

   private RoomListView[] roomLists;

   /**
    * Minimum game money per channel index, all zero until setCost is called, so every channel
    * passes the cost check by default.
    */
   private long[] channelCosts;

   /**
    * Builds only the four-slot arrays; their roomLists entries stay null until init.
    */
   public ChannelScreen(GD game) {
      this.game = game;
      channelSelected = new boolean[4];
      roomLists = new RoomListView[4];
      channelCosts = new long[4];
      for (int i = 0; i < channelCosts.length; i++) {
         channelCosts[i] = 0;
      }
   }

   public final void init() {
      game.sceneManager.setupSprite(UiElement.CHANNEL_LOBBY.getId(), ImageId.CHANNEL_BTN_LOBBY_0.getValue(), ActionMode.TO_IMAGE);
      game.sceneManager.setupSprite(UiElement.CHANNEL_SHOP.getId(), ImageId.CHANNEL_BTN_SHOP_0.getValue(), ActionMode.TO_IMAGE);
      game.sceneManager.setupSprite(UiElement.CHANNEL_MAKE.getId(), ImageId.CHANNEL_BTN_MAKE_0.getValue(), ActionMode.TO_IMAGE);

      game.sceneManager.setupSprite(UiElement.CHANNEL_TOP.getId(), ImageId.CHANNEL_BTN_TOP_0.getValue(), ActionMode.TO_IMAGE);
      game.sceneManager.setupSprite(UiElement.CHANNEL_HIGH.getId(), ImageId.CHANNEL_BTN_HIGH_0.getValue(), ActionMode.TO_IMAGE);
      game.sceneManager.setupSprite(UiElement.CHANNEL_LOW.getId(), ImageId.CHANNEL_BTN_LOW_0.getValue(), ActionMode.TO_IMAGE);
      game.sceneManager.setupSprite(UiElement.CHANNEL_FREE.getId(), ImageId.CHANNEL_BTN_FREE_0.getValue(), ActionMode.TO_IMAGE);

      // HIGH and TOP start hidden and disabled, so only FREE and LOW are usable right after init.
      game.sceneManager.uiElements[UiElement.CHANNEL_HIGH.getId()].setVisible(false);
      game.sceneManager.uiElements[UiElement.CHANNEL_TOP.getId()].setVisible(false);
      game.sceneManager.uiElements[UiElement.CHANNEL_HIGH.getId()].setEnabled(false);
      game.sceneManager.uiElements[UiElement.CHANNEL_TOP.getId()].setEnabled(false);

      // The initial selection must match across the button state, channelSelected and selectedChannel,
      // because selectChannel relies on all three together.
      game.sceneManager.uiElements[UiElement.CHANNEL_FREE.getId()].state = ButtonState.DOWN;
      channelSelected[0] = true;
      selectedChannel = 0;

      game.sceneManager.setupSprite(UiElement.CHANNEL_REFRESH.getId(), ImageId.CHANNEL_BTN_REFRESH_0.getValue(), ActionMode.TO_IMAGE);
      game.sceneManager.uiElements[UiElement.CHANNEL_REFRESH.getId()].fixed = true;

      for (byte i = 0; i < roomLists.length; i++) {
         roomLists[i] = new RoomListView(game);
         ImageId.CHANNEL_SCROLL_BAR.getValue();
         roomLists[i].resetScroll();
         roomLists[i].setAlpha(game.scaleLarge);
         roomLists[i].enable();
      }

      // Must run after the loop above, because reset() dereferences every roomLists entry.
      reset();
   }

   /**
    * elapsed grows by delta each frame; the first frame it exceeds 60 sends one field-list request
    * and restarts the count at zero, dropping any overshoot.
    */
   public final void update(float delta) {
      if (game.mainActivity.webViewController.justClosed) {
         game.mainActivity.webViewController.justClosed = false;
      }

      elapsed += delta;
      if (elapsed > refreshInterval) {
         game.packetHandler.requestFieldList();
         elapsed = 0;
      }
   }
   
   /**
    * channel is the zero-based tab index used by selectChannel; a value outside 0 to 3 throws
    * ArrayIndexOutOfBoundsException.
    */
   public final void setCost(final int channel, final long cost) {
      channelCosts[channel] = cost;
   }

   public final void onTouch(TouchEvent event, float worldX, float worldY) {
      // Touches are dropped entirely while the web view is busy or data is loading.
      if (game.mainActivity.webViewController.busy || game.isLoading)
         return;

      game.sceneManager.uiElements[UiElement.CHANNEL_LOBBY.getId()].handleTouchReset(event, worldX, worldY);
      game.sceneManager.uiElements[UiElement.CHANNEL_SHOP.getId()].handleTouchReset(event, worldX, worldY);
      game.sceneManager.uiElements[UiElement.CHANNEL_MAKE.getId()].handleTouchReset(event, worldX, worldY);

      game.sceneManager.uiElements[UiElement.CHANNEL_FREE.getId()].handleTouchIfNotDown(event, worldX, worldY);
      game.sceneManager.uiElements[UiElement.CHANNEL_LOW.getId()].handleTouchIfNotDown(event, worldX, worldY);
      game.sceneManager.uiElements[UiElement.CHANNEL_HIGH.getId()].handleTouchIfNotDown(event, worldX, worldY);
      game.sceneManager.uiElements[UiElement.CHANNEL_TOP.getId()].handleTouchIfNotDown(event, worldX, worldY);

      game.sceneManager.uiElements[UiElement.CHANNEL_REFRESH.getId()].handleTouchReset(event, worldX, worldY);

      // Only the selected channel's list receives drag events.
      roomLists[selectedChannel].handleDrag(event, worldX, worldY);
   }

   public final void draw(GL11 gl) {
      game.sceneManager.renderSprite(gl, ImageId.CHANNEL_BG.getValue());

      game.sceneManager.renderSprite(gl, ImageId.CHANNEL_GOLD.getValue());
      // The diamond sprite comes from the shared sprites array, so its scale, rotation and color
      // are reset here so that values left on it elsewhere do not carry into this draw.
      Sprite dia = game.sceneManager.sprites[ImageId.CHANNEL_DIA.getValue()];
      dia.setScale2D(1.0f, 1.0f);
      dia.resetRotation();
      dia.setColorRgb(1.0f, 1.0f, 1.0f);
      game.sceneManager.renderSprite(gl, ImageId.CHANNEL_DIA.getValue());

      game.sceneManager.fontPrimary.setShade(1.0f, 1.0f);
      game.sceneManager.fontPrimary.setScale(game.scaleLarge);

      game.sceneManager.scene.goldNumber.drawLongAt(gl, game.session.getGameMoney(), goldPos);

      int diamondCount = game.session.shownDiamondCount;
      // A negative shown diamond count is drawn as 0.
      if (diamondCount < 0) {
         diamondCount = 0;
      }
      game.sceneManager.scene.diamondNumber.drawIntAt(gl, diamondCount, diaPos);

      game.sceneManager.uiElements[UiElement.CHANNEL_LOBBY.getId()].draw(gl);
      game.sceneManager.uiElements[UiElement.CHANNEL_SHOP.getId()].draw(gl);
      game.sceneManager.uiElements[UiElement.CHANNEL_MAKE.getId()].draw(gl);

      game.sceneManager.uiElements[UiElement.CHANNEL_FREE.getId()].draw(gl);
      game.sceneManager.uiElements[UiElement.CHANNEL_LOW.getId()].draw(gl);
      game.sceneManager.uiElements[UiElement.CHANNEL_HIGH.getId()].draw(gl);
      game.sceneManager.uiElements[UiElement.CHANNEL_TOP.getId()].draw(gl);

      game.sceneManager.uiElements[UiElement.CHANNEL_REFRESH.getId()].draw(gl);

      roomLists[selectedChannel].draw(gl);

      // The loading overlay is drawn after the buttons and list so it covers them; effects are
      // drawn last and sit above everything.
      if (game.isLoading) {
         game.sceneManager.renderSprite(gl, ImageId.COMMON_WAITTING.getValue());
         game.sceneManager.renderSpriteAt(gl, ImageId.COMMON_DOT.getValue(), 114, -7);
      }

      game.sceneManager.scene.effects.draw(gl);
   }

   public final boolean enter(RoomListItem item) {
      // A null item is replaced by a fresh RoomListItem, so enterSelected() still reaches a list.
      if (item == null) {
         item = new RoomListItem(game);
      }
      // item.channel must be 1 to 4. Any other value throws ArrayIndexOutOfBoundsException.
      return roomLists[item.channel - 1].addItem(item);
   }

   /**
    * Empties every channel's list and restarts the refresh timer, so the next automatic request
    * comes a full interval after the reset.
    */
   public final void reset() {
      game.mainActivity.webViewController.busy = false;
      for (byte i = 0; i < roomLists.length; i++) {
         roomLists[i].items.clear();
      }

      scrollPos = 0;
      scrollStep = 0;
      elapsed = 0;
   }

   public final void onBackKey() { game.sceneManager.scene.setViewState(ViewState.LOBBY); }

   public final void attractEffectsToTicket() {
      game.sceneManager.scene.effects.attractTo(ticketPos);
   }

   /**
    * Acts only on the list of the currently selected channel.
    */
   public final void markSelectedRoomFull() {
      roomLists[selectedChannel].refreshSelected();
   }

   public final boolean enterSelected() {
      return enter(null);
   }

   /**
    * Refuses the switch when money is below the channel cost (equal money passes); for example
    * with cost 5000 and money 4999 it puts the formatted cost in dialogValue, shows the message,
    * leaves the selection unchanged and returns false so the caller can release the pressed tab.
    */
   private boolean selectChannel(byte channel) {
      if (game.session.getGameMoney() < channelCosts[channel]) {
         game.dialogValue = " " + GD.formatWithCommas(channelCosts[channel]) + " ";
         game.mainActivity.showMessageAndReset(R.string.NOT_ENOUGH_CHANNEL, false);
         return false;
      }

      // The previous tab is raised and unflagged before the new one is flagged, keeping exactly
      // one entry of channelSelected true.
      switch (selectedChannel) {
      case 0:
         game.sceneManager.uiElements[UiElement.CHANNEL_FREE.getId()].state = ButtonState.UP;
         channelSelected[0] = false;
         break;
      case 1:
         game.sceneManager.uiElements[UiElement.CHANNEL_LOW.getId()].state = ButtonState.UP;
         channelSelected[1] = false;
         break;
      case 2:
         game.sceneManager.uiElements[UiElement.CHANNEL_HIGH.getId()].state = ButtonState.UP;
         channelSelected[2] = false;
         break;
      case 3:
         game.sceneManager.uiElements[UiElement.CHANNEL_TOP.getId()].state = ButtonState.UP;
         channelSelected[3] = false;
         break;
      default:
         break;
      }

      game.sceneManager.bindTexture(SoundId.BUTTON.getValue());

      selectedChannel = channel;

      channelSelected[channel] = true;

      return true;
   }

   /**
    * Sends a down then an up at (95, 65) scaled by scaleX and scaleY, passing through the same
    * touch controller as a real press.
    */
   public final void simulateTap() {
      game.sceneManager.touchController.onDown(game.scaleX * 95, game.scaleY * 65);
      game.sceneManager.touchController.onUp(game.scaleX * 95, game.scaleY * 65);
   }

   public final void onClick() {
      if (game.mainActivity.webViewController.busy) {
         GD.log();
         return;
      }
      
      if (!GD.isInitialized && game.isShown) {
         GD.log();
         return;
      }

      if (game.isLoading) {
         GD.log();
         return;
      }

      // The else-if chain lets at most one of lobby, shop, make or refresh act per call; the tab
      // checks below run regardless.
      if (game.sceneManager.uiElements[UiElement.CHANNEL_LOBBY.getId()].consumeUp()) {
         GD.log();
         game.sceneManager.scene.setViewState(ViewState.LOBBY);
      } else if (game.sceneManager.uiElements[UiElement.CHANNEL_SHOP.getId()].consumeUp()) {
         GD.log();
         game.sceneManager.scene.setViewState(ViewState.SHOP);
      }
      else if (game.sceneManager.uiElements[UiElement.CHANNEL_MAKE.getId()].consumeUp()) {
         GD.log();
         long curTime = System.currentTimeMillis();
         SharedPreferences pref = game.mainActivity.getSharedPreferences("MANIABADUGI", Activity.MODE_PRIVATE);      
         long kickTime = pref.getLong("KICK_TIME", 0);

         // Above 10,000,000,000 money the free channel (index 0) refuses room creation before the
         // kick timer is checked.
         if (game.session.getGameMoney() > 10000000000L && selectedChannel == 0) {
            game.mainActivity.showMessageAndReset(R.string.NOT_JOIN_FREE_ROOM, false);
         }
         // rooms cannot be made for one hour after being kicked
         else if (kickTime + 3600 * 1000 > curTime) {
            // A stored KICK_TIME of 0 never blocks. Worked example: kicked 10 minutes ago gives
            // 3,600,000 - 600,000 + 1,000 = 3,001,000 ms, shown as 50 minutes and 1 second; the
            // added 1,000 ms rounds the truncated seconds up.
            long remainTime = kickTime + 3600 * 1000 - curTime + 1000;
            game.dialogValue = (remainTime / 60000 % 60) + game.mainActivity.getString(R.string.MINUTE) + " " + (remainTime / 1000 % 60) + game.mainActivity.getString(R.string.SECOND) + " ";
            game.mainActivity.showMessageAndReset(R.string.NOT_ENOUGH_ROOM, false);
         }
         else
            game.packetHandler.requestMakeField((byte)(selectedChannel + 1));
      }

      else if (game.sceneManager.uiElements[UiElement.CHANNEL_REFRESH.getId()].consumeUp()) {
         game.packetHandler.requestFieldList();
         GD.log();
      }

      // channelSelected is true only for the selected channel. A held tab that is already selected is
      // skipped and does not replay the sound.
      if (!channelSelected[0] && game.sceneManager.uiElements[UiElement.CHANNEL_FREE.getId()].isDown()) {
         if (!selectChannel((byte) (0))) {
            game.sceneManager.uiElements[UiElement.CHANNEL_FREE.getId()].releaseIfDown(true);
         }
      }
      if (!channelSelected[1] && game.sceneManager.uiElements[UiElement.CHANNEL_LOW.getId()].isDown()) {
         if (!selectChannel((byte) (1))) {
            game.sceneManager.uiElements[UiElement.CHANNEL_LOW.getId()].releaseIfDown(true);
         }
      }
      if (!channelSelected[2] && game.sceneManager.uiElements[UiElement.CHANNEL_HIGH.getId()].isDown()) {
         if (!selectChannel((byte) (2))) {
            game.sceneManager.uiElements[UiElement.CHANNEL_HIGH.getId()].releaseIfDown(true);
         }
      }
      if (!channelSelected[3] && game.sceneManager.uiElements[UiElement.CHANNEL_TOP.getId()].isDown()) {
         if (!selectChannel((byte) (3))) {
            game.sceneManager.uiElements[UiElement.CHANNEL_TOP.getId()].releaseIfDown(true);
         }
      }

      // Runs after the tab checks, so a join in this call uses the list of the channel just
      // selected.
      roomLists[selectedChannel].tryJoin();
   }

   /**
    * Screen positions used by attractEffectsToTicket and by draw for the diamond and gold numbers.
    */
   public final Vector3 ticketPos = new Vector3(315, 188, 0);
   public final Vector3 diaPos = new Vector3(371, 189, 0);
   public final Vector3 goldPos = new Vector3(283, 189, 0);
   public short pageFlag = 0;
}
