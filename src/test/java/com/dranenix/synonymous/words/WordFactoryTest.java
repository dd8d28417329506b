/*
 * Checks WordFactory.getGameRoundModel against the raw word lists, which Lists reads straight from
 * the source tree, over 100 rounds for every language, grammar and difficulty. In each round the
 * positive word must be right for the reference word under that grammar, and every negative word
 * must be wrong. The reference, positive and negative words must all differ, one more of them than
 * difficulty.numberOfWords().
 */
package com.dranenix.synonymous.words;

import android.content.Context;

import com.dranenix.synonymous.model.GameRoundModel;
import com.dranenix.synonymous.model.OptionsDifficulty;
import com.dranenix.synonymous.model.OptionsGrammar;
import com.dranenix.synonymous.model.OptionsLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WordFactoryTest {

    @Test
    public void everyRoundHoldsOneRightWordAndOnlyWrongOnesBesideIt() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        for (OptionsLanguage language : OptionsLanguage.values()) {
            // The file name comes from the lower-cased enum name, so every OptionsLanguage needs a
            // matching words_ file under src/main/res/raw. The relative path only resolves when
            // the working directory is the module folder.
            Lists lists = new Lists(language.name().toLowerCase());
            for (OptionsGrammar grammar : OptionsGrammar.values()) {
                for (OptionsDifficulty difficulty : OptionsDifficulty.values()) {
                    for (int round = 0; round < 100; round++) {
                        GameRoundModel model = WordFactory.getGameRoundModel(context, language, grammar, difficulty);
                        String where = language + " " + grammar + " " + difficulty + " " + model.referenceWord;
                        assertTrue(where, lists.isRight(grammar, model.referenceWord, model.positiveWord));

                        Set<String> shown = new HashSet<>(Arrays.asList(model.negativeWords));
                        shown.add(model.positiveWord);
                        shown.add(model.referenceWord);
                        // Any repeated word shrinks the set, so this catches repeats as well as a
                        // wrong count. If numberOfWords() is 7, the reference, the positive and
                        // six negatives must be 8 distinct words.
                        assertEquals(where, difficulty.numberOfWords() + 1, shown.size());
                        for (String wrong : model.negativeWords) {
                            assertFalse(where + " " + wrong, lists.isRight(grammar, model.referenceWord, wrong));
                        }
                    }
                }
            }
        }
    }

    // The word lists as the test reads them itself: synonyms share a group, antonyms are in each other's antonym group
    private static class Lists {
        final Map<String, String> groups = new HashMap<>();
        final Map<String, String> antonymGroups = new HashMap<>();

        Lists(String language) throws IOException {
            for (String row : Files.readAllLines(Paths.get("src/main/res/raw/words_" + language + "_synonym_antonym"), StandardCharsets.UTF_8)) {
                // Each row is split on commas as group, antonym group, word. A later row with the
                // same word or group overwrites the earlier entry, and a row with fewer than three
                // fields throws.
                String[] fields = row.split(",");
                groups.put(fields[2], fields[0]);
                antonymGroups.put(fields[0], fields[1]);
            }
        }

        boolean isRight(OptionsGrammar grammar, String reference, String word) {
            String referenceGroup = groups.get(reference);
            String group = groups.get(word);
            switch (grammar) {
                case SYNONYM:
                    // Same group and not the reference itself. A word missing from the lists has a
                    // null group and is never right.
                    return group != null && group.equals(referenceGroup) && !word.equals(reference);
                case ANTONYM:
                    // Checked both ways, so the link counts whichever group's rows name it. Groups
                    // 4 and 9 are antonyms if group 4's antonym group is 9, or if 9's is 4.
                    return group != null && referenceGroup != null
                            && (group.equals(antonymGroups.get(referenceGroup)) || referenceGroup.equals(antonymGroups.get(group)));
                default:
                    // Any other grammar is treated as anagram and does not use the lists. For
                    // example, "listen" and "silent" both sort to "eilnst", but a word is never
                    // its own anagram.
                    return !word.equals(reference) && letters(word).equals(letters(reference));
            }
        }

        /**
         * Sorting the chars gives one key for any two anagrams. Case and accents count as they
         * stand, since chars are compared by value.
         */
        static String letters(String word) {
            char[] letters = word.toCharArray();
            Arrays.sort(letters);
            return new String(letters);
        }
    }
}
