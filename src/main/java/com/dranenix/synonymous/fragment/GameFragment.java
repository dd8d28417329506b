/*
 * Runs one timed word-matching game: a reference word is shown above a set of choice buttons, one
 * of which holds its match, each tap is scored, and once the time limit passes the result is
 * stored and a game-over screen replaces this one. onCreate reads the saved options, loads the
 * word lists and sounds, and onCreateView picks the layout for the difficulty and fills its frames
 * with a start button, three text views and the choice buttons. The start button moves the game
 * into INPROGRESS, onPause moves it to PAUSED, and a Handler-driven runnable ticks every 250 ms,
 * adding up playing time until gameOver. Each tap updates the counters and deals a fresh round
 * through newGameRound, so onCreateView must have built the views before any round or tick runs.
 */
package com.dranenix.synonymous.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dranenix.synonymous.R;
import com.dranenix.synonymous.activity.MainActivity;
import com.dranenix.synonymous.common.Constants;
import com.dranenix.synonymous.common.GameHelpers;
import com.dranenix.synonymous.common.Helpers;
import com.dranenix.synonymous.common.OptionsHelpers;
import com.dranenix.synonymous.common.ViewHelpers;
import com.dranenix.synonymous.model.GameResultModel;
import com.dranenix.synonymous.model.GameRoundModel;
import com.dranenix.synonymous.model.GameState;
import com.dranenix.synonymous.model.OptionsModel;
import com.dranenix.synonymous.sqlite.dataaccessobject.GameResultDataSource;
import com.dranenix.synonymous.sqlite.model.GameResult;
import com.dranenix.synonymous.view.GameButton;
import com.dranenix.synonymous.view.GameTextView;
import com.dranenix.synonymous.words.WordFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Fragment that owns the game state, the per-game counters and the views, and drives the timer on
 * the Handler created in the constructor.
 */
public class GameFragment extends Fragment {

    /************************************************************************************************
     *  Class Variables                                                                             *
     ************************************************************************************************/
    private static Context mContext;
    /**
     * Static, so every instance shares it; onCreate overwrites it from the saved options and
     * playSound checks it before each play.
     */
    public static boolean playSounds = true;

    /**
     * Sound ids returned by soundPool.load in onCreate and later passed to playSound.
     */
    int correctSoundId;
    int incorrectSoundId;
    int gameOverSoundId;

    /**
     * Built in onCreate with the API chosen by SDK level and released in onDestroy.
     */
    SoundPool soundPool;

    /************************************************************************************************
     *  Instance Variables                                                                          *
     ************************************************************************************************/
    private Resources resources;
    /**
     * Loaded in onCreate; difficulty, time limit, language, grammar and display flags are all read
     * from it during the game.
     */
    private OptionsModel optionsModel;
    /**
     * A button's position in this list is the buttonNumber its click listener reports and the
     * index newGameRound assigns words to, so the order must follow the layout's resource id
     * order.
     */
    private ArrayList<GameButton> gameButtons = new ArrayList<>();
    private TextView referenceWordTextView;
    private TextView timerTextView;
    private TextView scoreTextView;
    private Button startButton;
    /**
     * Longest word for the current options, capitalised like the shown words, passed to the
     * buttons and the reference word view as sizing text.
     */
    private String longestButtonText;
    /**
     * Index into gameButtons of the button holding the match; -1 until a round is dealt and again
     * after resetValues.
     */
    private int correctButtonNumber = -1;
    private GameState gameState = GameState.NOTSTARTED;
    /**
     * Running score example: 3 correct and 1 incorrect gives 3 × 10 − 5 = 25 on screen.
     */
    private final int correctAnswerScore = 10;
    private final int incorrectAnswerScore = 5;
    /**
     * Count of correct answers in a row; an incorrect answer sets it back to 0, and longestStreak
     * keeps its highest value for the result.
     */
    private int currentStreak = 0;
    private int longestStreak = 0;
    /**
     * On-screen score only; the stored final score is computed separately in gameOver from the
     * parts below plus a perfect-round amount.
     */
    private int score = 0;
    /**
     * Parts kept apart so gameOver can pass each one to the score calculation and the stored
     * result.
     */
    private int correctPoints = 0;
    private int incorrectPenalty = 0;
    private int streakBonus = 0;
    private int correct = 0;
    private int incorrect = 0;

    /**
     * Wall-clock time of the last tick, reset when play starts or resumes, so time spent paused is
     * never added to playingTime.
     */
    long previousTime = 0;
    /**
     * Milliseconds played so far, summed tick by tick and compared with the time limit.
     */
    long playingTime = 0;
    /**
     * new Handler() binds to the looper of the thread that builds the fragment, so ticks run
     * there.
     */
    Handler timerHandler;
    Runnable timerRunnable;

    /**
     * Prefix plus a timestamp appended in resetGameViewTextSizes, so each reset gives a different
     * value; views created afterwards receive the current one in their constructors.
     */
    private String notificationGameButtonTextSize = Constants.NOTIFICATION_GAME_BUTTON_TEXT_SIZE_PREFIX;
    private String notificationGameTextViewTextSize = Constants.NOTIFICATION_GAME_TEXTVIEW_TEXT_SIZE_PREFIX;


    /************************************************************************************************
     *  Class Methods                                                                               *
     ************************************************************************************************/

    public GameFragment() {
        // The timer runnable lives for the fragment's lifetime; starting and stopping happen only
        // by posting it or removing its callbacks.
        timerHandler = new Handler();
        // Each tick adds the time since the previous tick, then redraws the remaining time.
        // Example: a 60 s limit and playingTime of 12 300 ms give 60 − 12 = 48 s, shown as "0:48".
        timerRunnable = new Runnable() {

            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                long millis = currentTime - previousTime;
                playingTime += millis;
                previousTime = currentTime;

                // Ends only once the limit is exceeded; a tick landing exactly on the limit keeps
                // going and the next tick ends the game.
                if (playingTime > (GameFragment.this.optionsModel.timeLimit.seconds() * 1000)) {
                    gameOver();
                }
                else {
                    // Integer division drops the part second played, so 47.7 s really left still
                    // shows as 48.
                    int seconds = GameFragment.this.optionsModel.timeLimit.seconds() - (int) (playingTime / 1000);
                    int minutes = seconds / 60;
                    seconds = seconds % 60;

                    // %02d pads the seconds, so 65 s left shows as "1:05".
                    timerTextView.setText(String.format("%d:%02d", minutes, seconds));

                    // Reposts itself, which keeps the timer running until gameOver or onPause
                    // removes the callbacks.
                    timerHandler.postDelayed(this, 250);
                }
            }

        };
    }

    /**
     * Stores the context in the static field for use before onCreate; the arguments bundle stays
     * empty.
     */
    public static GameFragment newInstance(Context context) {
        mContext = context;

        Bundle args = new Bundle();

        GameFragment fragment = new GameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /************************************************************************************************
     *  Lifecycle Methods                                                                           *
     ************************************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the static context with the attached activity, so it is current again after the
        // fragment is recreated.
        mContext = getActivity();

        resources = getResources();
        optionsModel = OptionsHelpers.getOptionsModel(mContext);

        // Runs before onCreateView so the views built there receive fresh sizing values.
        resetGameViewTextSizes();

        // Words must be loaded before the longest word is looked up and before any round is dealt.
        WordFactory.load(mContext, optionsModel.language, optionsModel.grammar);
        String longestButtonTextWithoutCapitalisation = WordFactory.getLongestWord(mContext, optionsModel.language, optionsModel.grammar, optionsModel.difficulty, optionsModel.font);
        longestButtonText = getWordText(longestButtonTextWithoutCapitalisation);

        playSounds = optionsModel.playSounds;

        // SoundPool.Builder exists from Lollipop; older devices use the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createNewSoundPool();
        } else {
            createOldSoundPool();
        }

        // Loading is asynchronous; only the ids are kept here for playSound.
        correctSoundId = soundPool.load(mContext, R.raw.correct, 1);
        incorrectSoundId = soundPool.load(mContext, R.raw.incorrect, 1);
        gameOverSoundId = soundPool.load(mContext, R.raw.gameover, 1);
    }

    /**
     * Builds the pool with game usage and sonification content type.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void createNewSoundPool()
    {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .build();
    }

    /**
     * Allows up to 5 streams at once on the music stream; the last argument is the sample-rate
     * quality.
     */
    protected void createOldSoundPool(){
        soundPool = new SoundPool(5,AudioManager.STREAM_MUSIC,0);
    }

    /**
     * The difficulty selects the layout and the set of frame ids, and anything unmatched falls
     * back to easy. The id array must hold at least getNumberOfWords() entries, which the layouts
     * give as 4, 6 and 8.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GameResourceModel gameResourceModel;
        switch (optionsModel.difficulty) {

            case EASY:
                gameResourceModel = getEasyGameResourceModel(inflater, container);
                break;

            case MEDIUM:
                gameResourceModel = getMediumGameResourceModel(inflater, container);
                break;

            case HARD:
                gameResourceModel = getHardGameResourceModel(inflater, container);
                break;

            default:
                gameResourceModel = getEasyGameResourceModel(inflater, container);
                break;
        }

        createStartButton(gameResourceModel.view, gameResourceModel.startButtonResourceId);
        createReferenceWordTextView(gameResourceModel.view, gameResourceModel.referenceWordTextViewResourceId);
        createScoreTextView(gameResourceModel.view, gameResourceModel.scoreTextViewResourceId);
        createTimerTextView(gameResourceModel.view, gameResourceModel.timerTextViewResourceId);
        createGameButtons(gameResourceModel.view, gameResourceModel.gameButtonResourceIds);

        return gameResourceModel.view;
    }

    /**
     * Easy layout with four choice-button frames.
     */
    private GameResourceModel getEasyGameResourceModel(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_game_easy, container, false);
        int startButtonResourceId = R.id.fragment_game_easy_start_button;
        int referenceWordTextViewResourceId = R.id.fragment_game_easy_reference_word;
        int scoreTextViewResourceId = R.id.fragment_game_easy_score;
        int timerTextViewResourceId = R.id.fragment_game_easy_timer;
        return new GameResourceModel(view, startButtonResourceId, referenceWordTextViewResourceId, scoreTextViewResourceId, timerTextViewResourceId, new int[] {
                R.id.fragment_game_easy_button0,
                R.id.fragment_game_easy_button1,
                R.id.fragment_game_easy_button2,
                R.id.fragment_game_easy_button3
        });
    }

    /**
     * Medium layout with six choice-button frames.
     */
    private GameResourceModel getMediumGameResourceModel(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_game_medium, container, false);
        int startButtonResourceId = R.id.fragment_game_medium_start_button;
        int referenceWordTextViewResourceId = R.id.fragment_game_medium_reference_word;
        int scoreTextViewResourceId = R.id.fragment_game_medium_score;
        int timerTextViewResourceId = R.id.fragment_game_medium_timer;
        return new GameResourceModel(view, startButtonResourceId, referenceWordTextViewResourceId, scoreTextViewResourceId, timerTextViewResourceId, new int[] {
                R.id.fragment_game_medium_button0,
                R.id.fragment_game_medium_button1,
                R.id.fragment_game_medium_button2,
                R.id.fragment_game_medium_button3,
                R.id.fragment_game_medium_button4,
                R.id.fragment_game_medium_button5
        });
    }

    /**
     * Hard layout with eight choice-button frames.
     */
    private GameResourceModel getHardGameResourceModel(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_game_hard, container, false);
        int startButtonResourceId = R.id.fragment_game_hard_start_button;
        int referenceWordTextViewResourceId = R.id.fragment_game_hard_reference_word;
        int scoreTextViewResourceId = R.id.fragment_game_hard_score;
        int timerTextViewResourceId = R.id.fragment_game_hard_timer;
        return new GameResourceModel(view, startButtonResourceId, referenceWordTextViewResourceId, scoreTextViewResourceId, timerTextViewResourceId, new int[] {
                R.id.fragment_game_hard_button0,
                R.id.fragment_game_hard_button1,
                R.id.fragment_game_hard_button2,
                R.id.fragment_game_hard_button3,
                R.id.fragment_game_hard_button4,
                R.id.fragment_game_hard_button5,
                R.id.fragment_game_hard_button6,
                R.id.fragment_game_hard_button7
        });
    }

    /**
     * Shows the action bar titled with the grammar name; a game left FINISHED is set back to
     * NOTSTARTED so the start button begins a new one.
     */
    @Override
    public void onResume() {
        super.onResume();

        ViewHelpers.onResumeShowActionBar(getActivity(), optionsModel.grammar.name(resources));
        MainActivity.volumeMenuItemDisplay(true, mContext);

        if (gameState == GameState.FINISHED) {
            gameState = GameState.NOTSTARTED;
        }
    }

    /**
     * Stops the ticks whenever the fragment leaves the screen. A running game becomes PAUSED with
     * a resume label, the start button is shown, and choice buttons are disabled so no taps count
     * while paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        timerHandler.removeCallbacks(timerRunnable);

        if (gameState == GameState.INPROGRESS) {
            gameState = GameState.PAUSED;
            startButton.setText(resources.getString(R.string.GAME_START_BUTTON_TITLE_RESUME));
        }
        startButton.setVisibility(View.VISIBLE);
        startButton.setEnabled(true);
        for (GameButton gameButton : gameButtons) {
            gameButton.setEnabled(false);
        }
    }

    /**
     * Frees the pool's loaded sounds when the fragment goes away.
     */
    @Override
    public void onDestroy() {
        soundPool.release();
        super.onDestroy();
    }

    /**
     * Configuration changes such as rotation produce new sizing values through the reset below.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        resetGameViewTextSizes();
    }

    /************************************************************************************************
     *  Instance Methods                                                                            *
     ************************************************************************************************/
    private void resetGameViewTextSizes() {

        // One timestamp is shared, so both values change together.
        String currentTimeMillis = Long.toString(System.currentTimeMillis());

        // Called on the classes, not on instances.
        GameButton.resetCalculatedTextSize();
        notificationGameButtonTextSize = Constants.NOTIFICATION_GAME_BUTTON_TEXT_SIZE_PREFIX + currentTimeMillis;

        GameTextView.resetCalculatedTextSize();
        notificationGameTextViewTextSize = Constants.NOTIFICATION_GAME_TEXTVIEW_TEXT_SIZE_PREFIX + currentTimeMillis;

    }

    /**
     * Clears the list first, then adds one button per word in id order, so list index i always
     * matches resourceIds[i].
     */
    private void createGameButtons(View parentView, int[] resourceIds) {

        int numberOfWords = getNumberOfWords();

        gameButtons.clear();

        for (int i = 0; i < numberOfWords; i++) {
            gameButtons.add(createGameButton(parentView, resourceIds[i], i));
        }
    }

    /**
     * Falls back to 4 words when no options are loaded yet.
     */
    private int getNumberOfWords() {
        return optionsModel == null ? 4 : optionsModel.difficulty.numberOfWords();
    }

    /**
     * The listener captures buttonNumber, which is this button's index in gameButtons. Buttons
     * start disabled until the start button is pressed.
     */
    private GameButton createGameButton(View parentView, int resourceId, final int buttonNumber) {
        FrameLayout buttonView = (FrameLayout) parentView.findViewById(resourceId);

        GameButton button = new GameButton(mContext, longestButtonText, notificationGameButtonTextSize);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked(buttonNumber);
            }
        });

        button.setEnabled(false);
        buttonView.addView(button);

        return button;
    }

    /**
     * Taps count only while INPROGRESS; every counted tap, right or wrong, deals a new round at
     * once.
     */
    private void buttonClicked(int buttonNumber) {
        if (gameState == GameState.INPROGRESS) {

            GameButton gameButton = gameButtons.get(buttonNumber);

            if (buttonNumber == correctButtonNumber) {
                correctAnswer(gameButton);
            }

            else {
                incorrectAnswer(gameButton);
            }

            newGameRound();
        }
    }

    /**
     * The per-round bonus is computed from the streak length after this answer and added to the
     * running streak total.
     */
    private void correctAnswer(GameButton gameButton) {
        playSound(correctSoundId);
        score += correctAnswerScore;
        correctPoints += correctAnswerScore;
        correct++;
        currentStreak++;
        longestStreak = Math.max(longestStreak, currentStreak);
        streakBonus += GameHelpers.calculateRoundStreakBonus(currentStreak);
        flashButton(gameButton, Color.GREEN);
    }

    /**
     * A wrong answer costs 5 points and breaks the streak without touching longestStreak.
     */
    private void incorrectAnswer(GameButton gameButton) {
        playSound(incorrectSoundId);
        score -= incorrectAnswerScore;
        incorrectPenalty += incorrectAnswerScore;
        incorrect++;
        currentStreak = 0;
        flashButton(gameButton, Color.RED);
    }

    /**
     * Full volume on both channels, priority 0, no loop, normal rate.
     */
    private void playSound(int soundId) {
        if (playSounds) {
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Only when the option is on; the background is cast to GradientDrawable, recoloured, and set
     * back to the default color 200 ms later on a new Handler.
     */
    private void flashButton(GameButton gameButton, int color) {
        if (optionsModel.flashSelectionGreenRed) {
            final GradientDrawable drawable = (GradientDrawable) gameButton.getBackground();
            drawable.setColor(color);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawable.setColor(GameButton.defaultBackgroundColor);
                }
            }, 200);
        }
    }

    /**
     * A plain button added inside the frame, white text on black.
     */
    private void createStartButton(View parentView, int resourceId) {
        FrameLayout startButtonView = (FrameLayout) parentView.findViewById(resourceId);

        startButton = new Button(mContext);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startButtonClicked();
            }
        });
        startButton.setText(resources.getString(R.string.GAME_START_BUTTON_TITLE));
        startButton.setTextColor(Color.WHITE);
        startButton.setBackgroundColor(Color.BLACK);

        startButtonView.addView(startButton);
    }

    /**
     * NOTSTARTED and FINISHED both start a new game and then share the resume path; INPROGRESS and
     * any other state ignore the press.
     */
    private void startButtonClicked() {

        switch (gameState) {

            case FINISHED:
            case NOTSTARTED:
                // Shows the full time before the first tick; for example 90 s gives "1:30".
                int seconds = optionsModel.timeLimit.seconds();
                int minutes = seconds / 60;
                seconds = seconds % 60;

                timerTextView.setText(String.format("%d:%02d", minutes, seconds));

                newGameRound();
                // fall through: a new game starts the same way a paused one resumes

            case PAUSED:
                gameState = GameState.INPROGRESS;

                // Hidden and disabled so it cannot be pressed during play; onPause shows it again.
                startButton.setVisibility(View.INVISIBLE);
                startButton.setEnabled(false);

                for (GameButton gameButton : gameButtons) {
                    gameButton.setEnabled(true);
                }

                // Resetting previousTime here keeps the paused gap out of playingTime, and the
                // zero delay makes the first tick run as soon as the looper handles it.
                previousTime = System.currentTimeMillis();
                timerHandler.postDelayed(timerRunnable, 0);

                break;

            default:
                break;

        }
    }

    /**
     * Sized with the longest word so any reference word fits.
     */
    private void createReferenceWordTextView(View parentView, int resourceId) {
        FrameLayout referenceWordTextViewView = (FrameLayout) parentView.findViewById(resourceId);

        int gravity = Gravity.CENTER;

        referenceWordTextView = createGameTextView(resources.getString(R.string.GAME_WORD_LABEL_PLACEHOLDER_TEXT), longestButtonText, gravity);

        referenceWordTextViewView.addView(referenceWordTextView);
    }

    private void createScoreTextView(View parentView, int resourceId) {
        FrameLayout scoreTextViewView = (FrameLayout) parentView.findViewById(resourceId);

        int gravity = Gravity.CENTER;

        // "99999" sizes the view for a five-digit score.
        scoreTextView = createGameTextView(resources.getString(R.string.GAME_SCORE_LABEL_PLACEHOLDER_TEXT), "99999", gravity);

        scoreTextViewView.addView(scoreTextView);
    }

    private void createTimerTextView(View parentView, int resourceId) {
        FrameLayout timerTextViewView = (FrameLayout) parentView.findViewById(resourceId);

        int gravity = Gravity.CENTER;

        // "0:00" sizes the view for the timer format.
        timerTextView = createGameTextView(resources.getString(R.string.GAME_TIMER_LABEL_PLACEHOLDER_TEXT), "0:00", gravity);

        timerTextViewView.addView(timerTextView);
    }

    /**
     * Draws the score first, so it reflects the answer just given, then deals a round. Button
     * indexes 0..n−1 are shuffled, the first goes to the matching word and the rest to the other
     * words in order. Example with 4 words: shuffled [2, 0, 3, 1] puts the match on button 2 and
     * the others on 0, 3 and 1.
     */
    private void newGameRound() {
        scoreTextView.setText(Integer.toString(score));

        final int numberOfWords = getNumberOfWords();

        final GameRoundModel gameRoundModel = WordFactory.getGameRoundModel(mContext, optionsModel.language, optionsModel.grammar, optionsModel.difficulty);

        final String referenceWordText = getWordText(gameRoundModel.referenceWord);

        referenceWordTextView.setText(referenceWordText);

        ArrayList<Integer> randomIndexArray = new ArrayList<>();

        for (int i = 0; i < numberOfWords; i++) {
            randomIndexArray.add(i);
        }

        // Seeded with the current time.
        Collections.shuffle(randomIndexArray, new Random(System.currentTimeMillis()));

        int currentWordChoiceIndex = 0;
        correctButtonNumber = randomIndexArray.get(currentWordChoiceIndex);
        updateGameButtonText(correctButtonNumber, getWordText(gameRoundModel.positiveWord));
        currentWordChoiceIndex++;

        // negativeWords must hold at most numberOfWords − 1 entries, or get() runs past the
        // shuffled list.
        for (int i = 0; i < gameRoundModel.negativeWords.length; i++) {
            updateGameButtonText(randomIndexArray.get(currentWordChoiceIndex), getWordText(gameRoundModel.negativeWords[i]));
            currentWordChoiceIndex++;
        }
    }

    private void updateGameButtonText(int buttonNumber, String text) {
        gameButtons.get(buttonNumber).setText(text);
    }

    /**
     * The capitalise option is applied to every shown word and to longestButtonText, so sizing and
     * display match.
     */
    private String getWordText(String word) {
        return optionsModel.capitalise ? word.toUpperCase() : word;
    }

    /**
     * Stops ticking, marks the game FINISHED, and computes the perfect-round points and the final
     * score from the counters. It stores the result, broadcasts two update notifications, resets
     * the counters and views, then shows the game-over screen.
     */
    private void gameOver() {
        timerHandler.removeCallbacks(timerRunnable);

        gameState = GameState.FINISHED;

        getActivity().getActionBar().hide();

        playSound(gameOverSoundId);

        int perfectRound = GameHelpers.calculatePerfectRoundPoints(correct, incorrect);

        int finalScore = GameHelpers.calculateScore(correctPoints,
                incorrectPenalty,
                streakBonus,
                perfectRound);

        // Timestamp stored with the result.
        long datetimeMillis = System.currentTimeMillis();

        GameResultModel gameResultModel = new GameResultModel(optionsModel.difficulty,
                optionsModel.timeLimit,
                optionsModel.grammar,
                optionsModel.language,
                correct,
                incorrect,
                longestStreak,
                correctPoints,
                incorrectPenalty,
                streakBonus,
                perfectRound,
                finalScore,
                datetimeMillis);

        GameResult gameResult = gameResultModel.getGameResult();
        GameResultDataSource gameResultDataSource = new GameResultDataSource(mContext);
        // The data source reports whether the inserted result is a new high score, which the
        // game-over screen receives.
        boolean isNewHighScore = gameResultDataSource.insertGameResult(gameResult);

        Helpers.sendBroadcast(mContext, Constants.NOTIFICATION_GAMES_SERVICES_UPDATE_LEADERBOARDS);
        Helpers.sendBroadcast(mContext, Constants.NOTIFICATION_GAMES_SERVICES_UPDATE_ACHIEVEMENTS);

        // Resetting here leaves this fragment ready for a new game when it is shown again.
        resetValues();

        GameOverFragment gameOverFragment = GameOverFragment.newInstance(mContext, gameResultModel, isNewHighScore);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_main_content_fragment, gameOverFragment);
        // Added to the back stack, so Back returns to this fragment.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Clears every counter and timer value and restores the placeholder texts; choice buttons are
     * disabled and emptied until the next start.
     */
    private void resetValues() {
        correctButtonNumber = -1;
        gameState = GameState.NOTSTARTED;
        score = 0;
        correctPoints = 0;
        incorrectPenalty = 0;
        streakBonus = 0;
        correct = 0;
        incorrect = 0;
        currentStreak = 0;
        longestStreak = 0;
        previousTime = 0;
        playingTime = 0;

        for (GameButton gameButton : gameButtons) {
            gameButton.setEnabled(false);
            gameButton.setText("");
        }

        referenceWordTextView.setText(resources.getString(R.string.GAME_WORD_LABEL_PLACEHOLDER_TEXT));
        scoreTextView.setText(resources.getString(R.string.GAME_SCORE_LABEL_PLACEHOLDER_TEXT));
        timerTextView.setText(resources.getString(R.string.GAME_TIMER_LABEL_PLACEHOLDER_TEXT));
        startButton.setText(resources.getString(R.string.GAME_START_BUTTON_TITLE));
    }

    /**
     * Passes the current sizing value, so views made after a reset receive the new one.
     */
    private GameTextView createGameTextView(String text, String textForSizing, int gravity) {
        return new GameTextView(mContext, text, textForSizing, gravity, notificationGameTextViewTextSize);
    }

    /************************************************************************************************
     *  Helper Classes                                                                              *
     ************************************************************************************************/
    private class GameResourceModel {
        /**
         * Inflated layout that onCreateView returns.
         */
        View view;
        int startButtonResourceId;
        int referenceWordTextViewResourceId;
        int scoreTextViewResourceId;
        int timerTextViewResourceId;
        /**
         * Frame ids for the choice buttons in button-index order; its length sets the largest
         * number of words the layout can show.
         */
        int[] gameButtonResourceIds;
        /**
         * Plain holder for one layout and its frame ids, so onCreateView can build the views the
         * same way for every difficulty.
         */
        public GameResourceModel(View view, int startButtonResourceId, int referenceWordTextViewResourceId, int scoreTextViewResourceId, int timerTextViewResourceId, int[] gameButtonResourceIds) {
            this.view = view;
            this.startButtonResourceId = startButtonResourceId;
            this.referenceWordTextViewResourceId = referenceWordTextViewResourceId;
            this.scoreTextViewResourceId = scoreTextViewResourceId;
            this.timerTextViewResourceId = timerTextViewResourceId;
            this.gameButtonResourceIds = gameButtonResourceIds;
        }
    }

}
