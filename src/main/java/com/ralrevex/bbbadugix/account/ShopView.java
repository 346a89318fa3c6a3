/*
 * Runs the shop screen, where the diamond and gold tabs each show a horizontally scrolled row of
 * item buttons, with gold and diamond totals drawn on top. init sets up the sceneManager buttons
 * and the scroller, and it must run before the other methods. onTouch passes every event to the
 * buttons and turns drags on the scroll area into scrollX. scroll lets the scroller move scrollX
 * while nothing is held, and draw places and clips the items from scrollX. onClick acts on
 * released buttons by switching tabs or starting a purchase; buyItem sets game.isLoading, which
 * blocks onTouch and onClick until handleResponse clears it.
 */
package com.ralrevex.bbbadugix.account;

import com.ralrevex.engine.util.TouchEvent;
import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.R;
import com.ralrevex.bbbadugix.UiElement;
import com.ralrevex.bbbadugix.physics.BallLauncher;
import com.ralrevex.bbbadugix.net.Packet;
import com.ralrevex.bbbadugix.net.PacketType;
import com.ralrevex.bbbadugix.render.ActionMode;
import com.ralrevex.bbbadugix.render.Button;
import com.ralrevex.bbbadugix.render.ButtonState;
import com.ralrevex.bbbadugix.render.Sprite;
import com.ralrevex.bbbadugix.render.Vector3;
import com.ralrevex.bbbadugix.resource.ImageId;

import javax.microedition.khronos.opengles.GL11;

/**
 * Shop screen with diamond, gold and item tabs over one horizontally scrolled row of item buttons.
 * The sceneManager owns the buttons and sprites; this class only positions, clips and reads them.
 */
public final class ShopView
{
	private GD game = null;
	
	// Constant
	
	public final Vector3 diamondIconPos = new Vector3(256, 197, 0);
	public final Vector3 goldIconPos = new Vector3(84, 197.5f, 0);
	public final Vector3 diamondCountPos = new Vector3(311.5f, 197.5f, 0);
	public final Vector3 goldCountPos = new Vector3(223.5f, 197.5f, 0);
	
	// View State
	
	int selectedTab = ShopTab.E_SHOPTAB_DIAMOND.getCode();
	/**
	 * Only x is read: 202 is the distance between neighbouring items, used as itemSpacing.
	 */
	public final Vector3 scrollOrigin = new Vector3(202.0f, 0, 0);
	public final float viewWidth = 700;
	/**
	 * Items per tab, indexed by tab code; the item tab has none, so its loops do nothing and it
	 * draws no items.
	 */
	public final int[] tabItemCounts = {GD.diaTableCodes.length, GD.goldItemCodes.length, 0};
	public final int tabCount = 4;
	public final int itemTabCount = 5;
	float scrollX;
	
	// Scroll
	
	final float scrollBaseX = 0;
	final float scrollBaseY = 0;
	/**
	 * One more slot than there are items in each tab; used only to size scrollLimits.
	 */
	final int[] itemCountSlots = {tabItemCounts[0] + 1, tabItemCounts[1] + 1, tabItemCounts[2] + 1};
	final float itemWidth = 178;
	final float tabRightX = 224;
	final float itemSpacing = scrollOrigin.x;
	final float itemStartX = -262;
	final float itemRowY = -53;
	
	/**
	 * Left and right edges of the visible strip; draw clips item sprites and buttons against them.
	 */
	final float scrollMinX = -378;
	final float scrollMaxX = 378;
	final float scrollSpanX = 756;			// 2 * 378
	/**
	 * Bounds of the touch scroll area, passed to setBounds in init as left, top, right, bottom,
	 * which gives top 76 and bottom -191.
	 */
	final float touchLeft = -478;
	final float touchRight = 478;
	final float touchTop = scrollBaseY + 76;
	final float touchBottom = scrollBaseY - 191;
	/**
	 * A drag must exceed 14 units before it scrolls the row, cancels pressed items or launches the
	 * scroller.
	 */
	final float touchPadding = 14;
	
	/**
	 * Sum of drag steps during the current press; set back to 0 on release, on a tab change and in
	 * showDiamondTab.
	 */
	float dragDistance;
	
	/**
	 * 404, which is how far scrollX may go past either end of the row.
	 */
	final float dragLimit = itemSpacing * 2;
	/**
	 * Lowest scroll end per tab, -202 * (items + 1) + 756; with 4 items this is -1010 + 756 =
	 * -254, and scrollX is then clamped to [-254 - 404, 404] = [-658, 404].
	 */
	final float[] scrollLimits = {
		-itemSpacing * itemCountSlots[0] + scrollSpanX,
		-itemSpacing * itemCountSlots[1] + scrollSpanX,
		-itemSpacing * itemCountSlots[2] + scrollSpanX};
	final float zeroOffset = 0.0f;
	final float unitScale = 1.0f;
	/**
	 * Created once in init and reused; scroll copies its ball x into scrollX, and onTouch and tab
	 * changes pin the ball to scrollX.
	 */
	public BallLauncher scroller = null;
    
    /**
     * Creates no sceneManager objects. Call init before scroll, onTouch or draw, because they index
     * the buttons and use the scroller.
     */
    public ShopView(GD gd) {
    	dragDistance = 0;
    	scroller = null;
    	game = gd;
    }
    
    public final void init() {
        selectedTab = ShopTab.E_SHOPTAB_DIAMOND.getCode();

        //-- Back button
        game.sceneManager.setupSprite(UiElement.E_BTNOBJ_SHOP_BACK.getId(), ImageId.IMG_BTN_SHOP_BACK_NORMAL.getValue(), ActionMode.TO_IMAGE);

        // 다이아/골드/아이템 탭
        game.sceneManager.setupSprite(UiElement.E_BTNOBJ_SHOP_TAB_DIAMOND.getId(), ImageId.IMG_SHOP_TAB_MENU_DIAMOND_ACTIVE.getValue(), ActionMode.TO_IMAGE);
        // Tab buttons sit 134 apart at y 122 in tab-code order, because every later loop addresses
        // them as E_BTNOBJ_SHOP_TAB_DIAMOND plus the code.
        game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_TAB_DIAMOND.getId()].setPosition(54, 122);
        game.sceneManager.setupSprite(UiElement.E_BTNOBJ_SHOP_TAB_GOLD.getId(), ImageId.IMG_SHOP_TAB_MENU_GOLD_ACTIVE.getValue(), ActionMode.TO_IMAGE);
        game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_TAB_GOLD.getId()].setPosition(188, 122);
        game.sceneManager.setupSprite(UiElement.E_BTNOBJ_SHOP_TAB_ITEM.getId(), ImageId.IMG_SHOP_TAB_MENU_ITEM_ACTIVE.getValue(), ActionMode.TO_IMAGE);
        game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_TAB_ITEM.getId()].setPosition(322, 122);
        for (int i = 0; i < ShopTab.E_SHOPTAB_MAX.getCode(); i++) {
        	game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_TAB_DIAMOND.getId() + i].threshold = 0.1f;
        }
        // The selected tab is hidden and the others are shown; draw picks each tab's image from
        // this flag.
        for (int i = 0; i < ShopTab.E_SHOPTAB_MAX.getCode(); i++) {
            if (selectedTab == i) {
              game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_TAB_DIAMOND.getId() + i].setVisible(false);
            }
            else {
            	game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_TAB_DIAMOND.getId() + i].setVisible(true);
            }
        }
        
        // 아이템 이미지들
        for (int i = 0; i < tabItemCounts[ShopTab.E_SHOPTAB_DIAMOND.getCode()]; i++) {
          // Each item takes two consecutive image ids, so item i uses the base id plus 2 * i.
          game.sceneManager.setupSprite(UiElement.E_BTNOBJ_SHOP_DIA1.getId() + i, ImageId.IMG_SHOP_DIA1_NORMAL.getValue() + i * 2, ActionMode.TO_IMAGE);
          game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_DIA1.getId() + i].setColor(1.0f,  1.0f,  1.0f,  0.25f);
        }
        for (int i = 0; i < tabItemCounts[ShopTab.E_SHOPTAB_GOLD.getCode()]; i++) {
          game.sceneManager.setupSprite(UiElement.E_BTNOBJ_SHOP_MONEY1.getId() + i, ImageId.IMG_SHOP_MONEY1_NORMAL.getValue() + i * 2, ActionMode.TO_IMAGE);
          game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_MONEY1.getId() + i].setColor(1.0f,  1.0f,  1.0f,  0.25f);
        }
        for (int i = 0; i < tabItemCounts[ShopTab.E_SHOPTAB_ITEM.getCode()]; i++) {
        }
        
        // 아이템 스크롤 영역
    	game.sceneManager.setupSprite(UiElement.E_BTNOBJ_TOUCH_SCROLL.getId(), -1, ActionMode.TOUCH_SCROLL);
    	game.sceneManager.uiElements[UiElement.E_BTNOBJ_TOUCH_SCROLL.getId()].setBounds(touchLeft, touchTop, touchRight, touchBottom);
    	game.sceneManager.uiElements[UiElement.E_BTNOBJ_TOUCH_SCROLL.getId()].multiTouch = true;
    	game.sceneManager.uiElements[UiElement.E_BTNOBJ_TOUCH_SCROLL.getId()].playSound = false;
    	game.sceneManager.uiElements[UiElement.E_BTNOBJ_TOUCH_SCROLL.getId()].threshold = 0.1f;   
    	
        // The scroller survives later init calls, but createBall runs on every call.
        if (scroller == null) {
            scroller = new BallLauncher(game);
        }
        scroller.createBall();
        
        // Runs last because it needs the scroller to exist so it can pin the ball to scrollX = 0.
        showDiamondTab();
    }
    
    
    public final void scroll(float elapsedTime) {
    	// 0. Skip while the scroll area is held
    	if (game.sceneManager.uiElements[UiElement.E_BTNOBJ_TOUCH_SCROLL.getId()].releaseIfDown(false) == true) {
    		return;
    	}

    	// 1. Scroll the tab..
    	scroller.update(elapsedTime);
    	// scrollX follows the ball only while the area is free; while it is held, onTouch moves
    	// scrollX itself.
    	scrollX = scroller.ball.position.x;

    }
    
    // =========
    // S H O P
    
    
    public final void onTouch(TouchEvent event, float x, float y) {
    	// While loading, touches are ignored entirely, so buttons keep their state and no drag
    	// offset is read.
    	if (game.mainActivity.webViewController.loading || game.isLoading == true) {
    		return;
    	}
		
    	// 0. Touchable buttons (drag without action)
    	game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_BACK.getId()].handleTouch(event, x, y);
    	
    	// 1. Tabs
		for (int i = 0; i < ShopTab.E_SHOPTAB_MAX.getCode(); i++) {
			// Tabs only receive the touch here; which tab was chosen is read later in onClick
			// through consumeUp.
			game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_TAB_DIAMOND.getId() + i].handleTouch(event, x, y);
		}

    	// 2. Buttons to check action
    	if (selectedTab == ShopTab.E_SHOPTAB_DIAMOND.getCode()) {
    		for (int i = 0; i < tabItemCounts[ShopTab.E_SHOPTAB_DIAMOND.getCode()]; i++) {
    			game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_DIA1.getId() + i].handleTouch(event, x, y);
    		}
    	}
    	else if (selectedTab == ShopTab.E_SHOPTAB_GOLD.getCode()) {
    		for (int i = 0; i < tabItemCounts[ShopTab.E_SHOPTAB_GOLD.getCode()]; i++) {
    			game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_MONEY1.getId() + i].handleTouch(event, x, y);
    		}
    	}
    	else if (selectedTab == ShopTab.E_SHOPTAB_ITEM.getCode()) {
    	}

    	// 3. Scrollable area
    	game.sceneManager.uiElements[UiElement.E_BTNOBJ_TOUCH_SCROLL.getId()].handleTouch(event, x, y);
    	// Movement reported by the scroll area for this event; offsetX is cleared at the end of
    	// the method.
    	float dragStep = game.sceneManager.uiElements[UiElement.E_BTNOBJ_TOUCH_SCROLL.getId()].offsetX;
       	if (game.sceneManager.uiElements[UiElement.E_BTNOBJ_TOUCH_SCROLL.getId()].releaseIfDown(false) == true) {
        	// 누르고 있는 동안 드래그 거리를 누적하고 현재 값에 고정
        	dragDistance += dragStep;
        	scroller.resetBall(scrollX);
       	}
       	else {
       		// 드레그 거리가 특정 범위를 넘으면 속도 적용
        	if (Math.abs(dragDistance) > touchPadding) {
        		float start = scrollX;
        		// On release after a real drag, the scroller is launched from scrollX toward the
        		// tab's lowest clamp (for example -658 for a 4-item tab), with 404 as the bound.
        		float end = scrollLimits[selectedTab] - dragLimit;
         		float drawBound = dragLimit + zeroOffset;
         		scroller.launch(start, end, drawBound);
        	}
        	// Reset on every release, so step 4 below only runs while the area is still held.
        	dragDistance = 0;
       	}
    	
       	// 4. Dragged beyond the padding
       	if (Math.abs(dragDistance) > touchPadding) {
    	    // click is invalid
    	    dragDistance += 10000;
    	    // The 10000 added above keeps dragDistance past the padding for the rest of the press,
    	    // so a drag of -20 becomes 9980; any item pressed when the drag began is set back to
    	    // normal, so its release is no click.
    	    if (selectedTab == ShopTab.E_SHOPTAB_DIAMOND.getCode()) {
          		for (int i = 0; i < tabItemCounts[ShopTab.E_SHOPTAB_DIAMOND.getCode()]; i++) {
          		      Button button = game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_DIA1.getId() + i];
          	            if (button.state != ButtonState.NORMAL) {
          	              button.reset();
          	            }
          		}
    	    }
    	    else if (selectedTab == ShopTab.E_SHOPTAB_GOLD.getCode()) {
              	for (int i = 0; i < tabItemCounts[ShopTab.E_SHOPTAB_GOLD.getCode()]; i++) {
            	    Button button = game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_MONEY1.getId() + i];
      	            if (button.state != ButtonState.NORMAL) {
      	              button.reset();
      	            }
              	}
      	    }
    	    else if (selectedTab == ShopTab.E_SHOPTAB_ITEM.getCode()) {
    	    }
    	    
    	    // Both flags are cleared whenever a drag cancels item presses, as draw also does for
    	    // buttons that are clipped too far.
    	    game.isConnecting = false;
    	    game.isLogging = false;
    	    
    	    // Only motion from the step that crosses the padding onward moves the row; earlier
    	    // steps are counted in dragDistance but never applied to scrollX.
    	    scrollX += 1.0f * dragStep;
    	}

    	// Clamps to [scrollLimits - 404, 404] for the selected tab; for the empty item tab this is
    	// [150, 404].
    	if (scrollX < scrollLimits[selectedTab] - dragLimit) {
    		scrollX = scrollLimits[selectedTab] - dragLimit;
    	}
    	if (scrollX > 0.0f + dragLimit) {
    		scrollX = 0.0f + dragLimit;
    	}
    	// Cleared so the movement read above is not counted again.
    	game.sceneManager.uiElements[UiElement.E_BTNOBJ_TOUCH_SCROLL.getId()].offsetX = 0.0f;
    	
    }

    public final void handleResponse(final Packet packet) {
    	// Cleared first, whatever the result, which lets onTouch and onClick run again.
    	game.isLoading = false;
    	
	    // Status 0 reads an amount; status 1 and every other status both show R.string.FAILURE and
	    // differ only in the boolean passed.
	    switch (packet.readShort()) {
	    case 0:
	      long amount = packet.readLong();
	      // A positive amount is credited as game money, zero only refreshes the diamond count,
	      // and a negative amount does nothing.
	      if (amount > 0L) {
	        game.session.addGameMoney(amount);
	        game.packetHandler.requestDiaCount();
	        game.mainActivity.postText("You have received " + String.valueOf(amount) + "P in Game Money.");
	      }
	      else if (amount >= 0L) {
	        game.packetHandler.requestDiaCount();
	        game.mainActivity.postText("You have received Diamond.");
	      }
	      break;
	    case 1:
	    	game.mainActivity.showMessageAndReset(R.string.FAILURE, true);
	    	break;
	    default:
    		game.mainActivity.showMessageAndReset(R.string.FAILURE, false);
	    	break;
	    }
	  }
	  
    public final void draw(GL11 gl) {
    	// The call order sets the layering: background and logo, tabs, clipped items, back button,
    	// gold and diamond totals, then effects.
    	game.sceneManager.renderSprite(gl, ImageId.IMG_SHOP_BG.getValue());
    	game.sceneManager.renderSprite(gl, ImageId.LOBBY_LOGO.getValue());
    	  
        Sprite sprite = null;
        for (int index = 0; index < ShopTab.E_SHOPTAB_MAX.getCode(); index++) {
          Button button = game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_TAB_DIAMOND.getId() + index];
          // A shown tab draws the sprite after its own image, and the hidden selected tab draws
          // its own image, so all three tabs appear.
          if (button.visible) {
            sprite = game.sceneManager.sprites[button.getImageIndex() + 1];
          }
          else {
            sprite = game.sceneManager.sprites[button.getImageIndex()];
          }
          sprite.setPosition(button.config.position);
          sprite.draw(gl);
        }

        float scroll = scrollX;
        int buttonIndex = 0;
        for(int itemIndex = 0; itemIndex < tabItemCounts[selectedTab]; itemIndex++) {

          if (selectedTab == ShopTab.E_SHOPTAB_DIAMOND.getCode()) {
            buttonIndex = UiElement.E_BTNOBJ_SHOP_DIA1.getId() + itemIndex;
          }
          else if (selectedTab == ShopTab.E_SHOPTAB_GOLD.getCode()) {
            buttonIndex = UiElement.E_BTNOBJ_SHOP_MONEY1.getId() + itemIndex;
          }
          else if (selectedTab == ShopTab.E_SHOPTAB_ITEM.getCode()) {
            buttonIndex = -1;
          }
              if (buttonIndex != -1) 
              {
                Button button = game.sceneManager.uiElements[buttonIndex];
                // Items sit 202 apart starting at x -262; with scrollX 0, item 2 lands at -262 +
                // 404 = 142.
                float itemX = itemStartX + itemSpacing * itemIndex + scroll;
                button.setPosition(itemX, itemRowY);

                if (selectedTab == ShopTab.E_SHOPTAB_DIAMOND.getCode()) {
                  sprite = game.sceneManager.sprites[ImageId.IMG_SHOP_ITEM_DIAMOND1.getValue() + itemIndex];
                }
                else if (selectedTab == ShopTab.E_SHOPTAB_GOLD.getCode()) {
                  sprite = game.sceneManager.sprites[ImageId.IMG_SHOP_ITEM_GOLD1.getValue() + itemIndex];
                }
                else if (selectedTab == ShopTab.E_SHOPTAB_ITEM.getCode()) {
                	sprite = null;
                }

                if (sprite != null) {
                	sprite.position.set(itemX, itemRowY, 0);
    	            // Width of the sprite cut off by the left edge, with half-width 89: at x -400,
    	            // -378 - (-489) = 111 is hidden; at x -500 the value is 211, more than the
    	            // full 178, so the item is skipped.
    	            float globalLeft = scrollMinX - (sprite.position.x - 89);
    	            // Item lies entirely outside the visible area
    	            if (globalLeft >= itemWidth) { continue; }
    	            if (globalLeft <= 0.0f) {
    	            	globalLeft = 0.0f;
    	            }
    	            // Same test against the right edge at 378; a negative value means no overlap
    	            // and becomes 0.
    	            float globalRight = (sprite.position.x + 89) - scrollMaxX;
    	            if (globalRight >= itemWidth) { continue; }
    	            if (globalRight <= 0.0f) {
    	            	globalRight = 0.0f;
    	            }
    	            
    	            sprite.setPadding(globalLeft, 0, globalRight, 0);
                    sprite.draw(gl);
                    
                    button.setVisible(true);
                    // The button sits 72 below its sprite; setVisible(true) undoes hiding from an
                    // earlier frame, and the clipping below may hide it again.
                    button.setPosition(itemX, itemRowY - 72);
                    if (button.visible) {
                    	// A held button uses its second image; otherwise it uses its current
                    	// image.
                    	if (button.releaseIfDown(false)) {
                    		sprite = game.sceneManager.sprites[button.config.imageIndices[1]];
                    	}
                    	else {
                    		sprite = game.sceneManager.sprites[button.getImageIndex()];
                    	}
                    }
                    else {
                    	sprite = game.sceneManager.sprites[button.config.imageIndices[2]];
                    }
                    
                    // Left overlap of the button, capped at its width, so the next test hides and
                    // skips a button that is wholly past the edge.
                    globalLeft = (((scrollMinX - (button.config.position.x - button.config.width / 2.0f)) >= button.config.width) 
    	            		? button.config.width
    	            		: (scrollMinX - (button.config.position.x - button.config.width / 2.0f)));
    	            // A button clipped by more than a third (40 units of a 120-wide button) has
    	            // its press cancelled, the flags cleared and is hidden so it cannot be
    	            // clicked, yet it still reaches button.draw.
    	            if (globalLeft >= button.config.width) { 
    	            	button.setVisible(false);
    	            	continue; 
    	            } else if (globalLeft <= 0.0f) {
    	            	globalLeft = 0.0f;
    	            } else if (globalLeft >= button.config.width / 3.0f) {
    	            	button.reset();
    	                game.isConnecting = false;
    	                game.isLogging = false;
    	            	button.setVisible(false);
    	            }
    	            // Mirrors the left test, this time against the right edge at 378.
    	            globalRight = (((button.config.position.x + button.config.width / 2.0f) - scrollMaxX >= button.config.width) 
    	            		? button.config.width
    	            		: (button.config.position.x + button.config.width / 2.0f) - scrollMaxX);
    	            if (globalRight >= button.config.width) { 
    	            	button.setVisible(false);
    	            	continue; 
    	            } else if(globalRight <= 0.0f) {
    	            	globalRight = 0.0f;
    	            } else if (globalRight >= button.config.width / 3.0f) {
    	            	button.reset();
    	                game.isConnecting = false;
    	                game.isLogging = false;
    	            	button.setVisible(false);
    	            }
    	            
    	            sprite.setPadding(globalLeft, 0, globalRight, 0);
                    button.draw(gl);
            
                }
              }
        }
        
        game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_BACK.getId()].draw(gl);

        game.sceneManager.sprites[ImageId.IMG_GOLD.getValue()].setScale2D(1.0f, 1.0f);
        game.sceneManager.renderSpriteTinted(gl, ImageId.IMG_GOLD.getValue(), goldIconPos);
        
        game.sceneManager.scene.goldNumber.drawLongAt(gl, game.session.getGameMoney(), goldCountPos);
        
        sprite = game.sceneManager.sprites[ImageId.IMG_DIAMOND.getValue()];
        sprite.setScale2D(1.0f, 1.0f);
        sprite.resetRotation();
        sprite.setColorRgb(1.0f, 1.0f, 1.0f);
        game.sceneManager.renderSpriteTinted(gl, ImageId.IMG_DIAMOND.getValue(), diamondIconPos);
    
        // Negative counts are shown as 0.
        int diamonds = game.session.shownDiamondCount;
        if (diamonds < 0) {
          diamonds = 0;
        }
         
        
        game.sceneManager.scene.diamondNumber.drawIntAt(gl, diamonds, diamondCountPos);
        game.sceneManager.scene.effects.draw(gl);
    }
    
    public final boolean buyItem(String itemCode, String authToken) {
    	// Set before sending; onClick refuses input until handleResponse clears it, so a second
    	// purchase cannot start meanwhile.
    	game.isLoading = true;
    	
      Packet packet = new Packet();
      // The payload is the item code and then the token, both written as strings in that order.
      packet.init(game, PacketType.CSR_CP_BUY_ITEM.getCode());
      packet.writeString(itemCode);
      packet.writeString(authToken);
      game.gameConnection.send(packet);
      // Returns true in every case.
      return true;
    }
  
    // ==========
    // C L I C K
    
    public final void onClick() {
        // Same loading guard as in onTouch.
        if (game.mainActivity.webViewController.loading || game.isLoading == true) {
          return;
        }
        
        // 1. Buttons
        if (game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_BACK.getId()].consumeUp()) {
        	GD.debugTrace();
        	returnToPreviousView();
          return;
        }

        // 2. Tabs
        for (int i = 0; i < ShopTab.E_SHOPTAB_MAX.getCode(); i++) {
            if (game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_TAB_DIAMOND.getId() + i].consumeUp()) {
        	    int j = 0;
                // The outer loop index is reused by the inner loop; the return below keeps the
                // outer loop from resuming.
                selectedTab = i;
                j = i;
                i = 0;
                for (; i < ShopTab.E_SHOPTAB_MAX.getCode(); i++) {
                  if (selectedTab == i) {
                 	 game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_TAB_DIAMOND.getId() + i].setVisible(false);
                  }
                  else {
                	  game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_TAB_DIAMOND.getId() + i].setVisible(true);
                  }
                }
                // 강제 포커스 이동 시
                scrollX = (j - 1) * 0;
                // scrollX has just been set to 0, since (j - 1) * 0 is 0 for every tab; the drag
                // sum and the ball are reset with it.
                dragDistance = 0;
                scroller.resetBall(scrollX);
                
        	    return;
            }
        }
        
      
        // 3. Item List
        if (selectedTab == ShopTab.E_SHOPTAB_DIAMOND.getCode()) {
            for (int itemNum = 0; itemNum < GD.diaTableCodes.length; itemNum++) {
                // Only the first item that consumeUp reports acts, and then the method returns.
                if (!game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_DIA1.getId() + itemNum].consumeUp()) {continue;}
                GD.debugTrace();

                if (GD.isInitialized != true) {

                    // Diamond items do not go through buyItem; their code is handed to
                    // mainActivity.runOnMain and isLoading stays unset.
                    game.mainActivity.runOnMain(
                    		GD.diaTableCodes[itemNum]
                    		);
                }

                return;
              }
            } 
        else if (selectedTab == ShopTab.E_SHOPTAB_GOLD.getCode()) {
            for (int itemNum = 0; itemNum < GD.goldItemCodes.length; itemNum++) {
                if (!game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_MONEY1.getId() + itemNum].consumeUp()){continue;}
                GD.debugTrace();

                if (GD.isInitialized != true) {
                    final long gold = game.session.getGameMoney();
                	// A gold item is bought only when game money is at least goldPrices[itemNum];
                	// otherwise a text is posted and nothing is sent.
                	if (gold >= GD.goldPrices[itemNum]) {
                		buyItem(GD.goldItemCodes[itemNum], "12345");
                	}
                	else {
                		game.mainActivity.postText("\ufffd\ub58e\ufffd\uc520\ufffd\ube18\uf9cf\u0449\ubc76\u5a9b\ufffd \u907a\ufffd\u8b70\uae4a\ube40\ufffd\ub572\ufffd\ub58e.");
                	}
                }

                return;
            }
        } 
        else if (selectedTab == ShopTab.E_SHOPTAB_ITEM.getCode()) {
        }
     }

    public final void onBackKey() { returnToPreviousView(); }

    public final void returnToPreviousView() {
    	// Switches to whatever view state the scene reports as previous; the back key and the back
    	// button both end here.
    	game.sceneManager.scene.setViewState(game.sceneManager.scene.getPreviousViewState());
    }
    
    public final void showDiamondTab() {
        // Starts on the diamond tab at scrollX 0 with no pending drag.
        selectedTab = ShopTab.E_SHOPTAB_DIAMOND.getCode();
        for (int index = 0; index < ShopTab.E_SHOPTAB_MAX.getCode(); index++) {
          if (selectedTab == index) {
            game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_TAB_DIAMOND.getId() + index].setVisible(false);
          }
          else {
        	  game.sceneManager.uiElements[UiElement.E_BTNOBJ_SHOP_TAB_DIAMOND.getId() + index].setVisible(true);
          }
        }
        
        scrollX = scrollBaseX;
        dragDistance = 0;
        
        // Points the scene effects at the diamond icon position.
        game.sceneManager.scene.effects.attractTo(diamondIconPos);
        // The scroller is still null if this runs before init, so the ball is reset only once it
        // exists.
        if (scroller != null) {
        	scroller.resetBall(scrollX);
        }
    }
    
}
