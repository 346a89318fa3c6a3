/*
 * Lists the stages SceneManager moves through: NULL, LOADING, ONEINIT, PLAY and EXIT.
 */
package com.ralrevex.bbbadugix;

/**
 * Current game process enum class
 */
public enum GameState {

	// In-game entity current state
	NULL(0), LOADING(1), ONEINIT(2), PLAY(3), EXIT(4);
	
	private final int value;
	
	GameState(int val) { this.value = val; }
}
