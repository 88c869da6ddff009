package com.didi.unifylogin.utils;

/**
 * Stand-in for the new login kit's choice list (voice code, retrieve account) on the code screen.
 */
public class LoginChoicePopUtil {

    public static class ChoiceItem {
        public int id;
        public String text;

        public ChoiceItem(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }
}
