package com.belvaza.emoji;

/**
 * One key of the emoji keyboard: its drawable, the code it writes into the text (such as
 * "[smile]") and the drawable's name. Blank fillers have no code; the delete key has the delete
 * icon as drawable and no code.
 */
public class ChatEmoji {
	private int id;
	private String character;
	private String faceName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public String getFaceName() {
		return faceName;
	}

	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}
}
