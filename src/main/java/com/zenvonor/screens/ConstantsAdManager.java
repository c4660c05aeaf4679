/*
 * Counts losses in a static counter shared by every caller and shows an interstitial ad on each
 * third loss.
 */
package com.zenvonor.screens;

import com.renvivo.ads.AdHandler;

public class ConstantsAdManager {

    private static int loses = 0;
    private static int TIMES_UNTIL_AD = 3;

    public static String LOSE_INTERESTIAL = "ca-app-pub-0000000000000000/0000000000";
    public static String COIN_REWARD = "ca-app-pub-0000000000000000/1111111111";

    public static void increaseLose(AdHandler adHandler){
        loses++;
        // With 3 the ad shows on losses 3, 6, 9 and so on.
        if(loses % TIMES_UNTIL_AD == 0){
            adHandler.showInterestial(LOSE_INTERESTIAL);
        }
    }

}
