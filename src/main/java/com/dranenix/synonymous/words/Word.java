/*
 * Holds a word with its group id and difficulty, with equality over all three fields and a
 * readable toString.
 */
package com.dranenix.synonymous.words;

import com.dranenix.synonymous.model.OptionsDifficulty;

public class Word
{
	public String word;
	public OptionsDifficulty difficulty;
	public int groupId;
	
	public Word(int groupId, String word, OptionsDifficulty difficulty)
	{
		this.groupId = groupId;
		this.word = word;
		this.difficulty = difficulty;
	}
	
	@Override
	public boolean equals(Object data)
    {
        boolean returnValue = false;
 
        if (data != null)
        {
        	if (data == this)
        		returnValue = true;
        	else if (data instanceof Word)
            {
        		Word castedData = ((Word)data);
                
        		// Difficulty is compared by ordinal. A null word or difficulty on this object
        		// throws NullPointerException, while a null on the other object only makes the
        		// result false.
        		returnValue = this.groupId == castedData.groupId &&
        				this.word.equals(castedData.word) &&
        				this.difficulty.ordinal() == castedData.difficulty.ordinal();
            }
        }
 
        return returnValue;
    }
	
	@Override
	public String toString()
	{
		// A null difficulty throws here, because name() is called on it.
		return "groupId: '" + Integer.toString(this.groupId) + "', word: '" + this.word + "', difficulty: '" + this.difficulty.name() + "'";
	}
}
