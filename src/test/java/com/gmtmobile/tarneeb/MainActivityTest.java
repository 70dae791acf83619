package com.gmtmobile.tarneeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.Card;

/** The jobs of the game, driven through MainActivity's views as a player does. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void launchShowsTheVariantsAndARoundDeals() {
        Screen.settle();
        String start = Screen.text(activity);
        for (String variant : new String[] {"[IHALELIBATAK]", "[GOMMELIBATAK]", "[KOZMACA]", "[ESLIBATAK]", "[x] Koz atma"}) {
            assertTrue(start, start.contains(variant));
        }
        assertTrue(Screen.tap(activity, "IHALELIBATAK"));
        ViewGroup hand = activity.findViewById(R.id.hand);
        assertEquals(13, hand.getChildCount());
        assertTrue(hand.getChildAt(0).getTag() instanceof Card);
        assertEquals(View.GONE, activity.findViewById(R.id.variant_buttons).getVisibility());
    }
}
