/*
 * Defines fixed string keys for the game's translatable texts: tutorial pages, shop outcomes,
 * objective descriptions with their success and failure messages, reward and coin notices, music
 * toggles, failure reasons, result labels and menu buttons. Callers receive only the string
 * values, so the field names are just Java-side handles.
 */
package com.zenvonor;

public class BundleConstants {

	public static final String TUTORIAL = "tutorial";
	public static final String TUTORIAL2 = "tutorial2";

	public static final String PURCHASE_PAD = "purchase_pad";
	public static final String NOT_ENOUGH_MONEY = "not_enough_money";
	public static final String ITEM_PURCHASED = "item_purchased";
	public static final String ALREADY_HAVE_ITEM = "already_have_item";
	/**
	 * From here on several field names and values differ, e.g. TIME_BALLS_OBJECTIVE_SUCCESS holds
	 * success_time_balls_count, so search by value when matching a key to its text.
	 */
	public static final String TIME_BALLS_OBJECTIVE_INFO = "time_balls_info";
	public static final String TIME_BALLS_OBJECTIVE_SUCCESS = "success_time_balls_count";
	public static final String TIME_BALLS_OBJECTIVE_FAIL = "fail_time_balls_count";
	public static final String BALLS_COUNT_OBJECTIVE_INFO = "balls_count_info";
	public static final String BALLS_COUNT_OBJECTIVE_SUCCESS = "success_balls_count";
	public static final String TIME_SCORE_OBJECTIVE_INFO = "time_score_info";
	public static final String TIME_SCORE_OBJECTIVE_SUCCESS = "success_time_score_count";
	public static final String TIME_SCORE_OBJECTIVE_FAIL = "fail_time_score_count";
	public static final String REWARD_CONGRATULATIONS = "reward_congratulations";
	public static final String CAN_GAIN_COINS = "can_gain_coins";
	public static final String MUSIC_ENABLED = "music_enabled";
	public static final String MUSIC_DISABLED = "music_disabled";
	public static final String COINS = "coins";
	/**
	 * NO_MORE_BALLS_TO_UNTTACH has a field spelling and a value spelling that differ, and both
	 * must stay as they are for existing references and lookups to keep matching.
	 */
	public static final String FAILURE_BY_SLEPT = "failure_by_slept";
	public static final String NO_MORE_BALLS_TO_UNTTACH = "no_more_balls_to_detatch";
	public static final String NOT_YET_THIS_LEVEL = "not_yet_this_level";
	public static final String WITHOUT_BALLS_FAIL = "without_balls_fail";
	public static final String SCORE = "score";
	public static final String TIME = "time";
	public static final String COINS_EARNED = "coins_earned";
	public static final String GOING_TO_EARN_REWARD = "going_to_earn_reward";
	public static final String GO_BACK_LEVEL_SCREEN = "back_to_level_screen";
	public static final String ALL_PROGRESS_WILL_BE_LOST = "progress_lost";
	/**
	 * Short button labels, each value being its field name in lowercase.
	 */
	public static final String OK = "ok";
	public static final String CANCEL = "cancel";
	public static final String BACK = "back";
	public static final String START = "start";
	public static final String MENU = "menu";
	public static final String EXIT = "exit";
	public static final String OBJECTIVE = "objective";
	public static final String SHOP = "shop";
    public static final String OPTIONS = "options";
}
