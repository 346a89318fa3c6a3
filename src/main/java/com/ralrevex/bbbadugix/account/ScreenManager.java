/*
 * Keeps one instance of each screen plus shared helpers (two number drawers, a particle emitter
 * and a popup box), and sends each frame's update and draw and each touch and click to the screen
 * that viewState names. The popup box sits in front of every screen: it is updated each frame,
 * drawn after the screen, gets touches first, blocks screen touches while it is showing, and is
 * dismissed on a click. setViewState records the previous state and runs the transition work for
 * the new one: background music handling, showing or hiding platform views, and diamond count
 * requests. The expected order is construct, load, setViewState, then update, draw and input each
 * frame, and dispose at the end. Separately, XML replies in api-value form are parsed here and may
 * raise a popup.
 */
package com.ralrevex.bbbadugix.account;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.GameState;
import com.ralrevex.bbbadugix.MessageBox;
import com.ralrevex.bbbadugix.MsgBoxType;
import com.ralrevex.bbbadugix.ParticleEmitter;
import com.ralrevex.bbbadugix.SceneManager;
import com.ralrevex.bbbadugix.UiElement;
import com.ralrevex.bbbadugix.render.FontStyle;
import com.ralrevex.bbbadugix.render.NumberDrawer;
import com.ralrevex.bbbadugix.render.TextFlags;
import com.ralrevex.bbbadugix.resource.ImageId;
import com.ralrevex.bbbadugix.resource.SoundType;
import com.ralrevex.engine.util.TouchEvent;

import javax.microedition.khronos.opengles.GL11;

import org.w3c.dom.NodeList;

public final class ScreenManager 
{
	/**
	 * Shared with every screen built below, so they all reach the same scene manager, main
	 * activity and session.
	 */
	private GD game = null; 
	NumberDrawer goldNumber = null;
	NumberDrawer diamondNumber =null;
	ParticleEmitter effects = null;
	public MessageBox popups = null;
	/**
	 * Counts calls to update, not rendered frames.
	 */
	public long frameCount = 0; 
	/**
	 * Picks which screen update, draw, handleTouch and dispatchClick reach; change it only through
	 * setViewState so the transition work runs.
	 */
	public ViewState viewState; 
	/**
	 * Holds the state that was current before the latest setViewState call, even when that call
	 * passed the same state again.
	 */
	private ViewState previousViewState; 
	public LobbyScreen lobbyView;
	public AccountScreen accountView;
	public MoreScreen moreView;
	public ShopView shopView;
	public ChannelScreen channelView; 
	public GameTable gameView; 	
	public final ViewState getPreviousViewState(){return this.previousViewState;}
	/**
	 * The fields are still null when these checks run, so every helper and screen is always
	 * created here. The state starts at NULL, so no screen gets input or is drawn until
	 * setViewState is called.
	 */
	public ScreenManager(GD game)
	{
		this.game = game;
		if(this.goldNumber==null) this.goldNumber = new NumberDrawer(this.game);
		if(this.diamondNumber==null) this.diamondNumber = new NumberDrawer(this.game);	
		this.effects = new ParticleEmitter(this.game);
		if(this.popups == null) this.popups = new MessageBox(this.game);		
		this.frameCount = 0; 
        this.viewState = ViewState.NULL; 
        this.previousViewState = ViewState.NULL; 
        this.lobbyView = new LobbyScreen(this.game); 
        this.accountView = new AccountScreen(this.game); 
        this.moreView = new MoreScreen(this.game); 
        this.shopView = new ShopView(this.game); 
        this.channelView = new ChannelScreen(this.game); 
        this.gameView = new GameTable(this.game);  

	}
	/**
	 * Particles and popups advance on every call whatever the state; only the current screen's own
	 * per-frame work runs after them.
	 */
	public final void update(long time, float fTimeScale)
	{
		this.effects.stepPhysics(fTimeScale); 
        this.effects.update(time);       
        this.popups.update(fTimeScale); 
		switch (this.viewState) {
			case LOBBY:
        	break;
			case ACCOUNT:
        	break;
			case MORE:
				// The MORE screen gets no timed update; its just-closed flag is cleared once per
				// frame, so it lasts at most one frame.
				this.moreView.clearJustClosed();
			break;
			case SHOP: this.shopView.scroll(fTimeScale); 
        	break;
			case CHANNEL: this.channelView.update(fTimeScale);
        	break;
			case GAME: this.gameView.update(time, fTimeScale);  
        	break;
			// NULL falls through to REGISTER, and neither has per-frame work.
			case NULL:
		
			case REGISTER:
			break;

			
		}  
        
      this.frameCount =this.frameCount+1; 

        if (this.frameCount == -1) // start over from zero before the counter reaches -1
        { 
            this.frameCount = 0; 
        		}
		
	
	}
	/**
	 * The popup box sees each touch first; a screen sees it only when the popup box reports it is
	 * not showing afterwards.
	 */
	public final void handleTouch(TouchEvent e, float x, float y)
	{
			
		 if(this.popups != null)
		 {
			 this.popups.handleTouch(e, x, y);
			 
		 }
      if (!this.popups.isShowing()) 
      { 
          switch (this.viewState) 
          { 
              case LOBBY: 
                  this.lobbyView.handleTouch(e, x, y); 
                  break; 
      
              case ACCOUNT: 
                  this.accountView.onTouch(e, x, y); 
                  break; 
              case MORE: 
                  this.moreView.handleTouch(e, x, y); 
                  break; 
      
              case SHOP: 
                  this.shopView.onTouch(e, x, y); 
                  break; 
      
              case CHANNEL: 
                  this.channelView.onTouch(e, x, y); 
                  break; 
      
              case GAME: 
                  this.gameView.onTouch(e, x, y); 
                  break; 
         
          } 

	} 
	}
	/**
	 * previousViewState is overwritten before the same-state check, so calling this twice with one
	 * state leaves both fields equal and skips all transition work.
	 */
	public final void setViewState(ViewState state) 
    {
        this.previousViewState = this.viewState;
        this.viewState= state;
        GD.logDebug();
        if (this.viewState == this.previousViewState) return; 
        // Entering GAME asks the scene manager to release its loader for the BGM id. Any other
        // state instead releases that id's sound player, skipping an empty slot or a player that
        // is already released.
        if (this.viewState == ViewState.GAME) 
        {
            this.game.sceneManager.releaseLoader(SoundType.BGM.getValue());
        }
        else 
        {
        	SceneManager scene = this.game.sceneManager;
        	int resId = SoundType.BGM.getValue();
        	if(scene.soundPlayers[resId] !=null
        			&&!scene.soundPlayers[resId].isReleased())
        	{
        		scene.soundPlayers[resId].release();
        	}
           
        }
        switch (this.viewState) 
        { 
            case ACCOUNT: 
          	  GD.logDebug();   	 
                // The table, chat, timer, betting and score panels are closed only if the sceneManager
                // is in PLAY.
                if (this.game.sceneManager.state == GameState.PLAY) 
                { 
                    this.game.mainActivity.marqueeBanner.stop();
                    this.game.mainActivity.chatConsole.hideViews(); 
                    this.game.mainActivity.accountInputPanel.unfocus(); 
                    this.game.mainActivity.webViewController.close(); 
                    this.game.mainActivity.registerForm.hideFields();
                    this.accountView.focusField(1); 
                    this.accountView.focusField(2); 
                } 
                // The channel-make button is hidden here and in MORE and shown only on entering
                // CHANNEL; the other states leave it as it was.
                this.game.sceneManager.uiElements[UiElement.CHANNEL_MAKE.getId()].setVisible(false); 
                break; 
            case REGISTER:
          	  GD.logDebug();

                this.game.mainActivity.webViewController.hide(); 
                this.game.mainActivity.registerForm.showFields();

                this.game.mainActivity.chatConsole.hideViews();
                this.game.mainActivity.accountInputPanel.unfocus();
                break; 
            case MORE: 
          	  GD.logDebug();

                this.game.mainActivity.marqueeBanner.stop(); 
                this.game.mainActivity.chatConsole.hideViews(); 
                this.game.mainActivity.accountInputPanel.unfocus(); 
                this.game.mainActivity.webViewController.hide();
                this.game.mainActivity.registerForm.hideFields();
                this.game.sceneManager.uiElements[UiElement.CHANNEL_MAKE.getId()].setVisible(false); 
                break; 
            case SHOP: 
          	  GD.logDebug();

                this.game.mainActivity.webViewController.hide(); 
                this.game.mainActivity.registerForm.hideFields(); 
                this.game.mainActivity.chatConsole.hideViews(); 
                this.game.mainActivity.accountInputPanel.unfocus(); 
                // Requests a fresh diamond count from the server and settles the session's
                // diamonds before the shop opens.
                this.game.packetHandler.requestDiaCount(); 
                this.game.session.settleDiamonds();
                this.game.sceneManager.clock.stop();  
                break; 
            case CHANNEL: 
          	  GD.logDebug();

                this.game.mainActivity.marqueeBanner.stop(); 
                this.game.mainActivity.chatConsole.hideViews(); 
                this.game.mainActivity.accountInputPanel.unfocus();
                this.game.mainActivity.webViewController.hide();
                this.game.mainActivity.registerForm.hideFields();

                // Dealing is stopped only when the table is being left for the channel list.
                if (this.previousViewState == ViewState.GAME) 
                { 
                    this.gameView.stopDealing();    
                } 
                    this.game.sceneManager.uiElements[UiElement.CHANNEL_MAKE.getId()].setVisible(true); 
                    this.game.packetHandler.requestDiaCount(); 
                    this.game.session.settleDiamonds(); 
                    this.game.sceneManager.uiLayer.refresh(); 
                    break; 
      
            case GAME: 
          	  GD.logDebug();
                // The table is set up and a new round prepared on every entry; kicked is cleared
                // last, so a kick from an earlier visit does not carry over.
                this.gameView.enterTable(); 
                this.gameView.prepareNewRound(); 
      
                this.game.mainActivity.marqueeBanner.start(); 
                this.gameView.kicked = false;
                break;   
      
            case LOBBY: 
          	  GD.logTrace();
                // The main activity view is reset and the lobby status reloaded only when coming
                // back from the account screen.
                if (this.previousViewState == ViewState.ACCOUNT) 
                { 
                    GD.logTrace();
                    this.game.mainActivity.resetView(); 
                    this.lobbyView.loadStatus(); 
                     
                }
                this.lobbyView.show();
                this.lobbyView.enableButtons(); 
                this.game.mainActivity.marqueeBanner.start(); 
                this.game.mainActivity.chatConsole.showViews();
                this.game.mainActivity.accountInputPanel.unfocus(); 
                this.game.mainActivity.webViewController.hide(); 
                this.game.mainActivity.registerForm.hideFields();  
                this.game.packetHandler.requestDiaCount(); 
                this.game.session.settleDiamonds(); 
                // Clears any input left in the input layer from the screen that was left.
                this.game.sceneManager.inputLayer.clear();
                break;   
        } 
    } 
	
	// Parses an api-value response and shows its message in a popup unless its mtype is "1".
	public final void handleApiResponse(String xml)
	{
		// An empty string is skipped; malformed XML or an unsupported encoding throws inside the
		// try and is only logged.
		if(xml.length()> 0)
		{
             // Slots in order: gmsg, icon, mtype, fpic, fmsg.
             String[]  msgs=new String[5];
             try
             {
                 javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
                 try
                 {
                     // refuse DOCTYPE declarations so the response cannot pull in external entities
                     factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                 }
                 catch (javax.xml.parsers.ParserConfigurationException ignored)
                 {
                 }
                 // Keeps entity references as nodes instead of replacing them with their text.
                 factory.setExpandEntityReferences(false);
                 javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder(); 
                 org.w3c.dom.Document document = builder.parse(new java.io.ByteArrayInputStream(xml.getBytes("UTF-8"))); 
                 org.w3c.dom.Element rootElement = document.getDocumentElement(); 
                 if (rootElement.getNodeName().equals("api-value")) 
                 { 
                     StringBuffer sb = new StringBuffer(); 
 
                     org.w3c.dom.NodeList list = rootElement.getChildNodes(); 
                     int count = list.getLength(); 
 
                     // Only children that have a first child are read. A msg element with no
                     // children at all is skipped before its slots are filled.
                     for (int i = 0; i < count; i++ ) 
                     { 
                         org.w3c.dom.Node item = list.item(i); 
                         if(item==null) continue;
                         org.w3c.dom.Node valueNode = item.getFirstChild(); 
                         if(valueNode == null) continue;
                         
                         
                         String key = item.getNodeName(); // notNull 
                         String value = valueNode.getNodeValue();
                         
                         if (key.equals( "msg"))
                         { 
                             // The slots are cleared for each msg element, so values never carry
                             // over between elements and msgs[2] is never null when it is checked
                             // below.
                             msgs[0] = "" ;//gmsg
                             msgs[1] = "" ;//icon
                             msgs[2] = "" ;//mtype
                             msgs[3] = "" ;//fpic
                             msgs[4] = "" ;//fmsg
                             NodeList msgList =item.getChildNodes();
                             int msgCount = msgList.getLength(); 
                             // If a tag appears twice inside one msg, the later value wins.
                             for (int msgIdx = 0; msgIdx < msgCount; msgIdx++ ) 
                             { 
                                 org.w3c.dom.Node infoItem = msgList.item(msgIdx); 
                                 if(infoItem == null) continue;
                                 org.w3c.dom.Node fNode= infoItem.getFirstChild();
                                 if(fNode==null) continue;
                                 
                                 String msgKey = infoItem.getNodeName(); 
								 String msgvalue = fNode.getNodeValue();								 
								  if(msgKey.equals("gmsg"))
								  {
									  msgs[0] = msgvalue;
								  }
								  else if(msgKey.equals("icon"))
								  {
									  msgs[1] = msgvalue;
								  }
								  else if(msgKey.equals("mtype"))
								  {
									  msgs[2] = msgvalue;
								  }
								  else if(msgKey.equals("fpic"))
								  {
									  msgs[3] = msgvalue;
								  }
								  else if(msgKey.equals("fmsg"))
								  {
									  msgs[4] = msgvalue;
								  }
                                 sb.append( msgKey + " " + msgvalue).append("\r\n"); 
                             }
                             
                             // An absent or empty mtype never raises a popup. For example,
                             // <api-value><msg><gmsg>Hi</gmsg><mtype>2</mtype></msg></api-value>
                             // shows "Hi", while mtype 1 shows nothing. Each msg element can raise
                             // its own popup.
                             if(msgs[2].length() >0)
                             {
                            	 if(!msgs[2].equals("1")) 
                            	 {
                            		 this.popups.notifyBox(msgs[0], MsgBoxType.E_MSGBOX_NORMAL.getValue());
                            	 }
                            	 
                             }
                         } 
                         sb.append( key +" " + value).append("\r\n"); 
                     } 

                 } 
             } 
                 
             catch (Exception e)
             {
				GD.logException(e);
             } 

		}	
	}
	
	public final void draw(GL11 gl, float fTimeScale) 
    {   
        // NULL and REGISTER draw no screen, so only popups appear in those states.
        switch (this.viewState) 
        {   
            case LOBBY: 
                this.lobbyView.draw(gl); 
                break;   

            case ACCOUNT:   
                this.accountView.draw(gl);   
                break;   

            case MORE:   
                this.moreView.draw(gl);   
                break;   

            case SHOP:   
                this.shopView.draw(gl);   
                break;   

            case CHANNEL:   
                this.channelView.draw(gl);   
                break;   

            case GAME:   
                this.gameView.draw(gl, fTimeScale);   
                break;   

        } 
        // Drawn after the screen so popups sit on top of it.
        this.popups.draw(gl); 
    } 
	/**
	 * Screens are only dropped, while the number drawers and the emitter are released and the
	 * popup box is hidden first. update, draw and handleTouch use these fields without null
	 * checks, so they must not run after this.
	 */
	public final void dispose()
	{
		 if(this.lobbyView != null) this.lobbyView=null; 
		 if(this.accountView != null) this.accountView=null; 
		 if(this.moreView != null) this.moreView=null; 
		 if(this.shopView != null) this.shopView=null;       
         if(this.channelView !=null)this.channelView=null;       
         if(this.gameView !=null)
         {
        	 this.gameView = null; 
         }
         
         if(this.goldNumber != null) 
         {
        	 this.goldNumber.release() ;  
        	 this.goldNumber=null; 
         }         
         if(this.diamondNumber != null) 
         { 
        	 this.diamondNumber.release(); 
        	 this.diamondNumber=null; 
         } 
      
         if(this.effects != null) 
         {
        	 this.effects.release(); 
        	 this.effects = null; 
         }
         if(this.popups != null) 
         {
        	 this.popups.hide(); 
        	 this.popups = null;  
         }	  
	}
	/**
	 * Must run after construction and before the first draw: both number drawers share one number
	 * image and right-top alignment, but gold is drawn with the comma font and diamonds with the
	 * normal font.
	 */
	public final void load()
	{
		 this.goldNumber.setNumber(ImageId.IMG_CHANNEL_NUMBER.getValue(),
     			TextFlags.DT_RIGHT.getValue()|TextFlags.DT_TOP.getValue() ,FontStyle.E_MYFONT_COMMA);
         this.goldNumber.resetCommaShift() ;
         this.diamondNumber.setNumber(ImageId.IMG_CHANNEL_NUMBER.getValue(), 
         		TextFlags.DT_RIGHT.getValue()|
         		TextFlags.DT_TOP.getValue(), FontStyle.E_MYFONT_NORMAL);
         this.effects.reset(); 
         if(this.popups !=null) this.popups.show();
         this.lobbyView.init(); 
         this.accountView.loadButtons();   
         this.moreView.initButtons(); 
         this.shopView.init();
         this.channelView.init(); 
         this.gameView.setupTable(); 
	}
	
	/**
	 * Any popup is dismissed before the click reaches the current screen, so one click both closes
	 * a popup and acts on the screen.
	 */
	public final void dispatchClick()
	{
        if (this.popups != null) this.popups.dismiss(); 
        switch (this.viewState) 
        { 
            case LOBBY: 
                this.lobbyView.handleClick(); 
                break; 
            case ACCOUNT: 
                this.accountView.onConfirm(); 
                break; 
            case MORE: 
                this.moreView.handleClick(); 
                break; 

            case SHOP: 
                this.shopView.onClick(); 
                break; 

            case CHANNEL: 
                this.channelView.onClick(); 
                break; 
       
            case GAME: 
                this.gameView.handleInput(); 
                break;

            // NULL and REGISTER ignore clicks.
            case NULL:     	
        	default:
        		break;
                
        } 
	}
}
