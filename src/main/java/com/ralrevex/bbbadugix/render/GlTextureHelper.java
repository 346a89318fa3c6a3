package com.ralrevex.bbbadugix.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLUtils;
import android.view.Display;
import android.view.WindowManager;

import com.ralrevex.bbbadugix.GD;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/** ***********************************************************************
 * The Class GlTextureHelper. 
 ************************************************************************/
public final class GlTextureHelper {

    /**
     * Context used for the window service lookup and for the screen size read by setupProjection.
     */
    private GD game = null;

    int width = 0;
    int height = 0;
    int textureId = 0;
    
   /** *********************************************************************************************
    * Instantiates a new gl texture helper.
    * 
    * @param context the game
    ************************************************************************************************/
    public GlTextureHelper(GD context) {
        game = context;
    }

   /** *********************************************************************************************
    * loads a bitmap into the current texture id.
    * 
    * @param gl the opengl instance
    * @param bitmap the bitmap image, recycled on success
    * @return the last GL error, 0 on success
    ************************************************************************************************/
    public final int loadTexture(GL11 gl, Bitmap bitmap) {
        // textureId must come from generateTexture first; binding 0 selects the default texture
        // rather than a generated one.
        gl.glBindTexture(GL11.GL_TEXTURE_2D, textureId);

        // check for GL error
        int error = gl.glGetError();
        if (error != 0) {
            String message = "load Bind GLError: glBindTexture " + error;
            GD.logError();
        }

        // with scaled images the linear filter is best
        // for normal pixel use nearest filter
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        // The GL_LINEAR min filter needs no mipmaps, so uploading only level 0 below leaves a
        // usable texture.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        // check for GL error
        error = gl.glGetError();
        if (error != 0) {
            String message = "load Parameterf GLError: glTexParameterf " + error;
            GD.logError();
        }

        // check for GL error
        error = gl.glGetError();
        if (error != 0) {
            String message = "load Envf GLError: glTexEnvf " + error;
            GD.logError();
        }

        // convert the image to a texture
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

        // check for GL error
        error = gl.glGetError();
        // The bitmap is recycled only when the upload reports no error; on failure the caller
        // still owns it.
        if (error != 0) {
            String message = "load Image2D GLError: texImage2D " + error;
            GD.logError();
        } else {
            // unbind the texture and release the bitmap
            gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
            error = gl.glGetError();
            if (error != 0) {
                String message = "load Image2D GLError : glBindTexture " + error;
                GD.logError();
            }
            // After this the caller must not draw from or reuse the bitmap.
            bitmap.recycle();
        }
        // On a successful upload this is the error of the unbind call, so 0 means both the upload
        // and the unbind succeeded.
        return error;
    }
    
    /**
     * Stores the display size in landscape order, e.g. a 720 x 1280 display gives width 1280 and
     * height 720.
     */
    public final void updateScreenSize() {
        WindowManager wm = (WindowManager) game.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        width = display.getWidth();
        height = display.getHeight();

        // keep the longer side as width
        if (width < height) {
            int t = height;
            height = width;
            width = t;
        }
    }

    /**
     * Orthographic projection with the origin at the screen centre, e.g. a screenWidth of 800
     * spans x from -400 to 400; the depth range of ±10000 keeps layered sprites from being
     * clipped.
     */
    public final void setupProjection(GL11 gl) 
    {
    	// OpenGL docs.
        // To map the vertex space to the viewport space you need a three-step process,
        // Define the vertex space using projection matrix using glFrustrumf or glOrthof.
        // Define the viewport using glViewport.
        // Define the depth range (usally just leave the default) glDepthRangef.

    	// The actual code, to setup the viewport.
    	gl.glViewport(0, 0, (int)game.screenWidth, (int)game.screenHeight);

        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(-game.screenWidth / 2.0f, game.screenWidth / 2.0f,
                -game.screenHeight / 2.0f, game.screenHeight / 2.0f, -10000.0f, 10000.0f);
        // Switches back to modelview so later transforms do not change the projection.
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

        GD.onProjectionSet();
    }

    /**
     * Makes up to 10 attempts and returns -1 when gl is null or every attempt reports a GL error;
     * a null gl fails all 10 at once.
     */
    public final int generateTexture(GL11 gl) {
        final int maxTries = 10;

        int tryCount = 0;
        while (tryCount < maxTries) {

            if (gl != null) {
                // Generate a texture.
                int[] ids = new int[1];
                gl.glGenTextures(1, ids, 0);
                int error = gl.glGetError();
                if (error == 0) {
                    textureId = ids[0];
                } else {
                    String message = "generate GLError: " + error;
                    GD.logError();
                    textureId = -1;
                }
            } else {
                textureId = -1;
            }

            if (textureId != -1) {
                break;
            }
            tryCount++;
        }

        // tryCount can reach maxTries only when no attempt succeeded, because a success breaks out
        // first.
        if (tryCount == maxTries) {
            textureId = -1;
            String message = "GetTextureId generateTexture: " + " try " + tryCount;
            GD.logError();
        }
        return textureId;
    }

}
