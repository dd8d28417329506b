package com.dranenix.synonymous.words;

import android.content.Context;
import android.graphics.Typeface;

import com.dranenix.synonymous.common.FileHelpers;
import com.dranenix.synonymous.common.Helpers;
import com.dranenix.synonymous.model.GameRoundModel;
import com.dranenix.synonymous.model.OptionsDifficulty;
import com.dranenix.synonymous.model.OptionsGrammar;
import com.dranenix.synonymous.model.OptionsLanguage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class WordFactory {

    private static final int invalidGroupId = -1;

    private static final String charsetName = "UTF-8";

    private static HashMap<OptionsLanguage, HashMap<OptionsGrammar, HashMap<OptionsDifficulty, ArrayList<Word>>>> wordsData = new HashMap<>();

    private static HashMap<OptionsLanguage, HashMap<OptionsGrammar, HashMap<OptionsDifficulty, ArrayList<WordPair>>>> wordPairsData = new HashMap<>();

    private static HashMap<OptionsLanguage, ArrayList<String>> extraWordsData = new HashMap<>();

    /** Creates a GameRoundModel with a reference word, a positive word
     * and a shuffled selection of negative words.
     */
    public static GameRoundModel getGameRoundModel(Context context, OptionsLanguage language, OptionsGrammar grammar, OptionsDifficulty difficulty) {

        // Get new word pair randomly for reference and positve word
        ArrayList<WordPair> wordPairs = getWordPairs(context, language, grammar, difficulty);
        // The pairs list must not be empty, otherwise the upper bound becomes -1.
        int randomIndex = Helpers.getRandomInt(0, wordPairs.size() - 1);
        WordPair wordPair = wordPairs.get(randomIndex);

        // Begin generating list of negative words from words list ...
        ArrayList<Word> words = getWords(context, language, grammar, difficulty);

        // Useful for word anagram validation
        int referenceWordLength = wordPair.referenceWord.length();
        int anagramCharDifference = difficulty.anagramNegativeWordCharacterDifference();

        // Create an arraylist to hold valid negative words
        ArrayList<String> validNegativeWords = new ArrayList<>();

        for (Word w : words) {

            // Ensure that negative word is not in same indexed
            // group as the positive word ...
            if (w.groupId == wordPair.groupId) {
                continue;
            }

            boolean isNegativeWordValid;

            switch(grammar) {
                case ANTONYM:
                    // Avoid reference word
                    if (w.word.equals(wordPair.referenceWord)) {
                        isNegativeWordValid = false;
                    } else {
                        isNegativeWordValid = true;
                    }
                    break;
                case ANAGRAM:
                    // Ensure that the word length is within a set range
                    // of the reference word length
                    int wLength = w.word.length();
                    // Keeps only words whose length is within anagramCharDifference of the
                    // reference length. For example, a 6-letter reference with a difference of 2
                    // accepts lengths 4 to 8, inclusive.
                    if (wLength < referenceWordLength - anagramCharDifference || wLength > referenceWordLength + anagramCharDifference) {
                        isNegativeWordValid = false;
                    } else {
                        isNegativeWordValid = true;
                    }
                    break;
                default: // Typically synonyms ...
                    isNegativeWordValid = true;
                    break;
            }

            if (isNegativeWordValid) {
                validNegativeWords.add(w.word);
            }

        }

        // Randomize array
        Collections.shuffle(validNegativeWords, new Random(System.currentTimeMillis()));

        // Select only as many as we need
        ArrayList<String> selectedNegativeWords = new ArrayList<>();
        int numberOfWords = difficulty.numberOfWords();
        // One negative word is taken per slot besides the positive word, so a difficulty with
        // numberOfWords 4 takes 3 negatives. If fewer valid negatives exist than that, get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < numberOfWords - 1; i ++) {
            selectedNegativeWords.add(validNegativeWords.get(i));
        }

        return new GameRoundModel(grammar, wordPair.referenceWord, wordPair.positiveWord, selectedNegativeWords.toArray(new String[selectedNegativeWords.size()]));

    }

    public static String getLongestWord(Context context, OptionsLanguage language, OptionsGrammar grammar, OptionsDifficulty difficulty, Typeface font) {
        String longestWord = "";

        ArrayList<Word> words = getWords(context, language, grammar, difficulty);

        for (Word word : words) {
            // Compares by String length in UTF-16 units. An empty word list returns "".
            if (word.word.length() > longestWord.length()) {
                longestWord = word.word;
            }
        }

        return longestWord;

    }

    /**
     * Clears all caches, so the next request reads the raw resources again.
     */
    public static void reset() {
        wordsData.clear();
        wordPairsData.clear();
        extraWordsData.clear();
    }

    /**
     * Returns the live cache, not a copy, so changes made by callers affect later rounds.
     */
    public static HashMap<OptionsLanguage, HashMap<OptionsGrammar, HashMap<OptionsDifficulty, ArrayList<Word>>>> getWordsData() {
        return wordsData;
    }

    public static HashMap<OptionsLanguage, HashMap<OptionsGrammar, HashMap<OptionsDifficulty, ArrayList<WordPair>>>> getWordPairsData() {
        return wordPairsData;
    }

    public static HashMap<OptionsLanguage, ArrayList<String>> getExtraWordsData() {
        return extraWordsData;
    }

    private static ArrayList<WordPair> getWordPairs(Context context, OptionsLanguage language, OptionsGrammar grammar, OptionsDifficulty difficulty) {
        load(context, language, grammar);
        // load guarantees the language and grammar keys, so only an absent difficulty could yield
        // null here.
        return wordPairsData.get(language).get(grammar).get(difficulty);
    }

    private static ArrayList<Word> getWords(Context context, OptionsLanguage language, OptionsGrammar grammar, OptionsDifficulty difficulty) {
        load(context, language, grammar);
        return wordsData.get(language).get(grammar).get(difficulty);
    }

    /* Loads words into the static hashmap data in WordFactory ...
     */
    public static void load(Context context, OptionsLanguage language, OptionsGrammar grammar) {

        // Here we add data if needed
        if (wordPairsData.containsKey(language)) {
            HashMap<OptionsGrammar, HashMap<OptionsDifficulty, ArrayList<WordPair>>> wordPairsDataLanguage = wordPairsData.get(language);
            if (wordPairsDataLanguage.containsKey(grammar)) {
                // For the specified language / grammar, we already have data so
                // return and avoid re-processing ...
                return;
            }
        } else {
            wordPairsData.put(language, new HashMap<OptionsGrammar, HashMap<OptionsDifficulty, ArrayList<WordPair>>>());
            wordsData.put(language, new HashMap<OptionsGrammar, HashMap<OptionsDifficulty, ArrayList<Word>>>());
        }

        HashMap<OptionsDifficulty, ArrayList<WordPair>> wordPairsDataGrammarDifficulties = new HashMap<>();
        HashMap<OptionsDifficulty, ArrayList<Word>> wordsDataGrammarDifficulties = new HashMap<>();

        // A grammar outside these cases stores empty maps. getWords and getWordPairs then return
        // null for every difficulty.
        switch(grammar) {
            case ANTONYM:
                loadAntonyms(context, language, wordPairsDataGrammarDifficulties, wordsDataGrammarDifficulties);
                break;

            case ANAGRAM:
                loadAnagrams(context, language, wordPairsDataGrammarDifficulties, wordsDataGrammarDifficulties);
                break;

            case SYNONYM:
                loadSynonyms(context, language, wordPairsDataGrammarDifficulties, wordsDataGrammarDifficulties);
                break;
        }

        // Results are stored only after the loader returns. If parsing throws, this grammar stays
        // absent and the next call loads it again, while the per-language maps created above
        // remain.
        wordPairsData.get(language).put(grammar, wordPairsDataGrammarDifficulties);
        wordsData.get(language).put(grammar, wordsDataGrammarDifficulties);

    }

    /* Load synonyms into the unified data structure
     */
    private static void loadSynonyms(Context context, OptionsLanguage language, HashMap<OptionsDifficulty, ArrayList<WordPair>> wordPairsDataGrammarDifficulties, HashMap<OptionsDifficulty, ArrayList<Word>> wordsDataGrammarDifficulties) {

        final OptionsGrammar grammar = OptionsGrammar.SYNONYM;

        HashMap<Integer, ArrayList<Word>> fileData = new HashMap<>();

        ArrayList<Word> languageWords = new ArrayList<>();

        ArrayList<String[]> csvData = getRawResourceCsvData(context, language, grammar);

        // Loop through file data
        for (String[] row : csvData) {

            // Rows without exactly four columns are skipped silently. The antonym group in column
            // 1 is not used for synonyms.
            if (row.length == 4) {
                // Format: group ID, antonym group ID, word, difficulty
                int groupId = Integer.parseInt(row[0]);
                String wordText = row[2];
                int difficultyInt = Integer.parseInt(row[3]);
                // The number indexes the enum's declaration order. A value outside that range
                // throws ArrayIndexOutOfBoundsException, and a non-numeric column throws
                // NumberFormatException.
                OptionsDifficulty difficulty = OptionsDifficulty.values()[difficultyInt];

                // Create word model
                Word word = new Word(groupId, wordText, difficulty);

                // Add word to its group in fileData
                if (!fileData.containsKey(groupId)) {
                    fileData.put(groupId, new ArrayList<Word>());
                }

                fileData.get(groupId).add(word);

                // Add to language words
                languageWords.add(word);

            }


        }

        // Extra words join the negative pool only. Pairs are built from fileData, which never
        // holds them, so an extra word is never a reference or positive word.
        addExtraWords(context, language, languageWords);

        splitWordsIntoDifficulties(languageWords, wordsDataGrammarDifficulties);

        ArrayList<WordPair> languageWordPairs = new ArrayList<>();

        Iterator it = fileData.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, ArrayList<Word>> pair = (Map.Entry<Integer, ArrayList<Word>>)it.next();

            int groupId = pair.getKey();
            ArrayList<Word> words = pair.getValue();

            int wordsSize = words.size();
            if (wordsSize > 1) {
                // Builds ordered pairs in both directions, so a group of n words yields n*(n-1)
                // pairs, for example 3 words give 6. A single-word group gives no pairs but its
                // word still serves as a negative.
                for (int i = 0; i < wordsSize; i ++) {
                    Word iWord = words.get(i);
                    for (int j = 0; j < wordsSize; j ++) {
                        if (j != i) { // We avoid matching with self ...
                            Word jWord = words.get(j);

                            OptionsDifficulty difficulty = getMaxDifficulty(iWord.difficulty, jWord.difficulty);

                            WordPair wordPair = new WordPair(
                                groupId,
                                    iWord.word,
                                    jWord.word,
                                    difficulty
                            );

                            languageWordPairs.add(wordPair);
                        }
                    }
                }
            }

            it.remove();

        }

        splitWordPairsIntoDifficulties(languageWordPairs, wordPairsDataGrammarDifficulties);



    }

    private static void loadAntonyms(Context context, OptionsLanguage language, HashMap<OptionsDifficulty, ArrayList<WordPair>> wordPairsDataGrammarDifficulties, HashMap<OptionsDifficulty, ArrayList<Word>> wordsDataGrammarDifficulties) {

        OptionsGrammar grammar = OptionsGrammar.ANTONYM;

        ArrayList<AntonymEntry> fileData = new ArrayList<>();
        ArrayList<Word> languageWords = new ArrayList<>();

        ArrayList<String[]> csvData = getRawResourceCsvData(context, language, grammar);

        // Loop through file data
        for (String[] row : csvData) {

            /*
                Unified file row format
                1, 1, "sword", 2
                2, 1, "arms", 2
             */

            if (row.length == 4) {
                int groupId = Integer.parseInt(row[0]);
                String antonymGroupIdString = row[1];

                int antonymGroupId;
                if (antonymGroupIdString.equals("")) {
                    antonymGroupId = invalidGroupId;
                } else {
                    antonymGroupId = Integer.parseInt(antonymGroupIdString);
                }

                String wordText = row[2];

                int difficultyInt = Integer.parseInt(row[3]);
                OptionsDifficulty difficulty = OptionsDifficulty.values()[difficultyInt];

                Word word = new Word(groupId, wordText, difficulty);
                languageWords.add(word);

                AntonymEntry antonymEntry = new AntonymEntry(groupId, antonymGroupId, wordText, difficulty);
                fileData.add(antonymEntry);
            }

        }

        addExtraWords(context, language, languageWords);

        splitWordsIntoDifficulties(languageWords, wordsDataGrammarDifficulties);

        ArrayList<WordPair> languageWordPairs = new ArrayList<>();

        // Match antonyms from entries
        for (AntonymEntry ae1 : fileData) {
            for (AntonymEntry ae2 : fileData) {

                // Groups can match together (1 to many) so that instances
                // such as cold / hot => 1 antonym group ID but cold / warm, cold / hot etc ...
                if (ae1.antonymGroupId == ae2.groupId) {

                    // The pair's group is the positive word's group, not the reference word's. So
                    // the group check in getGameRoundModel excludes the positive word's group,
                    // while the reference word's own group stays in the negative pool.
                    int groupId = ae1.antonymGroupId;
                    String referenceWord = ae1.word;
                    String positiveWord = ae2.word;
                    OptionsDifficulty difficulty = getMaxDifficulty(ae1.difficulty, ae2.difficulty);

                    WordPair wordPair = new WordPair(groupId, referenceWord, positiveWord, difficulty);

                    languageWordPairs.add(wordPair);

                }
            }
        }

        splitWordPairsIntoDifficulties(languageWordPairs, wordPairsDataGrammarDifficulties);

    }

    private static void loadAnagrams(Context context, OptionsLanguage language, HashMap<OptionsDifficulty, ArrayList<WordPair>> wordPairsDataGrammarDifficulties, HashMap<OptionsDifficulty, ArrayList<Word>> wordsDataGrammarDifficulties) {

        OptionsGrammar grammar = OptionsGrammar.ANAGRAM;

        HashMap<Integer, ArrayList<String>> fileData = new HashMap<>();
        ArrayList<Word> languageWords = new ArrayList<>();

        ArrayList<String[]> csvData = getRawResourceCsvData(context, language, grammar);

        for (String[] row : csvData) {
            // Rows without exactly two columns are skipped. Word difficulty comes from length, not
            // from the file.
            if (row.length == 2) { // Format is 1,"there"

                int groupId = Integer.parseInt(row[0]);
                String wordText = row[1];

                OptionsDifficulty difficulty = getAnagramWordDifficulty(wordText);

                Word word = new Word(groupId, wordText, difficulty);

                languageWords.add(word);

                if (!fileData.containsKey(groupId)) {
                    fileData.put(groupId, new ArrayList<String>());
                }

                fileData.get(groupId).add(wordText);

            }
        }

        addExtraWords(context, language, languageWords);
        splitWordsIntoDifficulties(languageWords, wordsDataGrammarDifficulties);

        ArrayList<WordPair> languageWordPairs = new ArrayList<>();

        // Now create the anagram (word pair) data from grouped data ...
        Iterator it = fileData.entrySet().iterator();
        while (it.hasNext()) {

            Map.Entry<Integer, ArrayList<String>> pair = (Map.Entry<Integer, ArrayList<String>>)it.next();

            int groupId = pair.getKey();
            ArrayList<String> words = pair.getValue();

            int wordsSize = words.size();
            if (wordsSize > 1) {
                for (int i = 0; i < wordsSize; i ++) {

                    String iWord = words.get(i);

                    // Pair difficulty depends on the reference word length
                    OptionsDifficulty difficulty = getAnagramWordPairDifficulty(iWord);

                    for (int j = 0; j < wordsSize; j ++) {
                        if (j != i) { // We avoid matching with self ...

                            WordPair wordPair = new WordPair(groupId, iWord, words.get(j), difficulty);
                            languageWordPairs.add(wordPair);
                        }
                    }
                }
            }

            it.remove();

        }

        splitWordPairsIntoDifficulties(languageWordPairs, wordPairsDataGrammarDifficulties);

    }

    // Returns the harder of the two difficulties
    private static OptionsDifficulty getMaxDifficulty(OptionsDifficulty difficulty1, OptionsDifficulty difficulty2) {
        OptionsDifficulty difficulty;
        // Relies on the order EASY < MEDIUM < HARD. Any first value other than EASY or MEDIUM
        // yields HARD, and a null argument throws NullPointerException in the switch.
        switch (difficulty1) {
            case EASY:
                switch (difficulty2) {
                    case MEDIUM:
                        difficulty = OptionsDifficulty.MEDIUM;
                        break;
                    case HARD:
                        difficulty = OptionsDifficulty.HARD;
                        break;
                    default:
                        difficulty = OptionsDifficulty.EASY;
                        break;
                }
                break;
            case MEDIUM:
                switch (difficulty2) {
                    case HARD:
                        difficulty = OptionsDifficulty.HARD;
                        break;
                    default:
                        difficulty = OptionsDifficulty.MEDIUM;
                        break;
                }
                break;
            default:
                difficulty = OptionsDifficulty.HARD;
                break;
        }

        return difficulty;

    }

    private static int getRawResourceId(OptionsLanguage language, OptionsGrammar grammar) {
        int rawResourceId;

        switch (grammar) {
            case ANTONYM:
            // Synonyms and antonyms read the same file in the same four-column format.
            case SYNONYM:
                rawResourceId = language.wordsSynonymAntonymResourceId();
                break;
            case ANAGRAM:
                rawResourceId = language.wordsAnagramResourceId();
                break;
            default:
                rawResourceId = language.wordsSynonymAntonymResourceId();
                break;
        }

        return rawResourceId;

    }

    private static ArrayList<String[]> getRawResourceCsvData(Context context, OptionsLanguage language, OptionsGrammar grammar) {

        int rawResourceId = getRawResourceId(language, grammar);

        ArrayList<String[]> csvData = FileHelpers.readRawResourceCsv(context, rawResourceId, charsetName);

        return csvData;

    }

    private static ArrayList<String> getRawResourceData(Context context, int rawResourceId) {

        ArrayList<String> data = FileHelpers.readRawResource(context, rawResourceId, charsetName);

        return data;

    }



    private static void addExtraWords(Context context, OptionsLanguage language, ArrayList<Word> languageWords) {

        ArrayList<String> languageExtraWords;

        // Use the cached extra words if already loaded for this language
        if (extraWordsData.containsKey(language)) {
            languageExtraWords = extraWordsData.get(language);
        } else {

            int rawResourceId = language.wordsExtraResourceId();

            languageExtraWords = getRawResourceData(context, rawResourceId);

            extraWordsData.put(language, languageExtraWords);

        }

        for (String ew : languageExtraWords) {
            OptionsDifficulty difficulty = getExtraWordDifficulty(ew);
            Word word = new Word(invalidGroupId, ew, difficulty);
            // Now add these extra words to the language words ...
            languageWords.add(word);
        }


    }

    private static OptionsDifficulty getAnagramWordPairDifficulty(String word) {
        OptionsDifficulty difficulty;
        int wordLength = word.length();

        // Lengths up to 5 are EASY, 6 to 7 MEDIUM, and 8 or more HARD.
        if (wordLength <= 5) {
            difficulty = OptionsDifficulty.EASY;
        } else if (wordLength <= 7) {
            difficulty = OptionsDifficulty.MEDIUM;
        } else {
            difficulty = OptionsDifficulty.HARD;
        }

        return difficulty;

    }

    private static OptionsDifficulty getAnagramWordDifficulty(String word) {

        return getExtraWordDifficulty(word);

    }

    private static OptionsDifficulty getExtraWordDifficulty(String word) {
        OptionsDifficulty difficulty;
        int wordLength = word.length();
        
        // Lengths up to 7 are EASY, 8 to 9 MEDIUM, and 10 or more HARD, for example "elephants"
        // (9) is MEDIUM.
        if (wordLength <= 7) {
            difficulty = OptionsDifficulty.EASY;
        } else if (wordLength <= 9) {
            difficulty = OptionsDifficulty.MEDIUM;
        } else {
            difficulty = OptionsDifficulty.HARD;
        }
        
        return difficulty;
        
    }



    private static void splitWordsIntoDifficulties(ArrayList<Word> words, HashMap<OptionsDifficulty, ArrayList<Word>> wordsDataDifficulties) {

        // Setup empty arraylists for each difficulty
        for (OptionsDifficulty difficulty : OptionsDifficulty.values()) {
            // Replaces any existing lists, so each difficulty key is present afterwards even when
            // empty.
            wordsDataDifficulties.put(difficulty, new ArrayList<Word>());
        }

        // Add the word to the appropriate list, plus EASY words are added to
        // MEDIUM and HARD word lists. MEDIUM are added to HARD
        for (Word word : words) {

            // All words are added to HARD
            wordsDataDifficulties.get(OptionsDifficulty.HARD).add(word);

            // EASY entries are added to EASY and MEDIUM, MEDIUM entries to MEDIUM ...
            switch (word.difficulty) {
                case EASY:
                    wordsDataDifficulties.get(OptionsDifficulty.EASY).add(word);
                    wordsDataDifficulties.get(OptionsDifficulty.MEDIUM).add(word);
                    break;
                case MEDIUM:
                    wordsDataDifficulties.get(OptionsDifficulty.MEDIUM).add(word);
                    break;
            }

        }

    }

    private static void splitWordPairsIntoDifficulties(ArrayList<WordPair> wordPairs, HashMap<OptionsDifficulty, ArrayList<WordPair>> wordPairsDifficulties) {

        // Setup empty arraylists for each difficulty
        for (OptionsDifficulty difficulty : OptionsDifficulty.values()) {
            // Every difficulty gets a list, possibly empty, so later lookups by difficulty do not
            // return null.
            wordPairsDifficulties.put(difficulty, new ArrayList<WordPair>());
        }

        // Add the word to the appropriate list, plus EASY words are added to
        // MEDIUM and HARD word lists. MEDIUM are added to HARD
        for (WordPair wordPair : wordPairs) {

            // All words are added to HARD
            wordPairsDifficulties.get(OptionsDifficulty.HARD).add(wordPair);

            // EASY entries are added to EASY and MEDIUM, MEDIUM entries to MEDIUM ...
            switch (wordPair.difficulty) {
                case EASY:
                    wordPairsDifficulties.get(OptionsDifficulty.EASY).add(wordPair);
                    wordPairsDifficulties.get(OptionsDifficulty.MEDIUM).add(wordPair);
                    break;
                case MEDIUM:
                    wordPairsDifficulties.get(OptionsDifficulty.MEDIUM).add(wordPair);
                    break;
            }

        }

    }

}
