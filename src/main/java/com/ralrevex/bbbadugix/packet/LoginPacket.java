/*
 * Builds a login request and reads its reply. The request payload is the current sessionId, the
 * value 300, a 32-byte nickname and a 1024-byte user text, 1084 bytes including the header. The
 * reply fills sessionId, seed and loginBytes in that order, so a later sendLogin sends the session
 * ID the server returned rather than the initial 0.
 */
package com.ralrevex.bbbadugix.packet;

import com.ralrevex.bbbadugix.GD;

import java.util.Arrays;

/**
 * The LoginPacket class carries a session ID, a seed and a 32-byte name field.
 * It extends the BasePacket class.
 */
public final class LoginPacket extends BasePacket {
    public int sessionId;              ///< Client's session ID.
    public int seed;                   ///< Seed value read from the reply.
    public byte[] loginBytes;              ///< Name field read from the reply.

    /**
     * Constructor for LoginPacket. Initializes the packet fields and allocates memory 
     * for the login data buffer.
     */
    public LoginPacket(GD game) {
        super();
        this.game = game;
        init(this.game);

        sessionId = 0;
        seed = 0;
        loginBytes = new byte[32];
        Arrays.fill(loginBytes, (byte) 0);
    }

    /**
     * Builds the login packet.
     * 
     * @param signal The signal type indicating the action.
     * @param userData The user-provided text written after the name.
     * @return Always true.
     */
    public final boolean sendLogin(final int signal, final String userData)
    {
        this.signal = signal;

        // 버퍼 포지션 초기화
        beginPacket(this.signal);

        // Sends whatever sessionId currently holds: 0 after construction, or the value from the
        // last successful receiveReply.
        writeInt(sessionId);

        writeInt(300);
        
        // Add name to the packet
        final byte[] name =  game.charsetCodec.stringToBytes(game.session.getNickName()); // Convert name to byte array
        byte[] mName = new byte[32];                               // Create buffer for name
        Arrays.fill(mName, (byte) 0);                               // Fill buffer with zeros
        if (name != null)
            System.arraycopy(name, 0, mName, 0, Math.min(name.length, 32)); // Copy name to buffer, cut to its 32 bytes
        writeBytes(mName, 32);               // Write name bytes to packet

        // Add user data to the packet
        final byte[] ud = game.charsetCodec.stringToBytes(userData);
        // Text longer than 1024 bytes is truncated; anything shorter leaves zero bytes after it.
        byte[] userData2 = new byte[1024];
        Arrays.fill(userData2, (byte) 0);
        if (ud != null)
            System.arraycopy(ud, 0, userData2, 0, Math.min(ud.length, 1024));
        writeBytes(userData2, 1024);

        return true;
    }

    /**
     * Processes the server's response to the login request.
     * 
     * @param stream The byte stream containing the server's response.
     * @param bytesRead The number of bytes read in the stream.
     * @return True if the response is successfully processed, false otherwise.
     */
    public final boolean receiveReply(byte stream[], final int bytesRead)
    {
        // On failure the fields keep their previous values.
        if( !receive( stream, bytesRead ) ) return false;
        byte[] tempBuf = new byte[4];
        
        // get SessionKey 
        readBytes(tempBuf, 4);
        // The first reply int overwrites sessionId, and the next one is read into seed.
        sessionId = game.charsetCodec.bytesToInt(tempBuf);

        readBytes(tempBuf, 4);
        seed = game.charsetCodec.bytesToInt(tempBuf);
        
        // name
        readBytes(loginBytes, 32);
        
        return true;
    }
}
