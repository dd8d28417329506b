/*
 * Plain holder for a word, its difficulty and two group ids, groupId and antonymGroupId, kept as
 * public mutable fields that the constructor sets directly.
 */
package com.dranenix.synonymous.words;

import com.dranenix.synonymous.model.OptionsDifficulty;

public class AntonymEntry
{
	public int groupId;
	public int antonymGroupId;
	public String word;
	public OptionsDifficulty difficulty;
	
	public AntonymEntry(int groupId, int antonymGroupId, String word, OptionsDifficulty difficulty)
	{
		this.groupId = groupId;
		this.antonymGroupId = antonymGroupId;
		this.word = word;
		this.difficulty = difficulty;
	}
}
