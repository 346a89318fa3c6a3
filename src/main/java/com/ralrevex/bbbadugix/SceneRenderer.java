/*
 * Runs an OpenGL ES renderer that first loads the game's resources a little at a time, one item
 * per frame, and then hands every frame to the scene manager. startLoading creates the scene
 * manager and the texture helper, reads the item totals from ResourceTable and sets the LOADING
 * state, so it must be called before onDrawFrame and onSurfaceChanged use them. While loading,
 * each frame handles one image, with all of its frames uploaded as textures, or else one sound
 * entry, or else one music entry, and raises the progress count. When nothing is left, it loads
 * the sound bank and switches to ONEINIT. Bitmaps are resized to power-of-two sizes before they
 * are uploaded.
 */
package com.ralrevex.bbbadugix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;

import com.ralrevex.bbbadugix.render.GlTextureHelper;
import com.ralrevex.bbbadugix.render.Sprite;
import com.ralrevex.bbbadugix.resource.ImageEntry;
import com.ralrevex.bbbadugix.resource.ResourceTable;
import com.ralrevex.bbbadugix.resource.SoundEntry;
import com.ralrevex.engine.sound.MusicPlayer;

import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public final class SceneRenderer implements GLSurfaceView.Renderer
{
    /**
     * Set once in the constructor; gives asset access, the activity, the state holder and the
     * scene text used throughout.
     */
    private GD engine = null;
	private SceneManager resources = null;
	private GlTextureHelper textures = null;
	
	/**
	 * Index of the next ResourceTable image to load; it moves on by one per frame, even when that
	 * image fails.
	 */
	private int imageIndex = 0;
	/**
	 * Counts uploaded textures: one per frame for numbered files, one per image for a single strip
	 * image.
	 */
	private int textureCount = 0;
	private int spriteTotal = 0;
	private int textureTotal = 0;
	private int soundIndex = 0;
	public int musicIndex = 0;
	private int soundTotal = 0;
	private int musicTotal = 0;
	
	/**
	 * Zero means no frame has been timed yet.
	 */
	private long lastFrameTime = 0;

	public SceneRenderer(GD paramapplication) {
		this.engine = paramapplication; // 나중에 사용될 엔진 입력...
	}
	
	/**
	 * Doubles from 1 until it reaches the input, so it returns the smallest power of two that is
	 * not below it: 300 steps through 256 to 512, 512 returns 512, and 0 or a negative input
	 * returns 1.
	 */
	private static int nextPowerOfTwo(int paramint1) {
		int i = 1;
		
		//이진수로 다음 크기를 찾는다!
		//즉 512 , 1024 에 이진으로 변환한 크기를 가지는 크기를 선택
		while (paramint1 > i) {
			i <<= 1;
		}
		return i;
	}

	/**
	 * Opens the asset path, decodes it at full size in RGB_565, which has no alpha channel, and
	 * returns a copy made by createBitmap. Any Error or Exception while opening or decoding makes
	 * it return null.
	 */
	private Bitmap loadBitmap(String paramString) {
		Bitmap localBitmap = null;
		try (InputStream localInputStream = this.engine.getAssets().open(paramString)) {
			
		    BitmapFactory.Options option = new BitmapFactory.Options();
		    option.inSampleSize = 1;
		    option.inPurgeable = false;
		    
		    if (GD.adsLoaded == true)
		    {
		    	option.inDither = true;
		    }
		    else
		    {
		    	option.inDither = false;
		    }
		    option.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
			localBitmap = Bitmap.createBitmap(BitmapFactory.decodeStream(localInputStream, null, option)); // 비트맵 리소스를 만든다.!
			
			localInputStream.close();
			return localBitmap;
		} catch (Error oOM) {
			if (localBitmap != null) {
				localBitmap.recycle();
			}
			localBitmap = null;
		}catch (Exception localException) {
			String str2 = getClass().getName();
			String str3 = "loadDrawable exception " + localException.toString();
			GD.logError();
		}
		return localBitmap;
	}
	
	/**
	 * Wraps one bitmap as a single-frame sprite at the origin. It pads the bitmap to power-of-two
	 * sides, uploads it as a texture and builds the vertex buffer. It returns null when the bitmap
	 * is null or the vertex buffer fails. When scaling happens, the caller's bitmap is recycled,
	 * so the caller must not use it afterwards.
	 */
	public final Sprite createSprite(GL11 paramGL11 , Bitmap sourceBitmap)
	  {

	  Sprite newSprite = null;
	  int j = 0;
	  int i = 0;

	  if (sourceBitmap == null)
	  {
	    GD.logDebug();

	    return newSprite;
	  }
	      
	  newSprite = new Sprite(this.engine);

	  ///////////////////////////////////////
	  newSprite.name = ""; //imagename
	  newSprite.startFrame = 0;
	  newSprite.frameCount = 1; //framecount
	  newSprite.label = ""; //aniname
	  newSprite.position.x = 0.0F;
	  newSprite.position.y = 0.0F;
	  newSprite.frameRate = 30.0f;
	  ///////////////////////////////////////
	  float imageWidth  = sourceBitmap.getWidth();
	  float imageHeight = sourceBitmap.getHeight();

	  // A 300x200 bitmap gives j=512 and i=256 and is scaled to 512x256.
	  j = nextPowerOfTwo((int)imageWidth);
	  i = nextPowerOfTwo((int)imageHeight);

	  // 2의 거듭제곱 크기가 아니면 텍스쳐 크기로 늘린다.
	  if (GD.adsShown == true)
	  {
	    if ((j != imageWidth) || (i != imageHeight))
	    {
	      Bitmap scaledBitmap = android.graphics.Bitmap.createScaledBitmap(sourceBitmap, j, i, true);
	      sourceBitmap.recycle();
	      sourceBitmap = scaledBitmap;
	    }
	  }
	  else
	  {
	    if ((j != imageWidth) || (i != imageHeight))
	    {
	      Bitmap scaledBitmap = android.graphics.Bitmap.createScaledBitmap(sourceBitmap, j, i, true);
	      sourceBitmap.recycle();
	      sourceBitmap = scaledBitmap;
	    }
	  }

	  int texID = this.textures.generateTexture(paramGL11);

	  if (texID == -1)
	  {
	    
	    GD.logError();
	  }
	  else
	  {
	    if (this.textures.loadTexture(paramGL11, sourceBitmap) != 0)
	    {
	      
	      GD.logError();
	    }
	  }

	  // Gets the bitmap's own size (300x200 in the example) and the padded texture size (512x256).
	  newSprite.addFrame(texID, 0.0F, 0.0F, imageWidth, imageHeight, j, i, false , 0, 0);

	  // If the vertex buffer fails, the textures are released and the sprite is dropped, so the
	  // caller gets null.
	  boolean b = newSprite.createVertexBuffer();
	      
	  if (b == false)
	  {
	    newSprite.releaseTextures(paramGL11);
		    
	    if (sourceBitmap != null)
	    {
	      sourceBitmap.recycle();
	    }
	    
	    String sz = "error : loadImage OnCreateVerTex_IOS name  hr " + b;
	    GD.logDebug();
	      
	    newSprite = null;
	  }

	  return newSprite;
	}	

	
	/**
	 * Can be called again; the helpers are built only once, but the counters and totals are reset
	 * every time.
	 */
	public final void startLoading() {
		//초기 시작
		GD.logDebug();
		
		if (this.resources == null) {	//그래픽 로더
			this.resources = new SceneManager(this.engine);
		}

		if (this.textures == null) {//텍스쳐 로더
			this.textures = new GlTextureHelper(this.engine);
		}

		this.resources.initialize();
		this.textures.updateScreenSize();
		
		//로딩 카운트 초기화
		this.imageIndex = 0;
		this.textureCount = 0;
		
		// These totals are the end markers the image stage in onDrawFrame checks against.
		this.spriteTotal = ResourceTable.imageCount();


		this.textureTotal = ResourceTable.totalFrameCount();

		//로드 카운트 초기화
		this.soundIndex = 0;
		this.musicIndex = 0;
		
	    //리소스 개수 읽어서 가져온다.
		this.soundTotal = ResourceTable.soundCount();

	    //리소스 개수 읽어서 가져온다.
		this.musicTotal = ResourceTable.musicCount();
		
		// From now on onDrawFrame runs the incremental loading branch.
		this.resources.state = GameState.LOADING;
	}

	public final void release() {
		//종료시
		GD.logDebug();
		this.resources.release();
	}

	@Override
	public final void onDrawFrame(GL10 gl10) {
		// Nothing is drawn, not even the clear, until onSurfaceChanged sets canDraw.
		if (this.engine.stateHolder.canDraw == false) //일시 정지 상황이라면..
		{
		  return;
		}
		GL11 glContext = (GL11) gl10;
		
		//////////////////////////////
	      long currentTime = System.currentTimeMillis();
	      
		  //시간 계산.
	      if ((this.lastFrameTime == 0) || (this.lastFrameTime > currentTime)) {
	        this.lastFrameTime = currentTime;
	      }
	      
	      // Seconds since the last frame; a 16 ms gap gives 0.016.
	      float f = (currentTime - this.lastFrameTime) / 1000.0F;
	      this.lastFrameTime = currentTime;
		//////////////////////////////
		glContext.glClear(0x4000 | 0x100); //뒷버퍼 , 깊이 버퍼
		
		// In the NULL state only the clear happens.
		if (this.resources.state != GameState.NULL) {
			if (this.resources.state == GameState.LOADING) {
				// j is set to 1 once a resource has been handled this frame, so the image, sound
				// and music stages run in that order with at most one item per frame.
				int j = 0;
				if ((this.imageIndex != this.spriteTotal) && (this.textureCount != this.textureTotal)) { //한번에 한리소스씩 끝내자...
					int k = this.imageIndex; //k = 이미지 인덱스
					ImageEntry imageNode = ResourceTable.imageAt(k);
					
					// Any break from this block drops the current image, but imageIndex still
					// moves on below, so a failed image is skipped and not retried.
					loadImage: {
					if (imageNode == null) {
						String str1 = getClass().getName();
						String str3 = "error : loadImage GetImageNode nIndexID " + k;
						GD.logError();
					} else {

						int spriteType = imageNode.startFrame;
						int spriteNumber = imageNode.frameMax;
						float xpos = imageNode.x;
						float ypos = imageNode.y;
						float spriteWidth = imageNode.width;
						float spriteHeight = imageNode.height;
						Sprite mySprite = this.resources.spriteList.createSprite(imageNode);
	
						if (mySprite == null) {
							String str1 = getClass().getName();
							String str3 = "error : loadImage SPRITE_ADD_IOS name " + imageNode.fileName;
							GD.logError();
							break loadImage;
						}
						
						//////////////////////////////////////////////
						//리소스 명칭 생성
						//////////////////////////////////////////////
						int append_len = 0;
						// Uses the last frame number to find how many digits the file names carry:
						// startFrame 1 with 12 frames gives 12, so append_len is 2.
						int strslip = spriteType + spriteNumber - 1; 
						if (strslip < 10) {
							append_len = 1;
						} else if (strslip < 100) {
							append_len = 2;
						} else {
							append_len = 3;
						}
						
						String subfilename = imageNode.fileName;
						boolean noNumberSuffix;
						String mdlname;
						String tail;
						
						if (spriteNumber > 1) {
							// A name with no dot, or with the dot only at the start, keeps no
							// extension and stays whole.
							if (subfilename.indexOf(".") <= 0) {
								tail = "";
							} else {
								int i = subfilename.lastIndexOf(".");
								
								String head = subfilename.substring(0, i);
								tail = subfilename.substring(i + 1, subfilename.length());
								
								subfilename = head;
							}
							
							int nameLength = subfilename.length();
							byte[] bytes = subfilename.getBytes();
							
							// 파일 이름이 숫자로 끝나지 않으면 한 장의 이미지를 프레임으로 나눈다.
							noNumberSuffix = (48 > bytes[nameLength - 1]) || (bytes[nameLength - 1] > 57);
							// Removes the digit suffix: "card01" with append_len 2 gives "card".
							mdlname = subfilename.substring(0, nameLength - append_len);
						} else {
							noNumberSuffix = false;
							mdlname = "";
							tail = "";
						}
						/////////////////////////////////////////////	
						
						//////////////////////////////////////////////////////////////////////
						//해당 리소스 로드
						//////////////////////////////////////////////////////////////////////
						int textureHeight = 0;
						int textureWidth = 0;
						String fullname = "";
						int textureID = 0;
						Bitmap bitmap = null;
						
						// Runs once per frame of the image; progress rises each time.
						for (int imagecur = 0; imagecur < spriteNumber; imagecur++) {
				          if (!noNumberSuffix) {
				            if (spriteNumber > 1) {
					          String filename = String.valueOf(imageNode.startFrame + imagecur);
					        
					          // Pads frame numbers to append_len digits: "card", "png", start 1
					          // and 12 frames give card01.png up to card12.png.
					          if (append_len == 1) {
						        fullname = String.format("%s%s.%s", new Object[] { mdlname, filename, tail });
						      } else if (append_len == 2) {
							    if (imageNode.startFrame + imagecur < 10) {
								  fullname = String.format("%s0%s.%s", new Object[] { mdlname, filename, tail });
							    } else {
								  fullname = String.format("%s%s.%s", new Object[] { mdlname, filename, tail });
							    }
					          } else if (append_len == 3) {
							    if (imageNode.startFrame + imagecur < 10) {
								  fullname = String.format("%s00%s.%s", new Object[] { mdlname, filename, tail });
							    } else if (imageNode.startFrame + imagecur < 100) {
								  fullname = String.format("%s0%s.%s", new Object[] { mdlname, filename, tail });
							    } else {
								  fullname = String.format("%s%s.%s", new Object[] { mdlname, filename, tail });
							    }
					          }
				            } else {
				              fullname = imageNode.fileName;
				            }
					        //파일 로드
					        Bitmap bitmap2 = loadBitmap(String.format("%s/%s", new Object[] { imageNode.dir, fullname }));
					        if (bitmap2 == null) {
					        	String name  = this.getClass().getName();
								String str4 = "error : loadImage OnCreateTexure_IOS name " + imageNode.fileName + " imagecur " + imagecur;
								
						        GD.logDebug();
								break loadImage;
							}
					        	
							// A zero width or height in the table means the size is taken from the
							// decoded bitmap.
							if (spriteWidth == 0.0F) {
								spriteWidth = bitmap2.getWidth();
							}
							if (spriteHeight == 0.0F) {
								spriteHeight = bitmap2.getHeight();
							}
							  
							textureWidth = nextPowerOfTwo((int) spriteWidth);
							textureHeight = nextPowerOfTwo((int) spriteHeight);
									
							// On this path the bitmap is kept as it is only if it is already a
							// power of two and both sides are at most 512. Otherwise it is
							// rescaled: a 1024x600 image at index 3 pads to 1024x1024 and then
							// shrinks to 512x512, while at index 0 or 1 it stays 1024x1024.
							if (GD.adsShown == true)
							{
								if ((textureWidth == spriteWidth) && (textureHeight == spriteHeight)
										&& (textureWidth <= 512) && (textureHeight <= 512))
								{
								  bitmap = bitmap2;
								}
								else
								{
					              // 세 번째 이미지부터는 512 를 넘지 않게 줄인다.
					              if (k >= 2) {
					                textureWidth = (textureWidth > 512) ? 512 : textureWidth;
					                textureHeight = (textureHeight > 512) ? 512 : textureHeight;
					              }

								  bitmap = Bitmap.createScaledBitmap(bitmap2, textureWidth, textureHeight, true);
								  bitmap2.recycle();
								}
							}
						    else if ((textureWidth != spriteWidth) || (textureHeight != spriteHeight))
							{
							  bitmap = Bitmap.createScaledBitmap(bitmap2, textureWidth, textureHeight, true);
							  bitmap2.recycle();
							}
							else
							{
							  bitmap = bitmap2;
							}
					          
							textureID = this.textures.generateTexture(glContext);
							  
							if (textureID == -1) {
								String name  = getClass().getName();
								String str4 = "error : loadImage GetTextureId name " + imageNode.fileName + " indexid " + k;
								
								GD.logError();
							} 
							else {
								if (this.textures.loadTexture(glContext, bitmap) != 0) {
									String name  = getClass().getName();
									String str5 = "error : loadImage GetTextureImage name " + imageNode.fileName + " indexid " + k;
									
									GD.logError();
								}
							}
							  
							// The table position and the logical size go with the texture size, so
							// drawing keeps the table dimensions even after scaling.
							mySprite.addFrame(textureID, xpos, ypos, spriteWidth, spriteHeight, textureWidth, textureHeight, noNumberSuffix, 0, 0);
							this.textureCount++;
				          } else {
					        // Single-strip image: only the first pass decodes, scales and uploads,
					        // and every later pass reuses that bitmap and textureID.
					        if (imagecur == 0)
					        {
					          fullname = imageNode.fileName;
					          Bitmap bitmap2 = loadBitmap(String.format("%s/%s", new Object[] { imageNode.dir, fullname }));

					          if (bitmap2 == null)
					          {
					        	String name  = getClass().getName();
								String str3 = "error : loadImage OnCreateTexure_IOS name " + imageNode.fileName + " indexid " + k;
								
								GD.logDebug();
								break loadImage;
							  }
							  
				              if (spriteWidth == 0.0F) {
					            spriteWidth = bitmap2.getWidth();
				              }
				              if (spriteHeight == 0.0F) {
					            spriteHeight = bitmap2.getHeight();
				              }

				              textureWidth = nextPowerOfTwo((int) spriteWidth);
				              textureHeight = nextPowerOfTwo((int) spriteHeight);
	
					          bitmap = Bitmap.createScaledBitmap(bitmap2, textureWidth, textureHeight, true);
					          bitmap2.recycle();
					      	  textureID = this.textures.generateTexture(glContext);
							  
							  if (textureID == -1) {
								String name  = getClass().getName();
								String str4 = "error : loadImage GetTextureId name " + imageNode.fileName + " indexid " + k;
								GD.logError();
							  } 
							  else {
								if (this.textures.loadTexture(glContext, bitmap) != 0) {
								  String name  = getClass().getName();
								  String str5 = "error : loadImage GetTextureImage name " + imageNode.fileName + " indexid " + k;
								  GD.logError();
								}
							  }
					        }
					        // 한 텍스쳐를 나눠서 각 프레임으로 등록한다.
					        int width = bitmap.getWidth();
					        bitmap.getHeight();
					        mySprite.addFrame(textureID, xpos, ypos, spriteWidth, spriteHeight,
					        		textureWidth, textureHeight, noNumberSuffix, imagecur, width);
					        // The shared texture is counted once, on the last frame.
					        if (imagecur == spriteNumber - 1) {
					          this.textureCount++;
					        }
				          }
						  this.resources.progress++;
						  this.engine.sceneManager.text = imageNode.fileName;
				        }
						
						// The sprite is stored in spriteList and in sprites[k] only when the
						// vertex buffer succeeds; on failure that slot is not written.
						boolean ret = mySprite.createVertexBuffer();	
						if (ret == false) {
							String str3 = "error : loadImage OnCreateVerTex_IOS name " + imageNode.fileName + " hr " + ret;

							GD.logDebug();

						} else {
						    if (mySprite != null) {
						        this.resources.spriteList.sprites.add(mySprite);
						    }
						    this.resources.sprites[k] = mySprite; //원본도 넣어두자	
						}
					}
					}
					
					// Runs once, after the second image (index 1) has been handled.
					if (this.imageIndex == 1)
					{
					    this.engine.mainActivity.loadGameBanner(); //배너 준비!
					}
					
					this.imageIndex += 1;
					j = 1;
				}					
				
				// The sound stage runs only in a frame with no image work; it records each entry's
				// loop flag, and the sound data itself is loaded later by soundBank.load.
				if (j == 0) {
					if (this.soundIndex == this.soundTotal) {
						j = 0;
					} else {					
				    	int i2 = this.soundIndex;
					    SoundEntry soundNode = ResourceTable.soundAt(i2);
					    if (soundNode == null) {
							
							String str1 = getClass().getName();
							String str3 = "error : loadSound GetSoundNode nIndexID " + i2;
							GD.logError();
						} else {
						    boolean bloop = soundNode.loop;
							this.engine.mainActivity.sceneRenderer.resources.soundBank.setLoop(i2, bloop);
							this.engine.sceneManager.text = soundNode.fileName;
							this.resources.progress++;
						}
						this.soundIndex ++ ;
						j = 1;
					}
				}	
				
				// The music stage runs only once images and sounds are done, and it builds one
				// MusicPlayer per entry at that entry's table index.
				if (j == 0) {
					if (this.musicIndex == this.musicTotal) {
						j = 0;
					} else {
					    int i2 = this.musicIndex;
					    SoundEntry musicNode = ResourceTable.musicAt(i2);
						if (musicNode == null) {
							String str1 = getClass().getName();
							String str3 = "error : loadSound GetMusicNode nIndexID " + i2;
							GD.logError();
						} else {
							float volume = musicNode.volume;
							// Tracks are stored by table index, so soundPlayers needs a slot for every
							// music entry.
							this.resources.soundPlayers[i2] = new MusicPlayer(this.engine.mainActivity,
									 musicNode.fileName + '/' + musicNode.dir, musicNode.buffCount, volume,
									 musicNode.loop);
												 					
							this.engine.sceneManager.text = musicNode.fileName;
							this.resources.progress ++;
						}
						this.musicIndex ++;
						j = 1;
					}
				}
				
				// Reached in the first frame where no stage had work. It loads the sound bank,
				// fills progress and moves to ONEINIT, so later frames skip loading.
				if (j == 0) {
					//마지막에 한번 비워준다.
					this.engine.sceneManager.fontPrimary.draw(glContext, "", this.engine.textOffsetX, this.engine.textOffsetY);

					//끝나면 정리
					this.engine.mainActivity.sceneRenderer.resources.soundBank.load();//사운드 몽땅 복귀한다.
					this.resources.progress = this.resources.maxProgress;
					this.resources.state = GameState.ONEINIT;
				}
			}
			
			// Runs in every state other than NULL, including the frames spent loading, with the
			// current time and the delta in seconds.
			this.resources.updateFrame(glContext, currentTime, f);
		}
	}

	@Override
	public final void onSurfaceChanged(GL10 gl10, int surfaceWidth, int surfaceHeight) {
		GD.logDebug();
		GL11 glContext = (GL11) gl10;
		
		int w = 0;
		int h = 0;
		
		// The larger side is always passed first: a 720x1280 portrait surface and a 1280x720
		// landscape one both call onScreenSizeChanged(1280, 720).
		if (surfaceWidth >= surfaceHeight)//가로
		{
		  h = surfaceWidth;
		  w = surfaceHeight;
		}
		else//세로
		{
		  w = surfaceWidth;
		  h = surfaceHeight;
		}	
		this.engine.onScreenSizeChanged(h, w);
		
		this.textures.setupProjection(glContext);
		
		// Only after the projection is set up does onDrawFrame start drawing, because canDraw
		// becomes true here.
		this.engine.stateHolder.surfaceChanged = true;		
		this.engine.stateHolder.canDraw = true;
		this.engine.stateHolder.resetPending = false;		
	}

	@Override
	public final void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
		GD.logDebug();
		
		GL11 glContext = (GL11) gl10;
		
		this.engine.gl11 = glContext;
		
		glContext.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
		glContext.glClearDepthf(1.0F);
		glContext.glShadeModel(GL10.GL_FLAT);
		glContext.glEnable(GL10.GL_TEXTURE_2D);
		glContext.glEnable(GL10.GL_DEPTH_TEST);
		glContext.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		glContext.glDepthFunc(GL10.GL_LEQUAL);
		glContext.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		glContext.glEnable(GL10.GL_BLEND);
		glContext.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		glContext.glEnable(GL10.GL_ALPHA_TEST);
		glContext.glAlphaFunc(GL10.GL_GREATER, 0.0F);
		glContext.glDisable(GL10.GL_DITHER);
		glContext.glDisable(GL10.GL_LIGHTING);
		glContext.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		
		GD.logDebug();
		
		this.engine.stateHolder.resetPending = false; //설정
	}
}
