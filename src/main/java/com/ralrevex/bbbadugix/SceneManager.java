/*
 * Owns the game's scene. initialize() builds the UI buttons, touch controller, resource tables,
 * sprite array, sound bank and ScreenManager, and registers itself as game.sceneManager.
 * updateFrame() is then called every frame to advance the GameState machine from LOADING through
 * ONEINIT to PLAY and to draw the matching screen. release() tears the pieces down and returns
 * state to NULL. Sprites, the effects list and the progress counters are shared by these methods
 * and the ScreenManager. initialize leaves state at NULL, and nothing in this class moves it to
 * LOADING.
 */
package com.ralrevex.bbbadugix;

import com.ralrevex.engine.sound.SoundPoolPlayer;
import com.ralrevex.engine.sound.PlayerPool;
import com.ralrevex.engine.sound.SoundBank;
import com.ralrevex.engine.util.FpsCounter;
import com.ralrevex.engine.util.FontType;
import com.ralrevex.engine.util.StepTimer;
import com.ralrevex.engine.util.TouchEvent;
import com.ralrevex.bbbadugix.cards.SpriteState;
import com.ralrevex.bbbadugix.cards.SpriteList;
import com.ralrevex.bbbadugix.credit.CreditSync;
import com.ralrevex.bbbadugix.account.ScreenManager;
import com.ralrevex.bbbadugix.account.ViewState;
import com.ralrevex.bbbadugix.render.Button;
import com.ralrevex.bbbadugix.render.ButtonConfig;
import com.ralrevex.bbbadugix.render.ButtonState;
import com.ralrevex.bbbadugix.render.ActionMode;
import com.ralrevex.bbbadugix.render.Color;
import com.ralrevex.bbbadugix.render.ContentKind;
import com.ralrevex.bbbadugix.render.ContextHolder;
import com.ralrevex.bbbadugix.render.FontRenderer;
import com.ralrevex.bbbadugix.render.ResourceHolder;
import com.ralrevex.bbbadugix.render.Sprite;
import com.ralrevex.bbbadugix.render.TextRenderer;
import com.ralrevex.bbbadugix.render.TouchController;
import com.ralrevex.bbbadugix.render.Vector3;
import com.ralrevex.bbbadugix.resource.ImageId;
import com.ralrevex.bbbadugix.resource.ResourceTable;
import com.ralrevex.bbbadugix.resource.ResourceType;
import com.ralrevex.bbbadugix.resource.SoundType;
import com.ralrevex.bbbadugix.savedata.GameListEntry;
import com.ralrevex.bbbadugix.savedata.ServerAddresses;
import com.ralrevex.bbbadugix.savedata.GamePainter;
import com.ralrevex.bbbadugix.savedata.UserSession;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL11;

/**
 * In-game entity manager
 */
public final class SceneManager {

	//
	// Engine Object
	//
	private GD game = null;

	//
	// Resource Manager
	//	
	public SpriteList spriteList = null;
	public ResourceTable resourceLoader = null; // resource file manager

	//
	// Rendering Context
	//	
	public Sprite[] sprites = null;  
	public SoundBank soundBank = null;
	/**
	 * Indexed by SoundType values. The array is sized in initialize, but its entries may stay
	 * null, which release and releaseLoader check.
	 */
	public PlayerPool[] soundPlayers = null;	
	public int maxProgress = 0; // number of resources to have in memory (images, musics, sounds)
	public int progress = 0; // number of currently loaded resources

	//
	// Scene State 
	//
	public GameState state = GameState.NULL;	
	/**
	 * Its rate is set in initialize, and updateFrame feeds it the frame time before any state
	 * logic runs.
	 */
	public StepTimer camera = null;
	public FpsCounter clock = null;
	public ContextHolder uiLayer = null;
	public ResourceHolder inputLayer = null;

	//
	// Game Entities
	//	
	public CopyOnWriteArrayList effects = null;
	/**
	 * Holds one Button per UiElement id, created once in initialize and reused across releases.
	 * setupSprite indexes it directly by id.
	 */
	public Button[] uiElements = null;
	public TouchController touchController = null;
	public ScreenManager scene = null;
	public CreditSync creditSync = null;	

	//
	// UI Elements
	//
	public TextRenderer fontPrimary = null;
	public FontRenderer fontSecondary = null;
	public String text = "";	
	
	//
	// Entity Constructor
	//
	public SceneManager(GD game)
    {
		this.game = game;
	
		// CreditSync is the only object built here; everything else waits for initialize().
		creditSync = new CreditSync(this.game);
    }
	
	
	//
	// Loading routine
	//
	private void renderLoading(GL11 gl) {
		
		// Draws the background, then the loading bar trimmed from the right by the unloaded
		// fraction. For example, progress 30 of maxProgress 120 pads away 75% of the bar width.
		int idx = ImageId.LOADING_BG.getValue();
		renderSprite(gl, idx);
		
		int barIdx = ImageId.LOADING_BAR.getValue();
		Sprite spr = sprites[barIdx];
		if (spr != null) {
			// Guards the division: a zero or negative total is raised to 1 in the field itself, so
			// the fraction stays finite.
			if (this.maxProgress <= 0) this.maxProgress = 1;
			spr.setPadding(0, 0, spr.getWidth() * (1 - (float)progress / maxProgress), 0);			
			spr.draw(gl);
		}
	}
	
	
	/**
	 * Follows the same sequence as renderSpriteFull but takes the sprite directly, so it has no
	 * null check and needs no instance.
	 */
	public static void drawSprite(GL11 gl, Sprite sprite, Vector3 pos, Color color, Vector3 scale, Vector3 rot) {		
		sprite.setColor(color);
		sprite.setScale(scale);
		sprite.setRotation(rot);
		sprite.setPosition(pos);
		sprite.draw(gl);
	}

	
	/**
	 * Passes the id straight to the sound bank's play call, so soundBank must already exist from
	 * initialize().
	 */
	public final void bindTexture(int id) {		
		soundBank.play(id);		
	}
	
	
	/**
	 * Writes the value into the sprite's position z. An id with no loaded sprite is ignored.
	 */
	public final void setSpriteScale(int id, float scale) {
		Sprite sprite = sprites[id];
		if (sprite != null) {
			sprite.position.z = scale;
		}
	}
	
	/**
	 * Turns button id into an image-only button. Every image slot gets the same sprite index and
	 * the text is cleared. The position is copied from that sprite when it is loaded, and bounds,
	 * scale, rotation, color and font reset to defaults before the action and applyConfig(null)
	 * are applied. An id outside uiElements throws.
	 */
	public final void setupSprite(int id, int sprite, ActionMode action) {
		ButtonConfig config = uiElements[id].config;		
		for (byte i = 0; i<config.imageIndices.length; ++i) {
			config.imageIndices[i] = (int)sprite;
		}		
		config.kind = ContentKind.IMAGE;
		config.text = "";
		config.state = ButtonState.NORMAL ;
		// -1 marks no image, so a sprite argument of -1 leaves the position as it was instead of
		// indexing sprites.
		if (config.imageIndices[0] != -1) {
			Sprite sp = sprites[config.imageIndices[0]];
			if (sp != null) {
				config.position.set(sp.position);
			}
		} 
		config.bounds.set(0f, 0f, 100f, 100f);
		config.scale.set(1f, 1f, 1f);
		config.baseRotation.set(0f, 0f, 0f);
		config.color.set(1f, 1f, 1f, 1f);
		config.font = FontType.E_FONT_NORMAL;
		config.action =  action;
		uiElements[id].applyConfig((ButtonConfig)null);
		uiElements[id].elementId = (int)id;
				
		// Only the four cut-card buttons get threshold 0; other buttons keep whatever threshold
		// they had.
		if (id == UiElement.GAME_CUT_CARD_A.getId() ||
			id == UiElement.GAME_CUT_CARD_B.getId() ||
			id == UiElement.GAME_CUT_CARD_C.getId() ||
			id == UiElement.GAME_CUT_CARD_D.getId())
			uiElements[id].threshold = 0f;
	}
	
	/**
	 * Touches are forwarded only in PLAY; during loading they are dropped.
	 */
	public final void handleTouch(TouchEvent event, float x, float y) {		
		if (state == GameState.PLAY) {
			scene.handleTouch(event, x, y);
		}	
	}
		
	/**
	 * Unloaded slots are null and are skipped silently, as in the other render helpers.
	 */
	public final void renderSprite(GL11 gl, int idx) {		
		Sprite spr = sprites[idx];
		if (spr != null)
			spr.draw(gl);
	}
	
	public final void renderSpriteAt(GL11 gl, int idx, float x, float y) {		
		Sprite spr = sprites[idx];
		if (spr != null) {
			spr.position.x = x;
			spr.position.y = y;
			spr.draw(gl);
		}
	}	

	public final void renderSpriteTinted(GL11 gl, int idx, Vector3 color) {		
		Sprite spr = sprites[idx];
		if (spr != null) {
			spr.setPosition(color);
			spr.draw(gl);
		}
	}
	
	public final void renderSpriteFull(GL11 gl, int idx, Vector3 pos, Color color, Vector3 scale, Vector3 rot) {							
		Sprite spr = sprites[idx];
		if (spr != null) {
			spr.setColor(color);
			spr.setScale(scale);
			spr.setRotation(rot);
			spr.setPosition(pos);
			spr.draw(gl);
		}
	}	
	
	/**
	 * Runs once per frame. It clamps interp to at most 1 and advances camera and clock, then runs
	 * the update step for the current state and draws for that same state. A NULL state or a
	 * missing scene skips both update and draw.
	 */
	public final void updateFrame(GL11 gl, long time, float interp) {	
				
		long deltaTime = 1L;
		time = time * deltaTime;
		float interVal = 1.0f;
		interp *= interVal;
		// The multiplications by 1 leave time and interp unchanged; only this clamp has an effect,
		// so interp 1.4 becomes 1.0.
		if (interp > interVal) { interp = interVal; }
				
		// update scene objects
		camera.setFrame(time, interp);
		clock.update(time);	
		
		// update scene
		if (state != GameState.NULL && scene != null) {		
						
			// LOADING builds each font renderer once, with a null field meaning not yet built, and
			// keeps polling connections. It never changes state itself.
			if (state == GameState.LOADING) {
				// init fonts
				if (fontPrimary == null) {
					fontPrimary = new TextRenderer(game, game.gl11);
					try {
						fontPrimary.loadFont("ArialAlpha.bff", game.gl11);
					} catch (IOException e) {					
						// A font load failure is only printed; setScreenMetrics still runs on the
						// renderer.
						e.printStackTrace();
					}
					fontPrimary.setScreenMetrics(game.scaleX, game.scaleY, game.screenHeight);
				}
				if (fontSecondary == null) {
					fontSecondary = new FontRenderer(game, game.gl11);
					try {
						fontSecondary.loadFont("ArialAlpha.bff", game.gl11);
					} catch (IOException e) {					
						e.printStackTrace();
					}
					fontSecondary.setScreenMetrics(game.scaleX, game.scaleY, game.screenWidth, game.screenHeight);
				}				
				if (game.packetHandler != null) {
					game.packetHandler.pollConnections();
				}			
			}
			else if (state == GameState.ONEINIT) {
				// Runs for a single frame. It loads the scene, creates a SpriteState for every
				// image id that has a loaded sprite, and resets touch. It then switches to PLAY
				// and the lobby view, so the next frame enters the play loop.
				GD.logDebug();
				// load scenes
				scene.load();
							
				// init sprite states
				GD.logDebug();
				for (int i = 0; i < ImageId.MAX.getValue(); ++i) {
					SpriteState ps = new SpriteState();
					ps.stage = 0;
					ps.frame = 0;
					ps.delay = 0;
					ps.hidden = true;
					ps.locked = true;
					ps.spriteId = (int)i;
					Sprite sprite = sprites[ps.spriteId];
					// Image ids whose sprite is not loaded are only logged and get no entry in
					// effects.
					if (sprite == null) {
						GD.logFormatted();
				
					} else {
						ps.score = 0;
						ps.placement.setRate(sprite.frameRate);
						ps.lives = 0;
						ps.timer = sprite.getFrameCount();
						ps.combo = 0;
						ps.power = 0xFFFFFFF;
						ps.position.set(1f, 1f, 1f);
						ps.rotation.set(game.dealRotation);
						ps.offset.set(sprite.position);
						ps.scale = 1f;
						// effects is a CopyOnWriteArrayList, so the loops in PLAY and release
						// iterate a snapshot even if entries are added meanwhile.
						effects.add(ps);
					}					
				}	
				
				// prepare ui
				touchController.reset();
									
				state = GameState.PLAY;
				scene.setViewState(ViewState.LOBBY);
				// onLobbyReady is called only while the game has not started.
				if (!game.stateHolder.started) {
					GD.logDebug();
					game.mainActivity.onLobbyReady();				
				}				
			}
			else if (state == GameState.PLAY) { // play loop					
				touchController.update(time, interp);

				if (game.packetHandler != null) {
					game.packetHandler.pollConnections();
				}
						
				// For each state whose sprite timer fires, the frame moves by framesPerTick in the
				// direction given by frameStep and wraps, counting one loop per wrap. On reaching
				// loopLimit, the frame is pinned to the last frame (forward) or the first frame
				// (reverse).
				for (SpriteState ps: (CopyOnWriteArrayList<SpriteState>)this.effects) {
																		
					Sprite sprite = sprites[ps.spriteId];
					if (sprite != null) {	
						sprite.frameTimer.setRate(sprite.frameRate);
						if (sprite.frameTimer.update(time)) {
							// Once loopsPlayed has reached loopLimit, the sprite no longer
							// advances.
							if (sprite.loopsPlayed >= sprite.loopLimit)
								; // animation already finished
							else {
								if (sprite.frameStep == 1) {	
									sprite.currentFrame += (int)(sprite.framesPerTick * interVal);
									// With 8 frames, currentFrame 6 and framesPerTick 3, the frame
									// becomes 9, wraps to 1, and loopsPlayed rises by one. If that
									// equals loopLimit, the frame becomes 7 instead.
									while(sprite.currentFrame > sprite.frames.size()-1) {
										sprite.currentFrame -= sprite.frames.size();
										sprite.loopsPlayed += 1; 
										if (sprite.loopsPlayed == sprite.loopLimit) {
											sprite.currentFrame = sprite.frames.size()-1;
											break;	
										}
									}	
								} else if (sprite.frameStep == -1) {
									sprite.currentFrame -= (int)(sprite.framesPerTick * interVal);								
									while(sprite.currentFrame < 0) { 
										sprite.currentFrame += sprite.frames.size();
										sprite.loopsPlayed += 1; 
										if (sprite.loopsPlayed == sprite.loopLimit) {
											sprite.currentFrame = 0;										
											// Only the reverse direction clears animating when it
											// finishes.
											sprite.animating = false;
											break;
										}										
									}	
								}
							}
						}
					}
				}			
				
				// update current scene sprites			
				scene.update(time, interp);
			}		
			else if (state == GameState.EXIT) {
				
			}
		}
		
		// draw all object
		if (state != GameState.NULL &&  scene != null) {			
			// LOADING, ONEINIT, and PLAY with a NULL view state all show the loading screen; EXIT
			// draws nothing.
			if (state == GameState.LOADING) {
				this.renderLoading(gl);
			}
			else if (state == GameState.ONEINIT) {
				this.renderLoading(gl);
			}
			else if (state == GameState.PLAY) {			
				if (scene.viewState == ViewState.NULL) {
					this.renderLoading(gl);
				} else {	
					
					scene.draw(gl, interp);
				}			
			}		
			else if (state == GameState.EXIT) {
							
			}
		}			
	}
	
	//
	// Initialize resources
	//
	public final boolean initialize()
	{
		// Registers itself first, then resets state and progress. Each component is built only
		// when its field is null, so a call after release() reuses surviving objects, while the
		// image and sound tables are reloaded on every call.
		game.sceneManager = this;
		
		// reset state
		state = GameState.NULL;			
		maxProgress = 0; 
		progress = 0;  
		
		
		// 0. create ui elements and touch controller
		if (uiElements == null) {
			// The size comes from UiElement.MAX, so every UiElement id is a valid index here.
			uiElements = new Button[(int)UiElement.MAX.getId()];
			for (int ui=0; ui<(int)UiElement.MAX.getId(); ++ui) {
				uiElements[ui] = new Button(game);
			}
		}
		if (touchController == null) {
			touchController = new TouchController(game);
		}
		
		// 1. create sound manager
		if (spriteList == null) {
			spriteList = new SpriteList(game); 
		}
		
		// 2. create resource loader
		if (resourceLoader == null) {
			resourceLoader = new ResourceTable(game); 
		}
		resourceLoader.loadResources(ResourceType.eRESOURCE_IMAGE.getValue());
		resourceLoader.loadResources(ResourceType.eRESOURCE_SOUND.getValue()); 	
		
		// 3. create sprite table and media
		if (sprites == null) {
			sprites = new Sprite[(int)ImageId.MAX.getValue()];			
		}
		if (soundBank == null)
			soundBank = new SoundPoolPlayer(game);	
		if (soundPlayers == null) {
			soundPlayers = new PlayerPool[(int)SoundType.MAX.getValue()];
		}
		
		// count resources to load
		maxProgress = 0;
		maxProgress += resourceLoader.totalFrameCount(); 
		maxProgress += resourceLoader.soundCount();
		maxProgress += resourceLoader.musicCount();
		// Compound assignment casts the float back to int. The total is frames plus sounds plus
		// music plus 20, so 100 frames, 10 sounds and 2 music tracks give 132.
		maxProgress += 20.f;
		progress = 0;
				
		// 4. create camera, clock and layers
		if (effects == null)	
			effects = new CopyOnWriteArrayList<SpriteState>();
		
		if (this.camera == null)
			this.camera = new StepTimer();		
		// The rate is applied on every initialize, even when the StepTimer already exists.
		this.camera.setRate(60.f); // adjust camera angle 
		if (this.clock == null)
			this.clock = new FpsCounter();
		if (this.uiLayer == null)
			uiLayer = new ContextHolder(game);	
		if (this.inputLayer == null)
			inputLayer = new ResourceHolder(game);
		
		// 5. game play
		if (this.scene == null)
			this.scene = new ScreenManager(game);
		
		// These shared game objects are created only when missing, so data they hold survives a
		// release and re-initialize.
		if (game.serverAddresses == null) {
			game.serverAddresses = new ServerAddresses();
		}
		if (game.gameListEntry == null) {
			game.gameListEntry = new GameListEntry();			
		}
		if (game.painter == null) {
			game.painter = new GamePainter();
		}
		if (game.session == null) {
			game.session = new UserSession();
		}	
		
		// Always returns true; no path here reports failure.
		return true;
	}

	//
	// Cleanup data
	//
	public final void release()
	{
		// state
		state = GameState.NULL; 
		
		// ui controller
		if (uiElements != null) {		
			// Expects uiElements to hold UiElement.MAX buttons, as initialize builds it.
			for (int ui=0; ui<(int)UiElement.MAX.getId(); ++ui) {			
				uiElements[ui].reset();
			}
			// The connection and login flags are cleared only when the button array exists.
			if (game.isConnecting)
				game.isConnecting = false;
			if (game.isLogging)
				game.isLogging = false;
		}
		
		// scene
		if (scene != null)
			scene.dispose();
		// Dropping the scene makes the next initialize build a fresh ScreenManager.
		scene = null;
		
		// fonts
		if (fontPrimary != null) 
			fontPrimary = null;
		// Nulling both fonts makes the next LOADING state rebuild them.
		if (fontSecondary != null) 
			fontSecondary = null;
		
		// sprite states
		if (effects != null) {
			for (SpriteState prt: (CopyOnWriteArrayList<SpriteState>)this.effects) {				
				prt.reset();
			}
			// Cleared so that the next ONEINIT rebuilds the list from scratch without duplicates.
			this.effects.clear();
		}		
		
		// sprite list
		if (spriteList != null) {
			// Each sprite's textures are freed through game.gl11, and the list is then dropped so
			// that initialize creates a new SpriteList.
			GL11 gl = game.gl11;
			for (Sprite sprite : (CopyOnWriteArrayList<Sprite>)spriteList.sprites) {
				sprite.releaseTextures(gl);
			}
			spriteList.sprites.clear();
			spriteList = null;
		}		
		
		// resources
		for (int res=0; res<(int)SoundType.MAX.getValue(); ++res) {
			// Requires initialize to have allocated soundPlayers, since the array itself is not
			// null-checked; empty slots are skipped.
			if (soundPlayers[res] != null) {
				soundPlayers[res].release();
			}	
		}
		if (soundBank != null)
			soundBank.release();
	}

	//
	// Cleanup a resource
	//
	public final void releaseLoader(int num)
	{
		// Stops all playback on the player at index num when it exists and is playing. The player
		// is not released, and num must be a valid SoundType index.
		if (soundPlayers[num] != null) {			
			if (soundPlayers[num].isPlaying()) {							
				soundPlayers[num].stopAll();
			}
		}
	}


}
